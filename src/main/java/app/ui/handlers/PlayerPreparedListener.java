/*
 * Starts PlayVideoActivity's video once the MediaPlayer is prepared and, on each later video size
 * change, re-anchors the media controller to the video view.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

import com.belnofen.android.storymaker.screen.activities.PlayVideoActivity;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final PlayVideoActivity activity;

    public PlayerPreparedListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.videoView.start();
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                // Runs on every size change, so the controller is anchored again after each
                // resize.
                activity.controller.setAnchorView(activity.videoView);
            }
        });

    }
}
