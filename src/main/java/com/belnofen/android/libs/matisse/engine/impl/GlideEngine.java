/*
 * Two Glide loads that use the image view's context. loadThumbnail requests a square size-by-size,
 * centre-cropped image with a placeholder while loading. loadImage fits the whole image inside the
 * view and shows a broken-image drawable if loading fails.
 */
package com.belnofen.android.libs.matisse.engine.impl;

import android.net.Uri;
import android.widget.ImageView;

import com.belnofen.android.storymaker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the picker's images through Glide.
 */
public class GlideEngine {

    public void loadThumbnail(ImageView imageView, Uri uri, int size) {
        Glide.with(imageView.getContext()).load(uri)
                .apply(new RequestOptions().override(size, size).centerCrop()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp))
                .into(imageView);
    }

    public void loadImage(ImageView imageView, Uri uri) {
        Glide.with(imageView.getContext()).load(uri)
                .apply(new RequestOptions().fitCenter().error(R.drawable.__picker_ic_broken_image_black_48dp))
                .into(imageView);
    }
}
