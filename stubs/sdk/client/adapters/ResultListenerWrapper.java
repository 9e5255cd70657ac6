// Stand-in for the ad SDK's result adapter (not rebuilt): hands each result on to the wrapped callback.
package sdk.client.adapters;

import app.callback.Callback;

public class ResultListenerWrapper implements Callback {
    public final Callback listener;

    public ResultListenerWrapper(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String info) {
        listener.onSuccess(info);
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
