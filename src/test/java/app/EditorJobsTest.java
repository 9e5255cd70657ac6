/*
 * Drives the photo editor screen under Robolectric with native graphics, so drawn pixels can be
 * read back. Each test writes three JPEGs to a temporary folder, opens the editor on the middle
 * one, then clicks, touches and slides the editor's own views, idling the main looper after steps
 * that post work. Checks read the activity's public fields (panels, bars, the selected image, the
 * item count) and decoded or drawn pixels, with a tolerance where JPEG rounding shifts colours.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.view.DynamicSeekBarView;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.telbevex.TuneFragment;

/** Photo editor: opening the photo, stickers, the tune bars, saving and discarding, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorJobsTest {
    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so photo files never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Paths in the order they are sent; the save test compares the returned list against them
     * entry by entry.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    /** Three real JPEGs of different sizes and colours; the editor opens the second, as "edit" sends it. */
    private EditPhotoActivity open() throws Exception {
        // Each entry is width, height and fill colour; only the second, 120 by 400 and grey, is
        // opened, and its distinct size lets the tests tell it apart from the others.
        int[][] specs = {{40, 30, Color.RED}, {120, 400, Color.GRAY}, {30, 50, Color.BLUE}};
        for (int[] spec : specs) {
            Bitmap bitmap = Bitmap.createBitmap(spec[0], spec[1], Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(spec[2]);
            File file = folder.newFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 keeps the solid colours close after decoding, which the 12-step
                // tolerance in the save test relies on.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            photos.add(file.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class)
                .putStringArrayListExtra("PHOTO", photos).putExtra("POSITION", 1);
        // setup runs the activity through create, start and resume; the idle that follows runs
        // whatever it posted to the main looper, such as the photo load.
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the view receives the event at x, y in
        // its own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the first sticker of the sticker panel's first page, as a user would. */
    private View placeSticker(EditPhotoActivity activity) {
        activity.findViewById(R.id.menuSticker).performClick();
        idle();
        // The overlay panel also holds a recyclerSticker list, so the lookup starts from the
        // sticker pager.
        RecyclerView grid = activity.findViewById(R.id.pagerSticker).findViewById(R.id.recyclerSticker);
        grid.getChildAt(0).performClick();
        idle();
        // The newest element is the last entry of addedViews, so this returns the sticker just
        // placed.
        return activity.photoEditorPanel.addedViews.get(activity.photoEditorPanel.addedViews.size() - 1);
    }

    private static int pixel(ImageView view) {
        // Renders the whole view, colour filter included, into a bitmap of its own size and
        // samples the centre pixel; the tune checks need this because the filter acts when drawing
        // and leaves the source bitmap unchanged.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void opensTheChosenPhoto() throws Exception {
        EditPhotoActivity activity = open();
        Bitmap shown = ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
        // The 120 by 400 size proves the editor opened POSITION 1 of the list and shows its bitmap
        // at full size.
        assertEquals(120, shown.getWidth());
        assertEquals(400, shown.getHeight());
        assertTrue(activity.photoView.getWidth() > 0);
    }

    @Test
    public void stickerMovesAndTakesTintAlphaRotation() throws Exception {
        EditPhotoActivity activity = open();
        View sticker = placeSticker(activity);
        assertEquals(1, activity.itemCount);

        // Centre of the sticker in its own coordinates; dragging by 100 and 50 must move it by
        // exactly that much.
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_MOVE, x + 100, y + 50);
        touch(sticker, MotionEvent.ACTION_UP, x + 100, y + 50);
        assertEquals(100f, sticker.getTranslationX(), 0.01f);
        assertEquals(50f, sticker.getTranslationY(), 0.01f);

        // A tap selects it: the image panel with colours, alpha and rotation.
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        // Down and up at one point with no move between them counts as a tap, which selects the
        // sticker and opens the image panel.
        touch(sticker, MotionEvent.ACTION_UP, x, y);
        idle();
        assertEquals(View.VISIBLE, activity.imagePanel.getVisibility());
        assertEquals(sticker.findViewById(R.id.imgPhotoEditorImage), activity.selectedImage);
        RecyclerView colors = activity.findViewById(R.id.rvColor);
        // The fourth swatch tints the sticker; the check reads the drawable's bitmap, so the tint
        // must be in its pixels, not only applied while drawing.
        colors.getChildAt(3).performClick();
        Bitmap tinted = ((BitmapDrawable) activity.selectedImage.getDrawable()).getBitmap();
        assertEquals(0xFFF44336, tinted.getPixel(150, 150));
        // Both bars pass their progress straight through: alpha 100 becomes image alpha 100,
        // rotation 90 becomes 90 degrees.
        activity.alphaBar.setProgress(100);
        activity.rotationBar.setProgress(90);
        assertEquals(100, activity.selectedImage.getImageAlpha());
        assertEquals(90f, sticker.getRotation(), 0.01f);

        // The align button undoes both the rotation and the drag, putting the sticker back at 0
        // degrees and zero translation.
        sticker.findViewById(R.id.imgPhotoEditorAlign).performClick();
        assertEquals(0f, sticker.getRotation(), 0.01f);
        assertEquals(0f, sticker.getTranslationX(), 0.01f);
        // Closing removes the element from its parent and lowers itemCount from 1 to 0.
        sticker.findViewById(R.id.imgPhotoEditorClose).performClick();
        assertEquals(0, activity.itemCount);
        assertTrue(sticker.getParent() == null);
    }

    @Test
    public void tuneBarsChangeThePhoto() throws Exception {
        EditPhotoActivity activity = open();
        activity.findViewById(R.id.menuTune).performClick();
        idle();
        // The tune panel is a fragment placed in panelTune; its bars are reached through their
        // public seekBar fields.
        TuneFragment tune = (TuneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.panelTune);
        // Baseline centre colour of the grey photo with every bar still at 50.
        int grey = pixel(activity.photoView);
        // Progress 100 is the top of the brightness range, and the red channel must rise by more
        // than 60 over the grey baseline.
        tune.brightnessBar.seekBar.setProgress(100);
        assertTrue(Color.red(pixel(activity.photoView)) > Color.red(grey) + 60);
        tune.brightnessBar.seekBar.setProgress(50);
        tune.saturationBar.seekBar.setProgress(0);
        tune.hueBar.seekBar.setProgress(80);
        tune.contrastBar.seekBar.setProgress(10);
        // Each entry is progress minus 50, in the order brightness, contrast, hue, saturation:
        // brightness 50 gives 0, contrast 10 gives -40, hue 80 gives 30, saturation 0 gives -50.
        assertEquals(Arrays.toString(new int[]{0, -40, 30, -50}), Arrays.toString(activity.tune));
        // The hue bar at +30 shows only its track left of the centre and the fill from the centre to the thumb.
        SeekBar hue = tune.hueBar.seekBar;
        // Draws the hue bar itself to check its track: a bar centred on 50 fills from the middle
        // toward the thumb instead of from the left edge.
        Bitmap bar = Bitmap.createBitmap(hue.getWidth(), hue.getHeight(), Bitmap.Config.ARGB_8888);
        hue.draw(new Canvas(bar));
        // A quarter of the width lies left of the centre, so it shows the track colour; five
        // eighths lies between the centre at one half and the thumb at 80 percent, so it shows the
        // fill colour.
        assertEquals(0xFFBFCBFF, bar.getPixel(hue.getWidth() / 4, hue.getHeight() / 2));
        assertEquals(0xFF2051FF, bar.getPixel(hue.getWidth() * 5 / 8, hue.getHeight() / 2));
        assertNotEquals(grey, pixel(activity.photoView));
        // At -50 the fill reaches the bar's left edge, though the bar's width is no multiple of 100.
        hue.setProgress(0);
        // Clearing to transparent makes sure the next check can't pass on pixels left from the
        // previous draw.
        bar.eraseColor(0);
        hue.draw(new Canvas(bar));
        // Two pixels in from the left edge must already show the fill colour when the thumb is at
        // 0.
        assertEquals(0xFF2051FF, bar.getPixel(2, hue.getHeight() / 2));
    }

    @Test
    public void saveReturnsAfterWithTheEditedPhotoInPlace() throws Exception {
        EditPhotoActivity activity = open();
        View sticker = placeSticker(activity);
        // The sticker is wider than the displayed photo, which sets up the corner checks below.
        assertTrue(sticker.getWidth() > activity.photoView.getWidth());
        // Colour of the sticker's own bitmap, the reference for the sticker baked into the saved
        // photo's centre.
        int stickerColour = ((BitmapDrawable) ((ImageView) sticker.findViewById(R.id.imgPhotoEditorImage)).getDrawable())
                .getBitmap().getPixel(150, 150);
        activity.findViewById(R.id.tvSave).performClick();
        // Saving finishes the editor with result code 115 and hands back the full path list under
        // AFTER.
        assertTrue(activity.isFinishing());
        assertEquals(115, shadowOf(activity).getResultCode());
        ArrayList<String> after = shadowOf(activity).getResultIntent().getStringArrayListExtra("AFTER");
        // Only entry 1, the edited photo, gets a new path; entries 0 and 2 come back unchanged.
        assertEquals(3, after.size());
        assertEquals(photos.get(0), after.get(0));
        assertEquals(photos.get(2), after.get(2));
        assertNotEquals(photos.get(1), after.get(1));
        // The saved file keeps the source's 120 by 400 size.
        Bitmap saved = EditPhotoActivity.decode(after.get(1), new BitmapFactory.Options());
        assertEquals(120, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // Only the photo is saved, not squeezed: its corners stay grey though the sticker is wider than it.
        for (int[] corner : new int[][]{{0, 0}, {119, 0}, {0, 399}, {119, 399}}) {
            // Color.GRAY has 0x88 in each channel; 12 steps of slack absorb JPEG rounding.
            assertEquals(0x88, Color.red(saved.getPixel(corner[0], corner[1])), 12);
            assertEquals(0x88, Color.blue(saved.getPixel(corner[0], corner[1])), 12);
        }
        // The sticker over the photo's centre is baked into the saved photo.
        int centre = saved.getPixel(60, 200);
        assertEquals(Color.red(stickerColour), Color.red(centre), 12);
        assertEquals(Color.blue(stickerColour), Color.blue(centre), 12);
    }

    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        EditPhotoActivity activity = open();
        // Back opens a keep-or-discard dialog instead of leaving at once.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_keep).performClick();
        // Keep closes the question and leaves the editor open; a second back asks again.
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard).performClick();
        assertTrue(activity.isFinishing());
        // Discarding finishes without setting a result, which leaves the result code at 0.
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void atMostSixItems() throws Exception {
        EditPhotoActivity activity = open();
        // Six text elements reach the limit; the seventh, a sticker, must be refused with a toast
        // and no change to itemCount.
        for (int i = 0; i < 6; i++) {
            activity.findViewById(R.id.menuText).performClick();
        }
        assertEquals(6, activity.itemCount);
        placeSticker(activity);
        assertEquals(6, activity.itemCount);
        assertEquals(activity.getString(R.string.max_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tuneBarsCentredOn50() throws Exception {
        EditPhotoActivity activity = open();
        activity.findViewById(R.id.menuTune).performClick();
        idle();
        TuneFragment tune = (TuneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.panelTune);
        // Each bar starts at 50; moving it to 75 and back makes its listener run with 50, since
        // setting the progress it already has would not call the listener.
        for (DynamicSeekBarView bar : new DynamicSeekBarView[]{tune.brightnessBar, tune.contrastBar, tune.hueBar, tune.saturationBar}) {
            assertEquals(50, bar.seekBar.getProgress());
            bar.seekBar.setProgress(75);
            bar.seekBar.setProgress(50);
        }
        // At 50 the hue label reads 0, as the shown value is progress minus 50.
        assertEquals("0", tune.hueLabel.getText().toString());
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) activity.photoView.getColorFilter()).getColorMatrix(matrix);
        // With all four bars back at 50 the photo's colour filter must be the identity matrix, so
        // a neutral panel leaves the photo's colours unchanged.
        assertArrayEquals(new ColorMatrix().getArray(), matrix.getArray(), 0.001f);
    }
}
