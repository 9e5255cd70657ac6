/*
 * Drives the movie maker screens under Robolectric: MovieActivity for preview, ratio, filter,
 * music, duration and saving, then FinalActivity and PlayVideoActivity for what follows the save,
 * plus NewCircleView's attributes and layout. Movie tests open MovieActivity on three small JPEGs
 * and wait in real time for loading, pumping the main looper meanwhile. Saving is stepped one
 * looper task at a time so the progress labels can be recorded, and the written movie file is read
 * back as text to check the settings that reached it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.FinalActivity;
import com.belnofen.android.storymaker.screen.activities.MainActivity;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import com.belnofen.android.storymaker.screen.activities.PlayVideoActivity;
import com.belnofen.android.storymaker.view.NewCircleView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.ui.base.screen.common.handlers.InstalledAppShareListener;

/** Movie area: preview, tabs, saving, discard, final screen and player, and the rules they rest on (ratio codes, durations, saving, filter/music, sharing). */
@RunWith(RobolectricTestRunner.class)
public class MovieJobsTest {

    /**
     * Holds the photo and video files of one test; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives background work up to 15 s of wall time; each round runs whatever has been posted
        // to the main looper, then sleeps briefly so other threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** MovieActivity as the picker's Done and the selected-photo screen start it: 3 photo paths under PHOTO. */
    private MovieActivity openMovie() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File jpeg = tmp.newFile("photo" + i + ".jpg");
            // Written with javax.imageio, plain Java that needs no Android graphics; one red pixel
            // at i, i makes the three files differ.
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0xFF0000);
            ImageIO.write(image, "jpg", jpeg);
            photos.add(jpeg.getPath());
        }
        // The component is set by class name, so the intent reaches MovieActivity as an explicit
        // start would.
        Intent intent = new Intent(Intent.ACTION_VIEW).putStringArrayListExtra("PHOTO", photos);
        intent.setClassName("com.belnofen.android.storymaker", MovieActivity.class.getName());
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        // The screen is ready once loadingDialog is hidden; waitFor pumps the looper until then.
        waitFor(() -> !movie.loadingDialog.isShowing());
        return movie;
    }

    private static String total(MovieActivity movie) {
        return movie.totalTimeView.getText().toString();
    }

    private static void tapItem(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // Scrolls, then measures and lays the list out at 1000 by 200 by hand, so a holder exists
        // for the position before it is clicked; without that layout the lookup would return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves and returns the FinalActivity intent; collects the saving label along the way. */
    private Intent save(MovieActivity movie, List<String> labels) throws InterruptedException {
        movie.findViewById(R.id.btnSave).performClick();
        assertEquals(View.VISIBLE, movie.savingLayout.getVisibility());
        // A touch on the overlay must be consumed, which keeps taps from reaching the controls
        // behind it while saving.
        assertTrue(movie.savingLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        // Loops until the final screen is started, running one main-looper task at a time so each
        // progress text can be recorded; running them all at once would skip the intermediate
        // labels.
        while ((next = shadowOf(movie).getNextStartedActivity()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When nothing is queued, a short sleep lets the saving work post its next update.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(2);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            labels.add(movie.savingText.getText().toString());
        }
        return next;
    }

    @Test
    public void previewPlaysWithTotalTimeSeekBarAndPlayPause() throws Exception {
        MovieActivity movie = openMovie();
        // Three photos at the default 3 s each make 9 s, and the seek bar's max counts whole
        // seconds.
        assertEquals("00:09", total(movie));
        assertEquals(9, movie.controlSeekBar.getMax());
        assertTrue(movie.movieEngine.isPlaying());
        // After 3.1 s of looper time the clock reads 3 s and the bar has moved to 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("00:03", ((TextView) movie.findViewById(R.id.tvCurrentTime)).getText().toString());
        assertEquals(3, movie.controlSeekBar.getProgress());
        // The play button toggles: the first click pauses, the second resumes.
        movie.playButton.performClick();
        assertFalse(movie.movieEngine.isPlaying());
        movie.playButton.performClick();
        assertTrue(movie.movieEngine.isPlaying());
    }

    @Test
    public void tabsChangeRatioFilterMusicAndDuration() throws Exception {
        MovieActivity movie = openMovie();
        movie.findViewById(R.id.btn169).performClick();
        // The 16:9 button sets ratio code 169, the ratio's digits run together.
        assertEquals(169, movie.ratioCode);
        tapItem(movie, R.id.recyclerFilter, 6);
        // List position and filter code differ: item 6 carries code 3.
        assertEquals(3, movie.movieEngine.filter);
        tapItem(movie, R.id.recyclerMusic, 3);
        assertEquals(R.raw.summer, movie.movieEngine.music);
        movie.findViewById(R.id.rd15).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 15 option gives 2 s per photo, 6 s for three.
        assertEquals("00:06", total(movie));
        // the user's own audio through the system picker
        movie.findViewById(R.id.btnMyMusic).performClick();
        // My music starts the system picker for any audio type and waits for its result.
        Intent pick = shadowOf(movie).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        Uri song = Uri.parse("content://media/external/audio/media/7");
        shadowOf(movie).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(song));
        // The returned content uri replaces the built-in theme as the engine's music.
        assertEquals(song, movie.movieEngine.music);
    }

    @Test
    public void saveShowsPercentageBlocksTouchesAndOpensFinal() throws Exception {
        MovieActivity movie = openMovie();
        // Square ratio, filter item 1, music item 10 and the 10 option; the movie file must then
        // record ratio 11, filter 10, the love theme and 3000 ms, 1 s for each of three photos.
        movie.findViewById(R.id.btn_square).performClick();
        tapItem(movie, R.id.recyclerFilter, 1);
        tapItem(movie, R.id.recyclerMusic, 10);
        movie.findViewById(R.id.rd10).performClick();
        List<String> labels = new ArrayList<>();
        Intent next = save(movie, labels);
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        String prefix = movie.getString(R.string.str_saving_video) + " ";
        // Progress shows as the saving text plus a percentage; 50% must appear on the way and the
        // last label read must be 100%.
        assertTrue(labels.contains(prefix + "50%"));
        assertEquals(prefix + "100%", labels.get(labels.size() - 1));
        // The overlay is hidden again before the final screen starts.
        assertEquals(View.GONE, movie.savingLayout.getVisibility());
        // The VIDEO extra is a file uri; the file at its path is read as text, where the settings
        // appear line by line.
        File file = new File(((Uri) next.getParcelableExtra("VIDEO")).getPath());
        String text = new String(Files.readAllBytes(file.toPath()));
        assertTrue(text.contains("ratio 11\nfilter 10\nmusic love\nduration 3000\n"));
        assertTrue(text.contains("frame 74 2\n"));
    }

    @Test
    public void backAsksToDiscard() throws Exception {
        MovieActivity movie = openMovie();
        // The system back and the on-screen back button both open the same keep-or-discard dialog.
        movie.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_keep).performClick();
        // Keep dismisses the dialog and leaves the activity running.
        assertFalse(dialog.isShowing());
        assertFalse(movie.isFinishing());
        movie.findViewById(R.id.btnBack).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_discard).performClick();
        assertTrue(movie.isFinishing());
        // Discarding finishes the screen, stops playback and drops the renderer, so nothing keeps
        // drawing after the screen goes.
        assertFalse(movie.movieEngine.isPlaying());
        assertNull(movie.movieEngine.renderer);
    }

    private FinalActivity openFinal(File video) {
        // FinalActivity needs only the saved video's file uri under VIDEO.
        Intent intent = new Intent().putExtra("VIDEO", Uri.fromFile(video));
        intent.setClassName("com.belnofen.android.storymaker", FinalActivity.class.getName());
        return Robolectric.buildActivity(FinalActivity.class, intent).setup().get();
    }

    @Test
    public void finalScreenButtons() throws Exception {
        File video = tmp.newFile("movie.mp4");
        FinalActivity done = openFinal(video);
        // Tapping the thumbnail opens the player with the same uri.
        done.findViewById(R.id.videoView_thumbnail).performClick();
        Intent play = shadowOf(done).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Uri.fromFile(video), play.getParcelableExtra("VIDEO"));
        done.findViewById(R.id.btnShareMore).performClick();
        // Share more starts with a media scan of the video path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        done.findViewById(R.id.btn_new).performClick();
        Intent main = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // New starts MainActivity with CLEAR_TOP, so the screens above it are dropped.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        done.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key sends the task to the background instead of finishing; the on-screen back
        // button is what finishes.
        assertTrue(shadowOf(done).isTaskMovedToBack());
        done.findViewById(R.id.btnBackFinal).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void shareToInstalledAppOrItsStorePage() throws Exception {
        File video = tmp.newFile("movie.mp4");
        FinalActivity done = openFinal(video);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the target package with the shadow package manager, so the screen treats it as
        // installed.
        shadowOf(done.getPackageManager()).installPackage(wechat);
        done.findViewById(R.id.btnWX).performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        // Nothing starts yet: sharing waits for the media scan to return a content uri.
        assertNull(shadowOf(done).getNextStartedActivity());
        // the system's scan answers with the media uri
        Uri media = Uri.parse("content://media/external/video/media/3");
        // Calls the listener's scan callback by hand with a media uri for the file.
        new InstalledAppShareListener(done, "com.tencent.mm").onScanCompleted(video.getPath(), media);
        Intent send = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        // The send goes only to that package and carries the scanned media uri as its stream, not
        // the file uri.
        assertEquals(media, send.getParcelableExtra(Intent.EXTRA_STREAM));

        done.findViewById(R.id.btnQQ).performClick();
        // For a package that isn't installed, a toast says so and the store's details page for
        // that package opens instead.
        assertEquals(done.getString(R.string.app_not_install), ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(done).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.tencent.mobileqq"), store.getData());
    }

    @Test
    public void playerPlaysSharesWhenAskedAndGoesBack() throws Exception {
        File video = tmp.newFile("movie.mp4");
        Intent intent = new Intent().putExtra("VIDEO", Uri.fromFile(video)).putExtra("SHARE", 1);
        intent.setClassName("com.belnofen.android.storymaker", PlayVideoActivity.class.getName());
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        ShadowVideoView videoView = shadowOf(player.videoView);
        assertEquals(Uri.fromFile(video).toString(), videoView.getVideoURIString());
        // Fires the prepared callback by hand; the player answers by starting playback.
        videoView.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        player.findViewById(R.id.btnShare).performClick();
        // Sharing from the player also begins with a media scan of the video path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        player.findViewById(R.id.btnBackFinal).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void ratioCodesAndResetOnSecondTap() throws Exception {
        MovieActivity movie = openMovie();
        int[] buttons = {R.id.btn_square, R.id.btn34, R.id.btn43, R.id.btn169, R.id.btn916, R.id.btn_45};
        // Each code is the ratio's digits run together, 16:9 giving 169 and 1:1 giving 11, and the
        // preview layout's dimensionRatio takes the ratio string.
        int[] codes = {11, 34, 43, 169, 916, 45};
        String[] ratios = {"1:1", "3:4", "4:3", "16:9", "9:16", "4:5"};
        for (int i = 0; i < buttons.length; i++) {
            movie.findViewById(buttons[i]).performClick();
            assertEquals(codes[i], movie.ratioCode);
            assertEquals(ratios[i], ((ConstraintLayout.LayoutParams) movie.movieLayout.getLayoutParams()).dimensionRatio);
        }
        // A second tap on the ratio already chosen clears it: code 0 and no dimensionRatio, so the
        // layout is no longer held to a shape.
        movie.findViewById(R.id.btn_45).performClick();
        assertEquals(0, movie.ratioCode);
        assertNull(((ConstraintLayout.LayoutParams) movie.movieLayout.getLayoutParams()).dimensionRatio);
    }

    @Test
    public void durationPerPhotoGivesTotalTime() throws Exception {
        MovieActivity movie = openMovie();
        int[] radios = {R.id.rd10, R.id.rd15, R.id.rd20, R.id.rd25, R.id.rd30};
        // For three photos the options give 1, 2, 3, 5 and 10 s per photo, so 3, 6, 9, 15 and 30 s
        // in total.
        String[] totals = {"00:03", "00:06", "00:09", "00:15", "00:30"};
        for (int i = 0; i < radios.length; i++) {
            movie.findViewById(radios[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(totals[i], total(movie));
            // The seek bar's max follows the source's duration in whole seconds on every change.
            assertEquals(movie.movieSource.duration / 1000, movie.controlSeekBar.getMax());
        }
    }

    @Test
    public void everyFilterAndMusicThemeReachesTheEngine() throws Exception {
        MovieActivity movie = openMovie();
        // Filter codes in list order; positions and codes don't match.
        int[] filterCodes = {1, 10, 5, 2, 8, 6, 3, 9, 7};
        for (int i = 0; i < filterCodes.length; i++) {
            tapItem(movie, R.id.recyclerFilter, i);
            assertEquals(filterCodes[i], movie.movieEngine.filter);
        }
        for (int i = 0; i < MovieActivity.MUSIC.length; i++) {
            tapItem(movie, R.id.recyclerMusic, i);
            assertEquals(MovieActivity.MUSIC[i], movie.movieEngine.music);
            // Choosing any theme leaves the preview playing, so a music change never stops it.
            assertTrue(movie.movieEngine.isPlaying());
        }
    }

    /** NewCircleView reads its XML attributes by index: the styleable's order must match. */
    @Test
    public void circleViewBuildsFromItsXmlAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cv_color, "#FF0000")
                .addAttribute(R.attr.cv_border, "true")
                .addAttribute(R.attr.cv_border_width, "6px")
                .addAttribute(R.attr.cv_shadow, "true")
                .addAttribute(R.attr.cv_shadow_gravity, "top")
                .addAttribute(R.attr.cv_shadow_radius, "12.5").build();
        NewCircleView circle = new NewCircleView(RuntimeEnvironment.getApplication(), attrs);
        // Colour comes from the hex string as opaque red, border width 6px as 6 pixels, gravity
        // from its enum name and the radius as a plain float.
        assertEquals(0xFFFF0000, circle.circleColor);
        assertEquals(6f, circle.borderWidth, 0f);
        assertEquals(NewCircleView.ShadowGravity.TOP, circle.shadowGravity);
        assertEquals(12.5f, circle.shadowRadius, 0f);
    }

    /** NewCircleView's circle sits inside its padding, and a side left unspecified (a scrolling parent) doesn't hide it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleViewMeasuresAndDrawsInsideItsPadding() {
        NewCircleView circle = new NewCircleView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        circle.setPadding(40, 0, 0, 0);
        // Only the width is fixed; the height is left unspecified, as inside a scrolling parent.
        circle.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(160, circle.getMeasuredHeight()); // the width less its padding
        circle.measure(View.MeasureSpec.makeMeasureSpec(140, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Under AT_MOST the view takes the whole 140 offered.
        assertEquals(140, circle.getMeasuredWidth());
        circle.layout(0, 0, 140, 100);
        // Both the content width, 140 less 40, and the height come to 100.
        assertEquals(100, circle.size);
        Bitmap bitmap = Bitmap.createBitmap(140, 100, Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        // With no colour attribute the circle is opaque white; x 135 lies within the 100 px
        // content area right of the padding, while x 5 lies in the padding and stays transparent.
        assertEquals(0xFFFFFFFF, bitmap.getPixel(135, 50));
        assertEquals(0, bitmap.getPixel(5, 50));
    }
}
