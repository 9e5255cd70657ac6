/*
 * Shows the finished video's thumbnail and lets the user play it, share it to one of several fixed
 * apps or through a chooser, or start a new project. onCreate reads the Uri from the VIDEO extra
 * into videoUri, and every button handler then uses its path. Both share paths first run a media
 * scan on the file and let the scan listener do the send, so the file is indexed before another
 * app receives it. Back does not close this screen; it sends the task to the background.
 */
package com.belnofen.android.storymaker.screen.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnofen.android.storymaker.R;

import app.startup.StartupUtil;
import app.ui.handlers.BaseActivity;
import app.ui.base.screen.common.handlers.InstalledAppShareListener;
import app.ui.base.screen.common.handlers.ShareMoreListener;

/**
 * 最终展示页面
 */
public class FinalActivity extends BaseActivity implements View.OnClickListener {
    public ImageView videoViewThumbnail;
    public Uri videoUri = null;

    /**
     * A NameNotFoundException from getPackageInfo means the package is not installed. If it is
     * installed, the path is scanned and InstalledAppShareListener sends the file to that package.
     * If not, a toast is shown and the store page for that package is opened.
     */
    public void shareToInstalledApp(String path, String packageName) {
        // 检测是否安装
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            // 调用系统分享
            MediaScannerConnection.scanFile(this, new String[]{
                    path
            }, null, new InstalledAppShareListener(this, packageName));
        } else {
            Toast.makeText(this, getString(R.string.app_not_install), Toast.LENGTH_SHORT)
                    .show();
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse("market://details?id=" + packageName));
            try {
                startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                // no app store on the device: the toast above is all
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every share button passes the same video path, each with a different package name.
        switch (v.getId()) {
            case R.id.btnAL:
                shareToInstalledApp(videoUri.getPath(), "com.alicloud.databox");
                break;
            case R.id.btnBackFinal:
                ActivityStack.finishAll();
                break;
            case R.id.btnDY:
                shareToInstalledApp(videoUri.getPath(), "com.ss.android.ugc.aweme");
                break;
            case R.id.btnQQ:
                shareToInstalledApp(videoUri.getPath(), "com.tencent.mobileqq");
                break;
            case R.id.btnShareMore:
                shareToMore(videoUri.getPath());
                break;
            case R.id.btnWX:
                shareToInstalledApp(videoUri.getPath(), "com.tencent.mm");
                break;
            case R.id.btn_new:
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity in the task, so
                // going back to the start does not leave this screen on the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.videoView_thumbnail:
                // Hands the same Uri on under the VIDEO key, the key this screen itself was given.
                Intent playerIntent = new Intent(this, PlayVideoActivity.class);
                playerIntent.putExtra("VIDEO", videoUri);
                startActivity(playerIntent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_final);

        videoViewThumbnail = findViewById(R.id.videoView_thumbnail);
        videoViewThumbnail.setOnClickListener(this);
        findViewById(R.id.btnShareMore).setOnClickListener(this);
        findViewById(R.id.btnWX).setOnClickListener(this);
        findViewById(R.id.btnQQ).setOnClickListener(this);
        findViewById(R.id.btnDY).setOnClickListener(this);
        findViewById(R.id.btnAL).setOnClickListener(this);
        findViewById(R.id.btnRate).setOnClickListener(this);
        findViewById(R.id.btn_new).setOnClickListener(this);
        findViewById(R.id.btnBackFinal).setOnClickListener(this);

        StartupUtil.loadAdConfig(FinalActivity.this, 9);

        videoUri = getIntent().getParcelableExtra("VIDEO");
        // MINI_KIND asks for a small frame. createVideoThumbnail returns null for a file it cannot
        // read, and the view is then left without an image.
        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoUri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        videoViewThumbnail.setImageBitmap(videoThumbnail);
    }

    /**
     * Takes the same scan-then-send path as shareToInstalledApp, but ShareMoreListener picks the
     * target instead of a fixed package.
     */
    public void shareToMore(String path) {
        MediaScannerConnection.scanFile(this, new String[]{
                path
        }, null, new ShareMoreListener(FinalActivity.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is only a hint to the runtime; it does not guarantee that a collection runs.
        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and moves the task to the background instead of finishing the
        // screen. All other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
