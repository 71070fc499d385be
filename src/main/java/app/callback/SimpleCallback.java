package app.callback;

/**
 * Same success and error contract as Callback; onPingChange also reports each value on the way.
 */
public interface SimpleCallback<T> extends Callback<T> {
    void onPingChange(T data);
}
