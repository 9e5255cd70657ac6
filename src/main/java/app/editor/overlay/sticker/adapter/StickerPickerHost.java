/*
 * Backs a ViewPager with five fixed sticker page fragments. They are created once in the
 * constructor, and each is given this object as its listener. onStickerPicked forwards the
 * drawable id and the editor activity to StickerPagerAdapter.placeSticker, so picks from these
 * pages land on the photo the same way as picks from the overlay pages. getItem returns the same
 * instances on every call.
 */
package app.editor.overlay.sticker.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import app.editor.overlay.sticker.StickerPagerAdapter;
import app.ui.callbacks.ClickCallback;

/**
 * Pager of the five sticker pages of the editor; it is also their listener, and places the
 * picked sticker on the photo the same way as the overlay pages.
 */
public class StickerPickerHost extends FragmentPagerAdapter implements ClickCallback {
    public final EditPhotoActivity activity;
    public final Fragment[] pages;

    public StickerPickerHost(FragmentManager fm, EditPhotoActivity activity) {
        super(fm);
        this.activity = activity;
        BirthStickerFragment birth = new BirthStickerFragment();
        birth.listener = this;
        ChristStickerFragment christ = new ChristStickerFragment();
        christ.listener = this;
        CuteStickerFragment cute = new CuteStickerFragment();
        cute.listener = this;
        EmojiStickerFragment emoji = new EmojiStickerFragment();
        emoji.listener = this;
        FoodStickerFragment food = new FoodStickerFragment();
        food.listener = this;
        // This order fixes each page's index, and the titles in getPageTitle follow the same
        // order.
        this.pages = new Fragment[]{birth, christ, cute, emoji, food};
    }

    public void onStickerPicked(int drawableId) {
        StickerPagerAdapter.placeSticker(activity, drawableId);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int i) {
        return pages[i];
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Builds the title array on each call and indexes it like pages, so positions 0 to 4 match
        // the five pages.
        return new String[]{"生日", "圣诞", "可爱", "表情", "美食"}[i];
    }
}
