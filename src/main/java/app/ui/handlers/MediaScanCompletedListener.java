/*
 * ShareMoreListener narrowed to PlayVideoActivity. It adds no behaviour of its own, so the player
 * shares through the chooser unchanged.
 */
package app.ui.handlers;

import com.belnofen.android.storymaker.screen.activities.PlayVideoActivity;

import app.ui.base.screen.common.handlers.ShareMoreListener;

/**
 * The player's share: once the video is scanned, the system chooser offers it.
 */
public class MediaScanCompletedListener extends ShareMoreListener {

    public MediaScanCompletedListener(PlayVideoActivity activity) {
        super(activity);
    }
}
