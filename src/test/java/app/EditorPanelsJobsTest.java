/*
 * Exercises the editor's side panels under Robolectric: it opens the editor on the second of two
 * JPEGs, taps a menu button to bring up a panel, then taps list items or moves seek bars and reads
 * the outcome off the activity's text view, highlight view or newest canvas element. Every tap is
 * followed by settle, so posted and briefly delayed work has run before the assertions.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.studio.core.editor.adapter.ColorAdapter;
import app.studio.core.widget.highlight.TextColorDelegate;
import app.studio.core.widget.highlight.HighlightView;
import com.belnofen.android.textonphoto.widget.StrokeTextView;

/** The text-style panels, the emoji panel, the overlay and sticker pages of the photo editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class EditorPanelsJobsTest {
    /**
     * Set by open and read by every helper, so open must run first in each test.
     */
    private EditPhotoActivity activity;

    /** EditPhotoActivity as the selected-photo screen starts it: PHOTO paths and POSITION. */
    private EditPhotoActivity open() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two 320 by 240 files, red then green; POSITION 1 opens the green one.
            File file = File.createTempFile("photo" + i, ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.RED : Color.GREEN);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(file.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class)
                .putStringArrayListExtra("PHOTO", photos).putExtra("POSITION", 1);
        // Unlike the helpers, open does not idle the looper; the first tap's settle runs whatever
        // the start posted.
        activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        return activity;
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private void settle() {
        // Runs every main-looper task due within the next 100 ms, covering both posted and briefly
        // delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * setProgress calls the bar's change listener at once when the value changes, so no settle
     * follows a slide.
     */
    private void slide(int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    /** Taps item n of the first RecyclerView with this id in the panel. */
    private void tapItem(int panel, int id, int n) {
        RecyclerView list = activity.findViewById(panel).findViewById(id);
        // The item must already be laid out: findViewHolderForAdapterPosition returns null for a
        // position with no bound view.
        list.findViewHolderForAdapterPosition(n).itemView.performClick();
        settle();
    }

    /** Selects the last tab of a sticker panel, as a user would, and taps the first sticker of that page. */
    private void tapLastPage(int tabs, int pager, int pageCount) {
        TabLayout tabLayout = activity.findViewById(tabs);
        // Checks the page count first, so a missing tab fails here rather than as a wrong index.
        assertEquals(pageCount, tabLayout.getTabCount());
        // Selecting the tab moves the pager to that page; settle gives its page time to build its
        // view.
        tabLayout.getTabAt(pageCount - 1).select();
        settle();
        ViewPager viewPager = activity.findViewById(pager);
        View page = ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(pageCount - 1).getView();
        ((RecyclerView) page.findViewById(R.id.recyclerSticker)).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
    }

    /**
     * Each placed element is added as the last child of the canvas, so the last child is the
     * newest element.
     */
    private View lastElement() {
        ViewGroup canvas = activity.photoEditorPanel.parentView;
        return canvas.getChildAt(canvas.getChildCount() - 1);
    }

    @Test
    public void textElementTakesFormatColourHighlightSpacingAndStroke() throws Exception {
        open();
        tap(R.id.menuText);
        StrokeTextView text = activity.textView;
        // Text size is set in sp, so the expected pixel size is the progress times the scaled
        // density.
        float density = activity.getResources().getDisplayMetrics().scaledDensity;

        tap(R.id.btn_align_right);
        // Right alignment keeps vertical centring: gravity becomes END together with
        // CENTER_VERTICAL.
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, text.getGravity());
        tap(R.id.btn_bold);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        slide(R.id.seebar_text_size, 30);
        assertEquals(30 * density, text.getTextSize(), 0.01);
        // Padding progress is applied to the highlight view as plain pixels, 20 giving 20.
        slide(R.id.sbPadding, 20);
        HighlightView highlight = activity.highlightView;
        assertEquals(20, highlight.getPaddingLeft());

        tapItem(R.id.panelText, R.id.recycler_color_text, 3);
        assertEquals(ColorAdapter.COLORS[3], text.getCurrentTextColor());
        // Transparency progress becomes the alpha of the text colour, 128 giving 0x80.
        slide(R.id.sbTranparencyText, 128);
        assertEquals(128, Color.alpha(text.getCurrentTextColor()));
        tap(R.id.btn_picker_color_text);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0x80FFFFFF, text.getCurrentTextColor()); // the picker's white, the bar's alpha kept

        tapItem(R.id.panelText, R.id.recycler_color_highlight, 4);
        TextColorDelegate delegate = highlight.getDelegate();
        assertEquals(ColorAdapter.COLORS[4], delegate.color);
        slide(R.id.sbTranparencyHighlight, 128);
        // The highlight's transparency bar keeps the swatch's RGB and swaps only the alpha:
        // COLORS[4] with its top byte replaced by 0x80.
        assertEquals((ColorAdapter.COLORS[4] & 0xFFFFFF) | 0x80000000, delegate.color);
        slide(R.id.sbRadius, 12);
        assertEquals(12f, delegate.radius, 0);

        // Letter spacing is the progress divided by 20, in em, so 20 gives 1.0.
        slide(R.id.sbLetterSpacing, 20);
        assertEquals(1.0f, text.getLetterSpacing(), 0.001);
        slide(R.id.sbLineHeight, 40);
        // Only checks that line-height progress adds some extra spacing, not how much.
        assertTrue(text.getLineSpacingExtra() != 0);

        tapItem(R.id.panelText, R.id.recycler_color_stroke, 3);
        assertEquals(ColorAdapter.COLORS[3], text.strokeColor);
        // An odd progress of 157 checks that the stored stroke width comes out as the whole number
        // 15.
        slide(R.id.sb_stroke_width, 157);
        assertEquals(15, text.strokeWidth);
    }

    @Test
    public void emojiPanelPlacesAnEmoji() throws Exception {
        open();
        tap(R.id.menuEmoji);
        // The first emoji is placed as a text element and counts toward itemCount like any other
        // element.
        tapItem(R.id.panelEmoji, R.id.recyclerEmoji, 0);
        assertEquals(1, activity.itemCount);
        TextView glyph = lastElement().findViewById(R.id.tvPhotoEditorText);
        assertEquals("\uD83D\uDE00", glyph.getText().toString());
    }

    @Test
    public void overlayAndStickerPagesPlaceStickersScaledTo300px() throws Exception {
        open();
        tap(R.id.menuOverlay);
        tapItem(R.id.panelOverlay, R.id.recyclerSticker, 0);
        assertEquals(1, activity.itemCount);
        // Overlays are scaled so their longer side is 300 px, whatever the source's shape.
        Bitmap overlay = ((BitmapDrawable) ((ImageView) lastElement().findViewById(R.id.imgPhotoEditorImage))
                .getDrawable()).getBitmap();
        assertEquals(300, Math.max(overlay.getWidth(), overlay.getHeight()));

        tap(R.id.menuSticker);
        // A sticker from another position of the sticker panel also adds an element, raising the
        // count to 2.
        tapItem(R.id.panelSticker, R.id.recyclerSticker, 2);
        assertEquals(2, activity.itemCount);
        assertTrue(lastElement().findViewById(R.id.imgPhotoEditorImage) != null);

        // Every page is wired: the last of the 7 overlay tabs and of the 5 sticker pages place theirs too.
        tap(R.id.menuOverlay);
        tapLastPage(R.id.tablayoutOverlays, R.id.viewpagerOverlays, 7);
        tap(R.id.menuSticker);
        tapLastPage(R.id.tabSticker, R.id.pagerSticker, 5);
        // Two elements from the first pages plus one from each last page make 4.
        assertEquals(4, activity.itemCount);
    }

    @Test
    public void boldItalicAndCapsSendTheirStyleCodes() throws Exception {
        open();
        tap(R.id.menuText);
        StrokeTextView text = activity.textView;
        tap(R.id.btn_italic);
        // Italic and bold combine: italic alone, then both, then bold alone once italic is tapped
        // off.
        assertEquals(Typeface.ITALIC, text.getTypeface().getStyle());
        tap(R.id.btn_bold);
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        tap(R.id.btn_italic);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        tap(R.id.btn_bold);
        // The plain state may leave no typeface set at all, so null is counted as NORMAL, 0.
        assertEquals(Typeface.NORMAL, text.getTypeface() == null ? 0 : text.getTypeface().getStyle());
        tap(R.id.btn_all_caps);
        // All caps is a toggle as well: one tap turns it on, the next turns it off.
        assertTrue(text.isAllCaps());
        tap(R.id.btn_all_caps);
        assertTrue(!text.isAllCaps());
    }
}
