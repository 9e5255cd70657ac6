package app.movie.fragment;

import app.media.ResultListener;

/**
 * ResultListener that ignores both the success and the error result.
 */
public class SilentCallback implements ResultListener {

    public SilentCallback(Object fragment) {

    }

    @Override
    public void onSuccess(String desPath) {

    }

    @Override
    public void onError(String message) {

    }
}
