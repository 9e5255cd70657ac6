/*
 * Binds SizeHolder drawable ids to image tiles in a sticker grid. Each holder sets its click
 * listener once at creation. On each tap, that listener reads the current adapter position and
 * sends the item's drawableId to the OnStickerClickListener. The list is held by reference, so
 * whoever changes it must notify the adapter.
 */
package app.editor.overlay.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.storymaker.R;

import java.util.ArrayList;

import app.model.SizeHolder;

/**
 * Grid adapter of a sticker page: each SizeHolder holds a drawable id, and a tap hands that id to
 * the page.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    public final ArrayList<SizeHolder> stickers;
    public final Context context;
    public final OnStickerClickListener listener;

    public interface OnStickerClickListener {
        /**
         * Receives the drawable resource id of the tapped sticker, not its position.
         */
        void onStickerSelected(int drawableId);
    }

    public StickerAdapter(ArrayList<SizeHolder> stickers, Context context, OnStickerClickListener listener) {
        this.stickers = stickers;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        holder.image.setImageResource(stickers.get(position).drawableId);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StickerHolder(View root) {
            super(root);
            image = root.findViewById(R.id.imgSticker);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not bind time, so the id follows the
                    // list's current order.
                    listener.onStickerSelected(stickers.get(getAdapterPosition()).drawableId);
                }
            });
        }
    }
}
