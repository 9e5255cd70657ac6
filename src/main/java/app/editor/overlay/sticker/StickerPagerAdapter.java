/*
 * Supplies the sticker picker's tab pages and turns a picked drawable into a movable sticker view
 * on the photo being edited. The constructor creates seven category fragments and points each
 * one's stickerListener back at this adapter. A tap in a page calls addSticker, which reaches the
 * EditPhotoActivity through the OverlayStickerListener passed in and hands it to placeSticker.
 * placeSticker scales the bitmap so its long side is 300 px and refuses to add once the activity
 * reports six items. Otherwise it inflates an image element, shows its border and handles for 2500
 * ms, and wires its drag handling before adding it to the panel.
 */
package app.editor.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import app.editor.element.BorderHideRunnable;
import app.editor.element.ElementType;
import app.editor.element.PhotoEditorPanel;
import app.editor.element.StickerDragCallback;
import app.editor.element.StickerTouchListener;
import app.editor.overlay.OverlayTabsFragment.OverlayStickerListener;
import app.ui.callbacks.SelectionCallback;

public class StickerPagerAdapter extends FragmentPagerAdapter implements SelectionCallback {

    /**
     * Filled once at construction, and getItem returns these same instances, so every page shares
     * this adapter as its listener.
     */
    public Fragment[] pages;


    /**
     * Typed as the interface, but addSticker casts it to OverlayStickerListener, so callers must
     * pass that class.
     */
    public OnStickerSelectListener selectListener;

    public StickerPagerAdapter(FragmentManager fm, Context context, OnStickerSelectListener onStickerSelectListener) {
        super(fm);
        PhrasesStickerFragment frmPhrases = new PhrasesStickerFragment();
        frmPhrases.stickerListener = this;

        LoveStickerFragment frmLove = new LoveStickerFragment();
        frmLove.stickerListener = this;

        ChristmasStickerFragment frmChristmas = new ChristmasStickerFragment();
        frmChristmas.stickerListener = this;

        SummerStickerFragment frmSummer = new SummerStickerFragment();
        frmSummer.stickerListener = this;

        QuoteStickerFragment frmQuote = new QuoteStickerFragment();

        frmQuote.stickerListener = this;
        TravelStickerFragment frmTravel = new TravelStickerFragment();
        frmTravel.stickerListener = this;

        MovieStickerFragment frmMovie = new MovieStickerFragment();
        frmMovie.stickerListener = this;

        // This array sets the page order; the titles returned by getPageTitle must keep the same
        // index order.
        this.pages = new Fragment[]{frmPhrases, frmLove, frmChristmas, frmSummer, frmQuote, frmTravel, frmMovie};
        this.selectListener = onStickerSelectListener;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    public void addSticker(int resID) {
        OverlayStickerListener listener = (OverlayStickerListener) selectListener;
        // When the overlay fragment has no host, the picked sticker is dropped without any
        // feedback.
        if (listener.fragment.host != null) {
            placeSticker((EditPhotoActivity) listener.fragment.host, resID);
        }
    }

    /** Places the drawable resID on the photo; StickerPickerHost's pages use it too. */
    public static void placeSticker(EditPhotoActivity activity, int resID) {
        {
            // Decoded at full size, first to read its dimensions and then as the source of the
            // scaled copy.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resID);

            float longSide = 300.0f;
            int intWidth = 300;
            int intHeight = 300;
            // the longer side becomes 300 px, the other keeps the aspect ratio
            if (bitmap.getWidth() > bitmap.getHeight()) {
                intHeight = (int) (longSide / ((float) bitmap.getWidth()) * ((float) bitmap.getHeight()));
            } else {
                intWidth = (int) (longSide / ((float) bitmap.getHeight()) * ((float) bitmap.getWidth()));
            }
            // at most 6 items may be placed on the photo
            if (activity.itemCount < 6) {


                PhotoEditorPanel panel = activity.photoEditorPanel;
                // Passing false turns off bilinear filtering while scaling.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, intWidth, intHeight, false);
                View stickerView = panel.inflateView(ElementType.IMAGE);
                ImageView imageView = stickerView.findViewById(R.id.imgPhotoEditorImage);
                FrameLayout frameLayout = stickerView.findViewById(R.id.frmBorder);
                View imgPhotoEditorClose = stickerView.findViewById(R.id.imgPhotoEditorClose);
                View imgPhotoEditorAlign = stickerView.findViewById(R.id.imgPhotoEditorAlign);
                View imgPhotoEditorZoom = stickerView.findViewById(R.id.imgPhotoEditorZoom);
                imageView.setImageBitmap(scaled);
                // The same runnable instance is posted below and also handed to
                // StickerDragCallback.
                BorderHideRunnable borderHideRunnable = new BorderHideRunnable(panel, imgPhotoEditorClose, imgPhotoEditorAlign, imgPhotoEditorZoom, frameLayout);
                // The handles and rounded border are shown right away, so the new sticker appears
                // selected until the posted runnable runs 2500 ms later.
                imgPhotoEditorClose.setVisibility(View.VISIBLE);
                imgPhotoEditorAlign.setVisibility(View.VISIBLE);
                imgPhotoEditorZoom.setVisibility(View.VISIBLE);
                frameLayout.setBackgroundResource(R.drawable.rounded_border_tv);
                // removeCallbacks matches by Runnable instance, and this instance was just
                // created, so nothing already queued is removed. postDelayed then schedules it
                // 2500 ms later on the panel's handler.
                panel.handler.removeCallbacks(borderHideRunnable);
                panel.handler.postDelayed(borderHideRunnable, 2500);

                StickerTouchListener touchListener = panel.getTouchListener();

                // Assigning dragCallback replaces the callback on whatever listener
                // getTouchListener returned. The callback gets every handle, the border, the
                // runnable and the scaled bitmap of this sticker.
                touchListener.dragCallback = new StickerDragCallback(panel, imgPhotoEditorClose, imgPhotoEditorAlign, imgPhotoEditorZoom, frameLayout, borderHideRunnable, imageView, stickerView, scaled);
                stickerView.setOnTouchListener(touchListener);
                // The view is added last, after its touch listener is attached.
                panel.addViewToParent(stickerView, ElementType.IMAGE);
            } else {
                // When six or more items exist, R.string.max_item is shown and nothing is added.
                Toast.makeText(activity, R.string.max_item, Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public int getCount() {
        // Always seven, the length of pages.
        return this.pages.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Titles are matched to pages by index alone, so this switch must follow the order of the
        // pages array. Indexes above 6 get an empty title.
        switch (i) {
            case 0:
                return "\u77ed\u8bed";
            case 1:
                return "\u7231\u60c5";
            case 2:
                return "\u5723\u8bde\u8282";
            case 3:
                return "\u590f\u5929";
            case 4:
                return "\u9f13\u52b1";
            case 5:
                return "\u65c5\u884c";
            case 6:
                return "\u6fc0\u52b1";

            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the prebuilt instance. An index outside 0..6 throws
        // ArrayIndexOutOfBoundsException.
        return this.pages[i];
    }

    /**
     * Declares no methods; it only gives a type to the listener passed to the constructor, which
     * addSticker then casts.
     */
    public interface OnStickerSelectListener {
    }
}
