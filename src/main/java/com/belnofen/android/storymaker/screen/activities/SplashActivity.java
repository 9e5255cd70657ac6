/*
 * Gates entry to the app: onCreate makes sure Hawk storage is built, then either continues at once
 * when StartupUtil reports that no license is needed or shows the agreement dialog, whose success
 * also leads to openMainScreen(true). That method runs app initialization and starts SdkManager
 * with a SplashAdHost inside the splash container. Once the ad listener reports done, it opens
 * MainActivity after one second and finishes the splash.
 */
package com.belnofen.android.storymaker.screen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.belnofen.android.storymaker.R;
import com.orhanobut.hawk.Hawk;

import app.startup.StartupUtil;
import app.ui.handlers.BaseActivity;
import sdk.client.adapters.ResultListenerWrapper;
import sdk.client.adapters.SplashAdHost;
import sdk.client.callbacks.SplashAdListener;
import app.callback.Callback;
import app.sdk.core.SdkManager;
import app.sdk.core.config.ChannelConfig;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    public final void openMainScreen(boolean runAppInit) {
        if(runAppInit){
            StartupUtil.initApp(getApplicationContext(), 1);
        }
        LinearLayout loadingLayout = findViewById(R.id.splash_container);

        final SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onDone(String message) {
                // new Handler() binds to the looper of the thread calling onDone; finishing after
                // startActivity keeps the splash out of the back stack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        SplashActivity.this.finish();
                    }
                }, 1000);
            }
        };

        try {
            final SplashAdHost host = new SplashAdHost(this, loadingLayout, splashAdListener);
            SdkManager.init(this, ChannelConfig.channel, host);
        } catch (Exception e) {
            // If building the host or starting the SDK throws, the listener is called directly so
            // the app still reaches the main screen.
            splashAdListener.onDone(e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        final Callback resultListener = new Callback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(String message) { openMainScreen(true); }
        };

        try {
            // Hawk is built at most once; a failure is ignored so startup goes on.
            if (!Hawk.isBuilt()) {
                Hawk.init(this)
                        .build();
            }
        } catch (Exception e) {
        }
        try {
            // When no license is needed the dialog is skipped; if the check itself throws, the
            // code falls through to the dialog.
            if (!StartupUtil.isLicenseRequired()) {
                resultListener.onSuccess("");
                return;
            }
        } catch (Exception e) {
        }
        try {
            StartupUtil.showAgreementDialog(this, new ResultListenerWrapper(resultListener));
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
