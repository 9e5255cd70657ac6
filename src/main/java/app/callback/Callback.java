/*
 * Reports the outcome of an asynchronous step, either a success payload string or an error
 * message.
 */
package app.callback;

public interface Callback {
    void onSuccess(String info);
    void onError(String error);
}
