/*
 * Edits one photo: PHOTO[POSITION] is decoded, downsampled when large, into photoView, and
 * PhotoEditorPanel holds up to six text, emoji and sticker elements over it. showPanel switches
 * between the tool panels: a five-page text-style pager, a sticker pager, overlay, emoji and tune
 * fragments, and an image panel with colour, alpha and rotation for the selected item. Many helper
 * objects receive this activity and work through its public fields and methods. The text methods
 * act on the current textView and highlightView, so they need those set. save hides the keyboard,
 * renders the canvas at the decoded bitmap's size into a JPEG and returns the updated list.
 */
package com.belnofen.android.textonphoto.screen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.widget.StrokeTextView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.editor.element.BorderHideRunnable;
import app.editor.element.ElementType;
import app.editor.element.PhotoEditorPanel;
import app.editor.element.StickerDragCallback;
import app.editor.element.StickerTouchListener;
import app.editor.host.Bindable;
import app.editor.host.Identifiable;
import app.editor.host.Sized;
import app.editor.host.Tagged;
import app.editor.overlay.EmojiFragment;
import app.editor.overlay.OverlayTabsFragment;
import app.editor.overlay.TextColorFragment;
import app.editor.overlay.sticker.adapter.StickerPickerHost;
import app.studio.core.editor.adapter.ColorAdapter;
import app.studio.core.widget.highlight.HighlightView;
import app.studio.core.widget.highlight.TextColorDelegate;
import app.telbevex.TuneFragment;
import app.textstyle.TextFormatFragment;
import app.textstyle.TextHighlightFragment;
import app.textstyle.TextSpacingFragment;
import app.textstyle.TextStrokeFragment;
import app.ui.handlers.BaseActivity;
import d.o.a.d.ui.dialog.DiscardDialog;
import d.o.a.d.ui.photo.AlphaSeekListener;
import d.o.a.d.ui.photo.ColorApplier;
import d.o.a.d.ui.photo.ColorPickClickListener;
import d.o.a.d.ui.photo.EditPhotoRef;
import d.o.a.d.ui.photo.FragmentTabAdapter;
import d.o.a.d.ui.photo.OffsetListener;
import d.o.a.d.ui.photo.RotationSeekListener;
import d.o.a.d.ui.photo.ShowPopupTask;
import d.o.a.d.ui.photo.StatusBarPadder;
import d.o.a.d.ui.photo.TabColorListener;
import d.o.a.d.ui.photo.TabSelectListener;
import d.o.a.d.ui.photo.keyboard.HeightListener;
import d.o.a.d.ui.photo.keyboard.KeyboardHeightPopup;

/**
 * Editor of one photo: PHOTO[POSITION] on a canvas that takes up to six text, emoji and sticker
 * elements, with a tune filter; save writes the result as a new JPEG and answers 115 with AFTER, the
 * PHOTO list with that entry replaced.
 */
