package app.callback;

/**
 * Adds nothing to Callback; same success and error contract.
 */
public interface SimpleCallback<T> extends Callback<T> {
}
