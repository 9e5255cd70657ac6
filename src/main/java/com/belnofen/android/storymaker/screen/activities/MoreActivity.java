/*
 * Settings page with rows for feedback, sharing the app, an update check, cache cleaning and three
 * web pages. onCreate reads one Hawk flag per row. A flag equal to 1 attaches the click listener;
 * any other value hides the row and its divider. Clicks pass a one-second debounce and then a
 * single switch on the view id. refreshCacheSize computes the cache label, and CacheCleanCallback
 * recomputes it whenever the clean dialog calls its listener.
 */
package com.belnofen.android.storymaker.screen.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;
import com.orhanobut.hawk.Hawk;

import app.sdk.core.SdkManager;
import app.init.FileUtils;
import app.init.UpdateResponseListener;
import app.crypto.AppCrypto;
import app.sdk.ui.callbacks.UpdateCheckCallback;
import app.startup.StartupUtil;
import app.dialog.CacheCleanDialog;
import app.ui.handlers.BaseActivity;

import network.request.NetRequest;
import network.request.Priority;

import org.json.JSONObject;

/**
 * 更多界面
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Default for share, other, upgrade and cache, so those rows stay hidden until a 1 is stored.
     */
    public static final int defaultValue = 0;
    /**
     * elapsedRealtime of the last click that was accepted, read by the debounce in onClick.
     */
    public long lastClickTime;

    /**
     * Adds the size of the internal cache to the size of the external cache, then formats the
     * total; 3 MB inside and 2 MB outside gives 5 MB. Any exception leaves size null, and the
     * label is then set to an empty string instead of a partial sum.
     */
    public final void refreshCacheSize() {
        long size_cache = 0;
        String size = null;
        try {
            long size_inner = FileUtils.getDirSize(getCacheDir());
            size_cache = size_cache + size_inner;
            String state_exist = Environment.getExternalStorageState();
            // The external cache is counted only in the MEDIA_MOUNTED state. In other states
            // getExternalCacheDir can return null.
            if (state_exist.equals(Environment.MEDIA_MOUNTED)) {
                long size_sdcard = FileUtils.getDirSize(getExternalCacheDir());
                size_cache = size_cache + size_sdcard;
            }
            size = FileUtils.formatSize(size_cache);
        } catch (Exception e) {
        }
        if (size == null) {
            size = "";
        }
        TextView tv_size = findViewById(R.id.app_cache_size);
        tv_size.setText(size);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // A click less than 1000 ms after the last accepted one is dropped. elapsedRealtime does
        // not jump when the wall clock is changed. For example, with clicks at 5000 and 5600 ms
        // the second is ignored and lastClickTime stays 5000.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.im_back_toolbar:
                finish();
                break;
            case R.id.ll_feedback:
                String title_feedback = getString(R.string.more_feedback);
                try {
                    // If opening feedback fails, the error is swallowed and the page stays as it
                    // is.
                    StartupUtil.openFeedback(MoreActivity.this, title_feedback);
                } catch (Exception e) {
                }
                break;
            case R.id.ll_share_app:
                String title_share = getString(R.string.more_share_app);
                try {
                    String text = "http://portal.example:8282/page/share";
                    // Plain-text share through the system chooser; the row title serves as both
                    // subject and chooser title.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, text);
                    if (title_share != null) {
                        i.putExtra(Intent.EXTRA_SUBJECT, title_share);
                    }
                    startActivity(Intent.createChooser(i, title_share));
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception el) {
                    }
                }
                break;
            case R.id.ll_update:
                String title_update = getString(R.string.update_last);
                // The update check reports through this callback. An unreadable or missing stored
                // init param ends in onError. Otherwise the param is encrypted and posted, and
                // UpdateResponseListener handles the reply together with the callback.
                UpdateCheckCallback update_check = new UpdateCheckCallback(MoreActivity.this, title_update);
                SdkManager.checkUpdate(MoreActivity.this);

                JSONObject init;
                try {
                    // Any exception while reading the stored param goes to onError and ends this
                    // case.
                    init = Hawk.get("app_init_param");
                } catch (Exception e) {
                    update_check.onError(e.getMessage());
                    break;
                }

                // With no stored param there is nothing to send, so the callback gets an empty
                // message.
                if (init == null) {
                    update_check.onError("");
                    break;
                }
                try {
                    // The JSON text is encrypted with AppCrypto and sent as the raw POST body
                    // bytes, tagged init at MEDIUM priority.
                    String data_encrypt = AppCrypto.encrypt(init.toString());
                    NetRequest.PostBuilder request = new NetRequest.PostBuilder<>("http://portal.example:8282/api/upgrade");
                    request.body = data_encrypt.getBytes();
                    request.tag = "init";
                    request.priority = Priority.MEDIUM;
                    // Exceptions while building or starting the request are only logged here.
                    new NetRequest<>(request).execute(new UpdateResponseListener(MoreActivity.this, update_check));
                } catch (Exception e) {
                    Log.e("===", e.toString());
                }
                break;
            case R.id.ll_data_clean:
                CacheCleanDialog cacheCleanDialog = new CacheCleanDialog(this);
                Window window = cacheCleanDialog.getWindow();
                // A ColorDrawable of 0 is fully transparent, so only the dialog layout's own
                // shapes show.
                window.setBackgroundDrawable(new ColorDrawable(0));

                // Set before show, so the listener is already in place for any refreshCache call
                // from the dialog.
                cacheCleanDialog.listener = new CacheCleanCallback(this);

                cacheCleanDialog.show();
                break;
            case R.id.ll_other:
                String title_other = getString(R.string.more_other);
                try {
                    // Opens the web view activity by class name, with the page address as data and
                    // the title as an extra. If the class cannot be resolved, startActivity
                    // throws; the exception is caught and printed.
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), "com.fw.network.activity.WebViewActivity");
                    intent.setData(Uri.parse("http://portal.example:8282/page/other"));
                    intent.putExtra("title", title_other);
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception el) {
                    }
                }
                break;
            case R.id.ll_privacy:
                String title_privacy = getString(R.string.more_privacy);
                try {
                    // The same web view launch as the other page, with its own address and title.
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), "com.fw.network.activity.WebViewActivity");
                    intent.setData(Uri.parse("http://portal.example:8282/page/pp"));
                    intent.putExtra("title", title_privacy);
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception el) {
                    }
                }
                break;
            case R.id.ll_agreement:
                String title_agreement = getString(R.string.more_agreement);
                try {
                    // The same launch again, for the agreement page.
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), "com.fw.network.activity.WebViewActivity");
                    intent.setData(Uri.parse("http://portal.example:8282/page/ua"));
                    intent.putExtra("title", title_agreement);
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception el) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_more);

        findViewById(R.id.im_back_toolbar).setOnClickListener(this);

        // Each flag starts false and stays false if the Hawk read throws, so a failed read hides
        // the row.
        boolean showShare = false;
        try {
            // Only a stored value of exactly 1 shows the row; 0, 2 or any other number hides it.
            showShare = Hawk.get("share", defaultValue).intValue() == 1;
        } catch (Exception e) {
        }
        if (showShare) {
            // Hidden rows lose both the row and its divider line, so no empty gap is left in the
            // list.
            findViewById(R.id.ll_share_app).setOnClickListener(this);
        } else {
            findViewById(R.id.ll_share_app).setVisibility(View.GONE);
            findViewById(R.id.ll_share_app_line).setVisibility(View.GONE);
        }
        boolean showOther = false;
        try {
            showOther = Hawk.get("other", defaultValue).intValue() == 1;
        } catch (Exception e) {
        }
        if (showOther) {
            findViewById(R.id.ll_other).setOnClickListener(this);
        } else {
            findViewById(R.id.ll_other).setVisibility(View.GONE);
            findViewById(R.id.ll_other_line).setVisibility(View.GONE);
        }
        boolean showUpdate = false;
        try {
            showUpdate = Hawk.get("upgrade", defaultValue).intValue() == 1;
        } catch (Exception e) {
        }
        if (showUpdate) {
            findViewById(R.id.ll_update).setOnClickListener(this);
        } else {
            findViewById(R.id.ll_update).setVisibility(View.GONE);
            findViewById(R.id.ll_update_line).setVisibility(View.GONE);
        }
        boolean showFeedback = false;
        try {
            // Feedback, privacy and agreement default to 1, so those rows show when no flag is
            // stored.
            showFeedback = Hawk.get("feedback", 1).intValue() == 1;
        } catch (Exception e) {
        }
        if (showFeedback) {
            findViewById(R.id.ll_feedback).setOnClickListener(this);
        } else {
            findViewById(R.id.ll_feedback).setVisibility(View.GONE);
            findViewById(R.id.ll_feedback_line).setVisibility(View.GONE);
        }
        boolean showPrivacy = false;
        try {
            showPrivacy = Hawk.get("privacy", 1).intValue() == 1;
        } catch (Exception e) {
        }
        if (showPrivacy) {
            findViewById(R.id.ll_privacy).setOnClickListener(this);
        } else {
            findViewById(R.id.ll_privacy).setVisibility(View.GONE);
            findViewById(R.id.ll_privacy_line).setVisibility(View.GONE);
        }
        boolean showAgreement = false;
        try {
            showAgreement = Hawk.get("agreement", 1).intValue() == 1;
        } catch (Exception e) {
        }
        if (showAgreement) {
            findViewById(R.id.ll_agreement).setOnClickListener(this);
        } else {
            findViewById(R.id.ll_agreement).setVisibility(View.GONE);
            findViewById(R.id.ll_agreement_line).setVisibility(View.GONE);
        }
        boolean showCacheClean = false;
        try {
            showCacheClean = Hawk.get("cache", defaultValue).intValue() == 1;
        } catch (Exception e) {
        }
        if (showCacheClean) {
            findViewById(R.id.ll_data_clean).setOnClickListener(this);
            // The size is computed only when the row is shown, so a hidden row costs no directory
            // scan.
            refreshCacheSize();
        } else {
            findViewById(R.id.ll_data_clean).setVisibility(View.GONE);
            findViewById(R.id.ll_data_clean_line).setVisibility(View.GONE);
        }
        TextView textView = findViewById(R.id.appVersionName);
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // versionName can be null. An exception keeps the empty string.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        String app_name = getString(R.string.app_name);
        // A null name gives an empty label. Otherwise the label is the app name, then " V", then
        // the version, so 1.2 gives the app name followed by " V1.2". After an exception the label
        // is the app name and " V" alone.
        if (versionName != null) {
            versionName = app_name + " V" + versionName;
        } else {
            versionName = "";
        }
        textView.setText(versionName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    /**
     * The clean dialog's listener: the confirm button reads the context and the activity from it.
     */
    public static final class CacheCleanCallback implements CacheCleanDialog.CacheCleanListener {
        public final Context context;
        public final MoreActivity activity;

        public CacheCleanCallback(MoreActivity activity) {
            this.context = activity;
            this.activity = activity;
        }

        @Override
        public void refreshCache() {
            activity.refreshCacheSize();
        }
    }
}
