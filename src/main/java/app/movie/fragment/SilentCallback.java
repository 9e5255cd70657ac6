package app.movie.fragment;

import app.callback.Callback;

/**
 * Callback that ignores both the success and the error result.
 */
public class SilentCallback implements Callback {

    public SilentCallback(Object fragment) {

    }

    @Override
    public void onSuccess(String desPath) {

    }

    @Override
    public void onError(String message) {

    }
}
