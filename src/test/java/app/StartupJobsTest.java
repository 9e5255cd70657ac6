/*
 * Robolectric tests that drive the app's startup from the splash through the consent dialog, main
 * screen and More screen, with real HTTP answers from ReplacementServer. Each test edits the
 * settings JSON that reset loads, then calls serve, which writes it to a temporary file and starts
 * the server on port 8282 once per test. agreeToMain and openMore reach the screens, and next
 * follows each started intent into a built activity. Server answers arrive in real time, so
 * waitFor alternates main-looper idles with short sleeps until a Hawk key appears. idle advances
 * the looper clock for the screens' timed steps. The @Before resets static fields of StartupUtil
 * and SdkManager that would otherwise carry over between tests.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MainActivity;
import com.belnofen.android.storymaker.screen.activities.MoreActivity;
import com.belnofen.android.storymaker.screen.activities.SelectedPhotoActivity;
import com.belnofen.android.storymaker.screen.activities.SplashActivity;
import com.belnofen.android.storymaker.screen.activities.VideoActivity;
import com.fw.network.activity.WebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.callback.Callback;
import app.init.UpdateResponseListener;
import app.sdk.core.SdkManager;
import app.sdk.core.config.ChannelConfig;
import app.sdk.ui.callbacks.SdkCallback;
import app.startup.StartupUtil;
import network.error.NetError;
import server.ReplacementServer;

/** The consent dialog's term links, the web page, main screen, server init, update dialog and More screen, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    /**
     * JUnit gives each test a fresh directory and deletes it afterwards; settingsFile is created
     * in it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started lazily by serve, so it stays null in tests that never call serve, which is why stop
     * checks for null.
     */
    HttpServer server;
    /**
     * The file that serve rewrites with the current settings and hands to ReplacementServer.start.
     */
    File settingsFile;
    /**
     * Parsed anew before every test, so one test's edits (ads, license, config switches,
     * versionCode) never reach the next.
     */
    JsonObject settings;

    @Before
    public void reset() throws Exception {
        // Static state of the app outlives Robolectric's per-test application: start as a new process would.
        StartupUtil.agreementShown = false;
        // Nulls all three cached server sections in one chained assignment, so data fetched in an
        // earlier test is not seen here.
        StartupUtil.configData = StartupUtil.licenseData = StartupUtil.adsData = null;
        // consentGatesTheServerInitAndIsAskedOnlyOnce asserts this stays 0 until the user agrees,
        // so every test must start from 0.
        SdkManager.timestamp = 0;
        // Zeroed so an interval stored by an earlier test's server answer (600 in
        // serverInitRunsAtMostOncePerInterval) does not carry over.
        SdkManager.interval = 0;
        // A relative path, resolved against the working directory, so the tests must run from the
        // folder that holds stubs/.
        settings = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/settings.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // newFile creates an empty file, and it stays empty until serve writes the settings into
        // it.
        settingsFile = tmp.newFile("settings.json");
    }

    /**
     * Runs even when a test fails, so port 8282 is free for the next test's server.
     */
    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        if (server != null) server.stop(0);
    }

    /**
     * Call this only after all edits to settings, and before the app first contacts the server; a
     * second call rewrites the file but keeps the same server.
     */
    void serve() throws Exception {
        Files.write(settingsFile.toPath(), settings.toString().getBytes(StandardCharsets.UTF_8));
        // Port 8282 matches the host:8282 URLs that the tests below assert.
        if (server == null) server = ReplacementServer.start(8282, settingsFile);
    }

    static void idle(long millis) {
        // Moves Robolectric's main-looper clock forward by millis and runs every task that falls
        // due in that span, so delayed posts such as the splash's one-second wait fire without
        // real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Makes at most 500 rounds of 20 ms, about 10 s in all. Each round first runs the main-looper
     * tasks that are due, so results posted back from background work get handled, then tests the
     * condition. The test fails with "timed out" if the condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so a later call sees
        // only activities started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen is built from the very intent that started it, so that intent's extras
        // reach it.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** First launch: the splash's consent dialog, "agree", and the main screen a second later. */
    static ActivityController<MainActivity> agreeToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Taken to be the consent dialog, the most recent dialog the splash has shown; its
        // positive button is "agree".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive).performClick();
        // The splash starts the main screen one second after "agree"; StartTest asserts that
        // timing.
        idle(1000);
        return next(splash, MainActivity.class);
    }

    static MoreActivity openMore(MainActivity main) {
        main.findViewById(R.id.mainMore).performClick();
        // Also takes the More intent off the queue, so later checks of started activities do not
        // see it.
        return next(main, MoreActivity.class).get();
    }

    /**
     * Because idle advances the clock, any task that falls due in that second also runs before the
     * click.
     */
    static void tap(Activity activity, int id) {
        idle(1000); // the screens drop a tap that comes within a second of the last one
        activity.findViewById(id).performClick();
    }

    static String text(Dialog dialog, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void consentTermLinkOpensItsWebPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tip);
        Spanned text = (Spanned) tip.getText();
        // The tip text carries one ClickableSpan per linked term; the loop clicks only the span
        // whose covered text is 《隐私政策》, passing the tip view as the clicked widget.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if ("《隐私政策》".equals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())) link.onClick(tip);
        }
        WebViewActivity web = next(splash, WebViewActivity.class).get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        assertEquals("http://www.service.example:8282/page/pp", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void webPageShowsUrlAndTitleAndGoesBack() {
        MoreActivity more = openMore(agreeToMain().get());
        tap(more, R.id.ll_privacy);
        WebViewActivity web = next(more, WebViewActivity.class).get();
        // The title comes from the string resource more_privacy, not from the server.
        assertEquals(more.getString(R.string.more_privacy), ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        assertEquals("http://portal.example:8282/page/pp", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.web_back).performClick();
        // The back button finishes the web page instead of navigating back inside the WebView.
        assertTrue(web.isFinishing());
    }

    @Test
    public void mainRoutesAndBackTwiceExits() {
        ActivityController<MainActivity> controller = agreeToMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.bt_new_project).performClick();
        // Once the notice's tv_discard has been clicked, the photo picker has been started.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard).performClick(); // first-run notice
        assertEquals(SelectedPhotoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.bt_my_project);
        assertEquals(VideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // openMore consumes the More intent, so the back-press checks below see only what Back
        // starts.
        openMore(main);

        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        idle(2100); // too late: the next Back only warns again
        main.onBackPressed();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // This third Back comes within the window after the second, so it starts an intent
        // carrying exit=true instead of finishing directly.
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("exit", false));
        // Delivering that intent to the same instance through onNewIntent is what finishes the
        // main screen.
        controller.newIntent(exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverInitStoresItsFlagsAndOffersTheUpdate() throws Exception {
        JsonObject ad = new JsonObject();
        ad.addProperty("codeId", "c4");
        ad.addProperty("trace", 1);
        JsonObject ads = new JsonObject();
        ads.add("4", ad);
        settings.add("ads", ads);
        settings.getAsJsonObject("config").addProperty("theme", 1);
        serve();
        agreeToMain();
        // data_config appears only once the init answer has been handled, so the reads below see
        // stored values.
        waitFor(() -> Hawk.contains("data_config"));
        assertEquals(1, (int) Hawk.get("list_ui", 0));
        assertEquals(1, (int) Hawk.get("play_video", 0));
        assertEquals(1, (int) Hawk.get("theme", 0));
        assertEquals(1, (int) Hawk.get("tip", 0));
        assertEquals(600, (int) Hawk.get("interval", 0));
        // The trace flag is stored per ad under the key "trace_code_" plus its codeId, here
        // trace_code_c4.
        assertEquals(1, (int) Hawk.get("trace_code_c4", 0));
        assertTrue(StartupUtil.getAdsData().has("4"));
        // The settings carry no license section, so no licence is pending and the update dialog
        // below may appear.
        assertFalse(StartupUtil.isLicenseRequired());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本", text(update, R.id.txt_dialog_title));
    }

    @Test
    public void serverLicenceShowsTheSelectDialogOnTheNextStart() throws Exception {
        // Unquoted keys and single quotes are accepted because Gson's JsonParser.parseString
        // parses leniently.
        settings.add("license", JsonParser.parseString("{title:'协议更新',text:'请阅读《隐私政策》',"
                + "keyList:[{key:'《隐私政策》',url:'http://portal.example:8282/page/pp',title:'隐私政策'}],"
                + "cancel:{text:'退出',type:0},ok:{text:'同意'}}"));
        serve();
        agreeToMain();
        waitFor(() -> Hawk.contains("data_license"));
        assertTrue(StartupUtil.isLicenseRequired());
        // While a licence is pending, the init does not offer the update, so the latest dialog has
        // some other title.
        assertNotEquals("no update dialog while a licence is pending", "发现新版本",
                text(ShadowDialog.getLatestDialog(), R.id.txt_dialog_title));

        // A second MainActivity stands in for the next start; it shows the select dialog built
        // from the license fields title and ok.text.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog select = ShadowDialog.getLatestDialog();
        assertEquals("协议更新", text(select, R.id.txt_dialog_title));
        assertEquals("同意", text(select, R.id.btn_selectPositive));
        select.findViewById(R.id.btn_selectPositive).performClick();
        assertFalse(select.isShowing());
        // Agreeing clears the pending licence.
        assertFalse(StartupUtil.isLicenseRequired());
    }

    @Test
    public void updateDialogCancelClosesAndConfirmDownloads() throws Exception {
        serve();
        MainActivity main = agreeToMain().get();
        waitFor(() -> Hawk.contains("data_config"));
        Dialog offered = ShadowDialog.getLatestDialog();
        offered.findViewById(R.id.version_dialog_cancel).performClick();
        assertFalse(offered.isShowing());

        MoreActivity more = openMore(main);
        tap(more, R.id.ll_update);
        // The row's check answers in real time, so the test waits until some dialog other than the
        // cancelled one is the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != offered);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.version_dialog_commit).performClick();
        assertFalse(update.isShowing());
        DownloadManager downloads = (DownloadManager) more.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming queues exactly one request with the platform DownloadManager, which
        // Robolectric's shadow records.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals("http://portal.example:8282/download/storymaker.apk",
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    @Test
    public void moreShowsExactlyTheRowsTheServerSwitchesOn() throws Exception {
        JsonObject config = settings.getAsJsonObject("config");
        // A value of 0 hides the matching row: share hides ll_share_app, privacy hides ll_privacy
        // and cache hides ll_data_clean, while the four rows without a switch stay visible.
        config.addProperty("share", 0);
        config.addProperty("privacy", 0);
        config.addProperty("cache", 0);
        serve();
        MainActivity main = agreeToMain().get();
        waitFor(() -> Hawk.contains("data_config"));
        MoreActivity more = openMore(main);
        int[] shown = {R.id.ll_feedback, R.id.ll_update, R.id.ll_agreement, R.id.ll_other};
        int[] hidden = {R.id.ll_share_app, R.id.ll_privacy, R.id.ll_data_clean};
        for (int id : shown) assertEquals(View.VISIBLE, more.findViewById(id).getVisibility());
        for (int id : hidden) assertEquals(View.GONE, more.findViewById(id).getVisibility());
        // The label joins app_name with " V" and the client's version name 1.0.
        assertEquals(more.getString(R.string.app_name) + " V1.0",
                ((TextView) more.findViewById(R.id.appVersionName)).getText().toString());
        tap(more, R.id.im_back_toolbar);
        assertTrue(more.isFinishing());
    }

    @Test
    public void moreShareFeedbackLatestVersionAndCacheClean() throws Exception {
        // With versionCode 1, the update check later ends in the update_last toast and not in a
        // dialog.
        settings.getAsJsonObject("update").addProperty("versionCode", 1); // not newer than the client's
        serve();
        MainActivity main = agreeToMain().get();
        waitFor(() -> Hawk.contains("data_config"));
        File junk = new File(main.getCacheDir(), "junk/part.bin");
        junk.getParentFile().mkdirs();
        // 1536 bytes placed in a cache subfolder show as "1.50K": 1536 / 1024 = 1.5, printed with
        // two decimals.
        Files.write(junk.toPath(), new byte[1536]);
        MoreActivity more = openMore(main);
        TextView size = more.findViewById(R.id.app_cache_size);
        assertEquals("1.50K", size.getText().toString());

        tap(more, R.id.ll_share_app);
        // The share is started through a chooser, so the real share intent sits in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(more).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://portal.example:8282/page/share", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(more, R.id.ll_feedback);
        Intent feedback = shadowOf(more).getNextStartedActivity();
        // Hawk holds app_init_param as an org.json JSONObject, and its uuid is appended to the
        // feedback URL as the u parameter.
        String uuid = ((org.json.JSONObject) Hawk.get("app_init_param")).optString("uuid");
        assertFalse(uuid.isEmpty());
        assertEquals("http://www.service.example:8282/page/feedback?u=" + uuid, feedback.getDataString());

        tap(more, R.id.ll_update);
        waitFor(() -> more.getString(R.string.update_last).equals(ShadowToast.getTextOfLatestToast()));

        tap(more, R.id.ll_data_clean);
        // tv_discard confirms the clean; the whole cache tree, including the junk folder, is
        // removed and the label reads "0.0B".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard).performClick();
        assertEquals(0, main.getCacheDir().list().length);
        assertEquals("0.0B", size.getText().toString());
        assertEquals(more.getString(R.string.clean_finish), ShadowToast.getTextOfLatestToast());
    }

    /** The More screen's update check tells its callback of a failed post and of a refused answer. */
    @Test
    public void updateCheckReportsAFailedPostAndARefusedAnswer() {
        List<String> errors = new ArrayList<>();
        UpdateResponseListener listener = new UpdateResponseListener(RuntimeEnvironment.getApplication(), new Callback() {
            public void onSuccess(String info) {
            }

            public void onError(String error) {
                errors.add(error);
            }
        });
        // A failed post reaches the callback with the NetError's message.
        listener.onError(new NetError("offline"));
        // An answer whose code is 1 is refused, and the callback gets an empty string for it.
        listener.onResponse("{\"code\":1}");
        assertEquals(Arrays.asList("offline", ""), errors);
    }

    @Test
    public void consentGatesTheServerInitAndIsAskedOnlyOnce() {
        // MainActivity also asks for consent when it has not been given, and it posts nothing
        // before that.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, SdkManager.timestamp); // nothing posted before the user agreed
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive).performClick();
        // Agreeing stores license4=1, and that stored flag is what stops the consent dialog from
        // being asked again.
        assertEquals(1, (int) Hawk.get("license4", 0));

        Dialog before = ShadowDialog.getLatestDialog();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Checked by identity: if no new dialog was shown, the latest dialog is still the earlier
        // one.
        assertTrue(before == ShadowDialog.getLatestDialog()); // no new consent dialog
        idle(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverInitRunsAtMostOncePerInterval() throws Exception {
        serve();
        MainActivity main = agreeToMain().get();
        waitFor(() -> Hawk.contains("app_init_res"));
        long first = SdkManager.timestamp;
        Hawk.delete("app_init_res");
        // A report inside the interval leaves the timestamp as it was and posts nothing.
        SdkManager.report(main, ChannelConfig.channel, 1, new SdkCallback(main));
        assertEquals(first, SdkManager.timestamp);
        // Moves the last report 601 s into the past, just over the 600 s interval that the
        // server's settings stored.
        SdkManager.timestamp -= 601_000; // the stored interval (600 s) has passed
        SdkManager.report(main, ChannelConfig.channel, 1, new SdkCallback(main));
        // The new report replaces the moved-back timestamp with the time of a fresh post.
        assertNotEquals(first - 601_000, SdkManager.timestamp);
        waitFor(() -> Hawk.contains("app_init_res"));
    }
}
