/*
 * Plays the video whose Uri arrives in the "VIDEO" intent extra in a VideoView with a
 * MediaController, and offers a share button that resolves the video to a file path and passes it
 * to MediaScannerConnection. The "SHARE" extra decides whether that button shows. The "LIST" extra
 * decides how the path is found: through a content resolver query in list mode 1, or straight from
 * the Uri otherwise.
 */
package com.belnofen.android.storymaker.screen.activities;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belnofen.android.storymaker.R;

import app.ui.handlers.BaseActivity;
import app.ui.handlers.MediaScanCompletedListener;
import app.ui.handlers.PlayerPreparedListener;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    public VideoView videoView;
    public Uri videoUri = null;
    public MediaController controller;
    public int shareEnabled = 0;
    public int listMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_play_video);
        videoView = findViewById(R.id.videoView);
        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnBackFinal).setOnClickListener(this);

        // A missing SHARE extra counts as 0, which removes the share button from the layout
        // entirely.
        shareEnabled = getIntent().getIntExtra("SHARE", 0);
        if(shareEnabled == 0)
            findViewById(R.id.btnShare).setVisibility(View.GONE);

        videoUri = getIntent().getParcelableExtra("VIDEO");
        // The controller is anchored to the video view so its controls are positioned over the
        // player.
        if (controller == null) {
            controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
        }
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        listMode = getIntent().getIntExtra("LIST", 0);
    }

    public void scanMedia(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScanCompletedListener(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnShare:
                String path;
                // List mode 1 treats the Uri as a content Uri and reads the DATA column of its
                // first row; any other mode uses the Uri's own path.
                if (listMode == 1) {
                    String filePath = null;
                    // try-with-resources closes the cursor; an exception anywhere in the lookup is
                    // swallowed and leaves filePath null unless it was already set.
                    try (Cursor cursor = getContentResolver().query(videoUri, null, null, null, null)) {
                        if (cursor == null)
                            filePath = videoUri.getPath();
                        else {
                            cursor.moveToFirst();
                            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            filePath = cursor.getString(dataIndex);
                        }
                    } catch (Exception e) {
                    }

                    // A null or empty path ends the click without scanning anything.
                    if (TextUtils.isEmpty(filePath))
                        return;

                    path = filePath;
                } else {
                    path = videoUri.getPath();
                }
                scanMedia(path);
                break;
            case R.id.btnBackFinal:
                getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
