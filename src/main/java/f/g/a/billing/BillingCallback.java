/*
 * Receives purchase outcomes: an error message, or success once a purchase has been acknowledged.
 */
package f.g.a.billing;

public interface BillingCallback {
    void onError(String message);
    void onSuccess();
}
