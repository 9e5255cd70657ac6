/*
 * Handles select and remove events from SelectedPhotoActivity's photo list. Removal edits the
 * activity's photoItems and refreshes photoAdapter; selection records the pick on the activity and
 * loads its image path into photoView with Glide.
 */
package app.ui.handlers;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.ui.callbacks.ItemActionListener;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.SelectedPhotoActivity;

public final class PhotoListener implements ItemActionListener {

    public final SelectedPhotoActivity activity;

    public PhotoListener(SelectedPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRemove(View view, int index) {
        // The list changes before notifyDataSetChanged so the adapter redraws from the updated
        // contents.
        activity.photoItems.remove(index);
        activity.photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelect(View view, int position) {
        activity.selectedPosition = position;
        activity.selectedItem = activity.photoItems.get(position);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // Center-cropped; the placeholder shows while loading and the broken-image drawable if the
        // load fails.
        options.centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp);
        RequestManager glide = Glide.with(activity);
        RequestBuilder<Drawable> request = glide.load(activity.selectedItem.path).apply(options);
        // A copy at a tenth of the size loads first as a quick preview.
        request.thumbnail(0.1f);
        request.into(activity.photoView);
    }
}
