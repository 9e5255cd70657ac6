/*
 * Start screen. Its two pick buttons and the more button hand off to listener classes, and the
 * banner container is passed to the license dialogs when the startup config requires a license. It
 * reports to SdkManager on create and on start. It opens the player for a video picked under
 * request code 100. A second back press within two seconds relaunches this activity with an exit
 * extra, and onNewIntent finishes it.
 */
package com.belnofen.android.storymaker.screen.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belnofen.android.storymaker.R;

import app.sdk.core.SdkManager;
import app.sdk.core.config.ChannelConfig;
import app.sdk.ui.callbacks.AgreementBannerListener;
import app.sdk.ui.callbacks.SdkCallback;
import app.sdk.ui.callbacks.SelectBannerListener;
import app.startup.StartupUtil;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.MoreClickListener;
import app.ui.handlers.PhotoPickClickListener;
import app.ui.handlers.VideoPickClickListener;

public final class MainActivity extends BaseActivity {

    /**
     * Set by the first back press and cleared two seconds later by a posted callback; a press
     * exits only while it is true.
     */
    public boolean backPressedOnce;
    public long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // Set here, so an uncaught exception on any thread is logged before it reaches the handler
        // that was in place.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionLogger.instance);

        findViewById(R.id.bt_new_project).setOnClickListener(new PhotoPickClickListener(MainActivity.this));
        findViewById(R.id.bt_my_project).setOnClickListener(new VideoPickClickListener(MainActivity.this));
        findViewById(R.id.mainMore).setOnClickListener(new MoreClickListener(MainActivity.this));
        ViewGroup express_container_banner = findViewById(R.id.express_container_banner);
        // Any Exception from the dialogs, and from the report below, is caught so it cannot stop
        // the screen from opening.
        try {
            if (StartupUtil.isLicenseRequired()) {
                // With no stored license data the agreement dialog is shown. Once data exists, the
                // select dialog gets that data instead. Both listeners receive the banner
                // container.
                if (StartupUtil.getLicenseData() == null) {
                    StartupUtil.showAgreementDialog(MainActivity.this, new AgreementBannerListener(MainActivity.this, express_container_banner));
                } else {
                    StartupUtil.showSelectDialog(MainActivity.this, StartupUtil.getLicenseData(), new SelectBannerListener(MainActivity.this, express_container_banner));
                }
            }
        } catch (Exception e) {
        }
        try {
            SdkManager.report(MainActivity.this, ChannelConfig.channel, 0, new SdkCallback(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            SdkManager.report(MainActivity.this, ChannelConfig.channel, 1, new SdkCallback(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, a cancelled pick included, returns early, so data is
        // read only after a successful pick.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            Intent intent = new Intent(MainActivity.this, PlayVideoActivity.class);
            // The picked video's Uri goes to the player under VIDEO, the same key FinalActivity
            // uses.
            intent.putExtra("VIDEO", data.getData());
            intent.putExtra("LIST", 1);
            intent.putExtra("SHARE", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An exit intent delivered to this existing instance finishes it; any other new intent is
        // ignored.
        if (intent != null && intent.getBooleanExtra("exit", false)) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            // The second press sends exit=true to MainActivity, which onNewIntent acts on.
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            intent.putExtra("exit", true);
            startActivity(intent);
        } else {
            backPressedOnce = true;
            Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
            Handler handler = new Handler();
            // The Handler is bound to the main looper because it is built on the UI thread. It
            // clears the flag after 2000 ms; a press at 0 ms and another at 1500 ms exits, while a
            // second press at 2500 ms only starts the window again.
            handler.postDelayed(() -> backPressedOnce = false, 2000);
        }
    }

}
