/*
 * Result contract for asynchronous work: onSuccess receives the produced value, onError a message.
 */
package app.callback;

public interface Callback<T> {
    void onSuccess(T modelT);
    void onError(String msg);
}