public class EditPhotoActivity extends BaseActivity implements EmojiFragment.EmojiHost, OverlayTabsFragment.OverlayHost,
        TuneFragment.TuneListener, Tagged, Identifiable, app.editor.host.Checkable, Bindable, Sized {
    /**
     * save sets this result code, with the AFTER extra.
     */
    public static final int RESULT_EDITED = 115;
    public static final int TUNE_BRIGHTNESS = 0;
    public static final int TUNE_CONTRAST = 1;
    public static final int TUNE_HUE = 2;
    public static final int TUNE_SATURATION = 3;

    /**
     * setTextStyle derives every style from this typeface.
     */
    public static Typeface defaultTypeface = Typeface.DEFAULT;

    public ArrayList<String> photos;
    public int position;
    public Bitmap sourceBitmap;
    public ImageView photoView;
    public PhotoEditorPanel photoEditorPanel;
    /**
     * addText refuses a new element once this count reaches 6.
     */
    public int itemCount;
    /** Tune values -50..50 in TUNE_* order. */
    public final int[] tune = new int[4];

    public StrokeTextView textView;
    public HighlightView highlightView;
    public EditText editText;
    public int highlightColor = Color.WHITE;
    /**
     * Two hex digits that setHighlightColor puts before the RGB; anything else makes
     * Color.parseColor throw.
     */
    public String highlightAlpha = "FF";
    /**
     * Must stay within 0..255: applyTextColor shifts it into the top byte, and larger values spill
     * out of the int.
     */
    public int textAlpha = 255;

    public View selectedView;
    public ImageView selectedImage;
    public Bitmap tintTarget;
    public SeekBar alphaBar;
    public SeekBar rotationBar;
    public int selectedTab;
    public View primaryPanel;
    public View secondaryPanel;

    public View textPanel, stickerPanel, overlayPanel, emojiPanel, tunePanel, imagePanel;
    public View editorLayout;
    public KeyboardHeightPopup keyboardHeightPopup;
    public List<HeightListener> heightListeners;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_photo);
        photos = getIntent().getStringArrayListExtra("PHOTO");
        position = getIntent().getIntExtra("POSITION", 0);

        photoView = findViewById(R.id.imgSource);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        decode(photos.get(position), options);
        // Large photos are decoded at about 2048 px on their longer side.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
        // Example: 6000 x 4000 gives 6000 / 2048 = 2, so the bitmap is 3000 x 2000. Below 4096 px
        // on the longer side the ratio is 1, and the photo decodes at full size.
        options.inJustDecodeBounds = false;
        // decode returns null when the file cannot be read.
        sourceBitmap = decode(photos.get(position), options);
        photoView.setImageBitmap(sourceBitmap);

        photoEditorPanel = new PhotoEditorPanel(findViewById(R.id.photoEditorView),
                findViewById(R.id.drawingView));
        // addText calls this listener's onTextSelected to select a newly added text.
        photoEditorPanel.listener = new EditPhotoRef(this);

        textPanel = findViewById(R.id.panelText);
        stickerPanel = findViewById(R.id.panelSticker);
        overlayPanel = findViewById(R.id.panelOverlay);
        emojiPanel = findViewById(R.id.panelEmoji);
        tunePanel = findViewById(R.id.panelTune);
        imagePanel = findViewById(R.id.panelImage);
        editorLayout = findViewById(R.id.editorLayout);

        // Text panel: the five text-style pages.
        editText = findViewById(R.id.edtText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing while no text element is current changes nothing on the canvas.
                if (textView != null) {
                    textView.setText(s.toString());
                }
            }
        });
        TextColorFragment textColor = new TextColorFragment();
        textColor.editor = this;
        TextFormatFragment textFormat = new TextFormatFragment();
        textFormat.host = this;
        TextHighlightFragment textHighlight = new TextHighlightFragment();
        textHighlight.host = this;
        TextSpacingFragment textSpacing = new TextSpacingFragment();
        textSpacing.host = this;
        TextStrokeFragment textStroke = new TextStrokeFragment();
        textStroke.host = this;
        FragmentTabAdapter textAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        textAdapter.addFragment(getString(R.string.editor_tab_color), textColor);
        textAdapter.addFragment(getString(R.string.editor_tab_format), textFormat);
        textAdapter.addFragment(getString(R.string.editor_tab_highlight), textHighlight);
        textAdapter.addFragment(getString(R.string.editor_tab_spacing), textSpacing);
        textAdapter.addFragment(getString(R.string.editor_tab_stroke), textStroke);
        ViewPager textPager = findViewById(R.id.pagerText);
        // A limit of 4 keeps all five style pages alive beside the current one.
        textPager.setOffscreenPageLimit(4);
        textPager.setAdapter(textAdapter);
        TabLayout textTabs = findViewById(R.id.tabText);
        textTabs.setupWithViewPager(textPager);
        for (int i = 0; i < textTabs.getTabCount(); i++) {
            textTabs.getTabAt(i).setIcon(tabIcon());
        }
        TabColorListener tabColor = new TabColorListener(this);
        // Adding tabColor only after the icons are set means it hears later selection changes
        // only.
        textTabs.addOnTabSelectedListener(tabColor);
        // Tab 0 was selected before the listener came, so it is tinted here.
        tabColor.onTabSelected(textTabs.getTabAt(0));

        // Sticker pages, overlays, emoji and tune.
        ViewPager stickerPager = findViewById(R.id.pagerSticker);
        stickerPager.setAdapter(new StickerPickerHost(getSupportFragmentManager(), this));
        ((TabLayout) findViewById(R.id.tabSticker)).setupWithViewPager(stickerPager);
        OverlayTabsFragment overlays = new OverlayTabsFragment();
        overlays.host = this;
        EmojiFragment emoji = new EmojiFragment();
        emoji.host = this;
        TuneFragment tuneFragment = new TuneFragment();
        tuneFragment.listener = this;
        // commitNow attaches the overlay, emoji and tune fragments before onCreate carries on,
        // rather than on a later main-thread pass.
        getSupportFragmentManager().beginTransaction().add(R.id.panelOverlay, overlays).add(R.id.panelEmoji, emoji)
                .add(R.id.panelTune, tuneFragment).commitNow();

        // Image panel of a selected sticker: colour page and alpha/rotation page.
        primaryPanel = findViewById(R.id.primaryPanel);
        secondaryPanel = findViewById(R.id.secondaryPanel);
        TabLayout imageTabs = findViewById(R.id.tabImage);
        // The listener is added before the tabs. TabLayout selects the first tab as it is added,
        // so the listener also hears that first selection.
        imageTabs.addOnTabSelectedListener(new TabSelectListener(this));
        imageTabs.addTab(imageTabs.newTab().setIcon(tabIcon()).setText(R.string.editor_tab_color));
        imageTabs.addTab(imageTabs.newTab().setIcon(tabIcon()).setText(R.string.editor_tab_alpha_rotate));
        RecyclerView colors = findViewById(R.id.rvColor);
        colors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colors.setAdapter(new ColorAdapter(this, new ColorApplier(this)));
        findViewById(R.id.btnPickColor).setOnClickListener(new ColorPickClickListener(this));
        alphaBar = findViewById(R.id.sbAlpha);
        alphaBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));
        rotationBar = findViewById(R.id.sbRotate);
        rotationBar.setOnSeekBarChangeListener(new RotationSeekListener(this));

        // Text is the only menu that adds an element straight away; the other menus only open
        // their panel.
        findViewById(R.id.menuText).setOnClickListener(v -> addText());
        findViewById(R.id.menuSticker).setOnClickListener(v -> showPanel(stickerPanel));
        findViewById(R.id.menuOverlay).setOnClickListener(v -> showPanel(overlayPanel));
        findViewById(R.id.menuEmoji).setOnClickListener(v -> showPanel(emojiPanel));
        findViewById(R.id.menuTune).setOnClickListener(v -> showPanel(tunePanel));
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvSave).setOnClickListener(v -> save());

        // The tool area follows the keyboard's height.
        keyboardHeightPopup = new KeyboardHeightPopup(this);
        keyboardHeightPopup.listener = new OffsetListener(this);
        // singletonList is immutable, so a second listener cannot be added to it; trying throws
        // UnsupportedOperationException.
        heightListeners = Collections.singletonList(new StatusBarPadder(this));
        // Posting runs ShowPopupTask on a later main-thread pass, after onCreate has returned.
        findViewById(android.R.id.content).post(new ShowPopupTask(this));
    }

    public static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            // With inJustDecodeBounds set this returns null and only fills options. It also
            // returns null for data BitmapFactory cannot decode.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public android.graphics.drawable.Drawable tabIcon() {
        return ContextCompat.getDrawable(this, R.drawable.editor_tab_icon).mutate();
    }

    /** Shows one tool panel and hides the others. */
    public void showPanel(View panel) {
        // Passing null, or a view not in the list, hides every panel.
        for (View view : new View[]{textPanel, stickerPanel, overlayPanel, emojiPanel, tunePanel, imagePanel}) {
            view.setVisibility(view == panel ? View.VISIBLE : View.GONE);
        }
    }

    /** Adds a text element (at most six elements), selects it and opens the keyboard on it. */
    public void addText() {
        // Six is the limit shared by all element kinds, since itemCount counts them together.
        if (itemCount >= 6) {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
            return;
        }
        PhotoEditorPanel panel = photoEditorPanel;
        View root = panel.inflateView(ElementType.TEXT);
        TextView text = root.findViewById(R.id.tvPhotoEditorText);
        text.setText(R.string.editor_text_default);
        View close = root.findViewById(R.id.imgPhotoEditorClose);
        View align = root.findViewById(R.id.imgPhotoEditorAlign);
        View zoom = root.findViewById(R.id.imgPhotoEditorZoom);
        FrameLayout border = root.findViewById(R.id.frmBorder);
        StickerTouchListener touchListener = panel.getTouchListener();
        touchListener.dragCallback = new StickerDragCallback(panel, close, align, zoom, border,
                new BorderHideRunnable(panel, close, align, zoom, border));
        root.setOnTouchListener(touchListener);
        panel.addViewToParent(root, ElementType.TEXT);
        // The new element is selected before the field gets focus, so typing goes to this text.
        panel.listener.onTextSelected(root, text);
        editText.requestFocus();
        // selectAll means the first keystroke replaces the whole field.
        editText.selectAll();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    /** Text colour with the alpha the colour page's bar set. */
    public void applyTextColor(int color) {
        // The RGB is kept and the alpha is replaced: color 0xFF3366CC with textAlpha 128 gives
        // 0x803366CC.
        textView.setTextColor((color & 0xFFFFFF) | (textAlpha << 24));
    }

    /** 1 bold italic, 2 bold, 3 italic, 4 normal, 5 all caps, 6 no caps. */
    public void setTextStyle(int code) {
        // Codes 5 and 6 change only the caps and keep the current typeface.
        if (code == 5 || code == 6) {
            textView.setAllCaps(code == 5);
            return;
        }
        int[] styles = {Typeface.BOLD_ITALIC, Typeface.BOLD, Typeface.ITALIC, Typeface.NORMAL};
        // code must be 1..4 here, because code - 1 indexes styles; other codes throw.
        textView.setTypeface(Typeface.create(defaultTypeface, styles[code - 1]));
    }

    /** 1 left, 2 centre, 3 right. */
    public void setTextAlign(int code) {
        int[] gravities = {Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END};
        // code must be 1..3. Vertical centring is ORed into every choice.
        textView.setGravity(gravities[code - 1] | Gravity.CENTER_VERTICAL);
    }

    /** Highlight colour #AARRGGBB: the highlight alpha before the colour's RGB. */
    public void setHighlightColor(int color) {
        highlightColor = color;
        TextColorDelegate delegate = highlightView.getDelegate();
        // Example: highlightAlpha "80" and color 0xFF00FF00 give "#8000FF00"; the colour's own
        // alpha byte is dropped.
        delegate.color = Color.parseColor("#" + highlightAlpha + String.format("%06X", color & 0xFFFFFF));
        delegate.update();
    }

    /** Sets one tune value (-50..50, 0 leaves the photo as it is) and filters the photo with all four. */
    public void applyTune(int kind, int value) {
        // kind must be a TUNE_* index, 0..3. The other three stored values are reused, so each
        // call rebuilds the whole filter.
        tune[kind] = value;
        ColorMatrix matrix = new ColorMatrix();
        ColorMatrix step = new ColorMatrix();
        // -50 gives 0, full grey; 0 leaves the colours as they are; 50 gives 2, double saturation.
        step.setSaturation(1 + tune[TUNE_SATURATION] / 50f);
        // postConcat applies each step after the previous one: saturation first, then hue, then
        // contrast and brightness.
        matrix.postConcat(step);
        // Each step turns the hue by 3.6 degrees, so -50..50 spans -180..180.
        matrix.postConcat(hueMatrix(tune[TUNE_HUE] * 3.6f));
        float contrast = 1 + tune[TUNE_CONTRAST] / 50f;
        // Contrast pivots on 128, so mid grey stays put: contrast 25 gives a factor of 1.5 and an
        // offset of -64. Brightness 50 adds 127.
        float offset = 128 * (1 - contrast) + tune[TUNE_BRIGHTNESS] * 2.54f;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        // The filter lives on the view only. save captures it because it draws the view tree.
        photoView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Rotation of the hue by degrees about the grey axis (the hueRotate matrix of SVG filters). */
    public static ColorMatrix hueMatrix(float degrees) {
        float cos = (float) Math.cos(Math.toRadians(degrees));
        float sin = (float) Math.sin(Math.toRadians(degrees));
        // These weights make the three channels sum unchanged for greys at any angle, so a
        // rotation moves only the hue.
        float r = 0.213f, g = 0.715f, b = 0.072f;
        return new ColorMatrix(new float[]{
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0});
    }

    /**
     * Draws the photo's part of the canvas (photo, tune filter and elements) at the photo's size into a new JPEG, puts
     * its path in place of PHOTO[POSITION] and returns the list as AFTER.
     */
    public void save() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Selection borders and handles are cleared first so they do not appear in the saved
        // image.
        photoEditorPanel.clearHelperBoxes();
        View canvasView = photoEditorPanel.parentView;
        // The output has the decoded bitmap's size, so a photo that was downsampled on load is
        // saved at the reduced size.
        Bitmap out = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Where the photo is drawn in the canvas, to the fraction of a pixel.
        RectF shown = new RectF(photoView.getDrawable().getBounds());
        // The image matrix turns the drawable's bounds into the area actually shown inside
        // photoView.
        photoView.getImageMatrix().mapRect(shown);
        // Adding photoView's position and padding moves the rect into the coordinates of
        // photoView's parent.
        shown.offset(photoView.getLeft() + photoView.getPaddingLeft(), photoView.getTop() + photoView.getPaddingTop());
        // Example: a 3000 px wide bitmap shown 1000 px wide at left 40 scales by 3 and shifts by
        // -40. Since the translate comes after the scale, a point at x maps to (x - 40) * 3, and
        // only the photo's area lands in out.
        canvas.scale(out.getWidth() / shown.width(), out.getHeight() / shown.height());
        canvas.translate(-shown.left, -shown.top);
        canvasView.draw(canvas);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal storage when external storage is not available. The millisecond
        // timestamp gives each save its own name.
        File file = new File(dir != null ? dir : getFilesDir(), "edit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        } catch (IOException e) {
            // On failure the screen stays open and no result is set.
            Toast.makeText(this, R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The incoming list is copied, and only the entry at position is replaced.
        ArrayList<String> after = new ArrayList<>(photos);
        after.set(position, file.getAbsolutePath());
        setResult(RESULT_EDITED, new Intent().putStringArrayListExtra("AFTER", after));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always asks through DiscardDialog, even when nothing has been edited.
        new DiscardDialog(this).show();
    }

    @Override
    public void onDestroy() {
        // The keyboard popup is dismissed here so that it does not outlive the activity's window.
        keyboardHeightPopup.dismiss();
        super.onDestroy();
    }
}
