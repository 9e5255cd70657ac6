package app.ui.handlers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.media.gallery.common.adapter.PhotoAdapter;
import app.model.MediaItem;
import app.ui.callbacks.ItemActionListener;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.VideoActivity;

/**
 * Handles taps on the video list: removing entries and previewing the tapped one.
 */
public final class VideoListener implements ItemActionListener {

    public final VideoActivity activity;

    public VideoListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRemove(View view, int index) {
        // Removing shifts later entries down by one, so the index must match the current list.
        activity.items.remove(index);
        PhotoAdapter photoAdapter = activity.photoAdapter;
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelect(View view, int position) {
        activity.selectedPosition = position;
        // The position and item are stored together; get throws if position is outside the list.
        activity.selectedItem = activity.items.get(position);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp);
        RequestManager with = Glide.with(activity);
        MediaItem mediaItem = activity.selectedItem;
        // Loads the item's path with the options above; a new select replaces the pending load in
        // photoImage.
        RequestBuilder<Drawable> thumbnail = with.load(mediaItem.path).apply(options);
        thumbnail.thumbnail(0.1f);
        ImageView imageView2 = activity.photoImage;

        thumbnail.into(imageView2);

    }
}
