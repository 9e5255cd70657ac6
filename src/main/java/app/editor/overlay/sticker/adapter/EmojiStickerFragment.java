/*
 * Displays 18 numbered drawables in a four-column grid and forwards the drawable id of a tapped
 * item to a host. onCreateView inflates the layout, sets up the RecyclerView and rebuilds the
 * stickers list. It then attaches a StickerAdapter that reports taps back to this fragment, and
 * onStickerSelected relays each tap through the public listener field.
 */
package app.editor.overlay.sticker.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.storymaker.R;

import java.util.ArrayList;

import app.model.SizeHolder;
import app.ui.callbacks.ClickCallback;

public class EmojiStickerFragment extends androidx.fragment.app.Fragment implements StickerAdapter.OnStickerClickListener {
    public ArrayList<SizeHolder> stickers;
    public ClickCallback listener;
    public RecyclerView recyclerView;

    // Builds the four-column sticker grid
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        stickers = new ArrayList<>();
        // 18 entries at 4 per row give four full rows and 2 in a fifth; em06, at index 5, sits in
        // row 1, column 1, counting from zero.
        stickers.add(new SizeHolder(R.drawable.em01));
        stickers.add(new SizeHolder(R.drawable.em02));
        stickers.add(new SizeHolder(R.drawable.em03));
        stickers.add(new SizeHolder(R.drawable.em04));
        stickers.add(new SizeHolder(R.drawable.em05));
        stickers.add(new SizeHolder(R.drawable.em06));
        stickers.add(new SizeHolder(R.drawable.em07));
        stickers.add(new SizeHolder(R.drawable.em08));
        stickers.add(new SizeHolder(R.drawable.em09));
        stickers.add(new SizeHolder(R.drawable.em10));
        stickers.add(new SizeHolder(R.drawable.em11));
        stickers.add(new SizeHolder(R.drawable.em12));
        stickers.add(new SizeHolder(R.drawable.em13));
        stickers.add(new SizeHolder(R.drawable.em14));
        stickers.add(new SizeHolder(R.drawable.em15));
        stickers.add(new SizeHolder(R.drawable.em16));
        stickers.add(new SizeHolder(R.drawable.em17));
        stickers.add(new SizeHolder(R.drawable.em18));

        // This fragment is handed in as the adapter's OnStickerClickListener, so taps arrive in
        // onStickerSelected.
        recyclerView.setAdapter(new StickerAdapter(stickers, getActivity(), this));
        return view;
    }

    /**
     * Passes the drawable id to the listener cast as StickerPickerHost; with no listener set the
     * tap is ignored, and a listener of another type throws ClassCastException.
     */
    @Override
    public void onStickerSelected(int drawableId) {
        ClickCallback clickCallback = this.listener;
        if (clickCallback != null) {
            ((StickerPickerHost) clickCallback).onStickerPicked(drawableId);
        }
    }
}
