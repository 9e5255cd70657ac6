/*
 * Ad-load callback that, on success, opens the movie screen with the selected photo paths under
 * the extra key PHOTO; onError takes no action.
 */
package app.gallery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;

import app.callback.Callback;

import java.util.ArrayList;

public class MovieLauncher implements Callback {
    public final ActivityEditSelectedPhoto activity;
    public final Context context;
    public final ArrayList paths;

    public MovieLauncher(ActivityEditSelectedPhoto activity, Context context, ArrayList paths) {
        this.activity = activity;
        this.context = context;
        this.paths = paths;
    }

    @Override
    public void onSuccess(String tag) {
        Intent intent = new Intent(context, MovieActivity.class);
        Bundle extras = new Bundle();
        extras.putStringArrayList("PHOTO", paths);
        intent.putExtras(extras);
        // The intent is built with the context field but started through the activity, and
        // DoneClickListener passes the same activity for both.
        activity.startActivity(intent);
    }

    @Override
    public void onError(String error) {

    }
}
