/*
 * Shows a fixed set of 22 drawables as a tappable grid and passes the id of the one tapped to
 * outside code. onCreateView inflates the layout, gives the RecyclerView a four-span
 * GridLayoutManager, and fills stickers in numbered order. It then hands the list to a
 * StickerAdapter with this fragment as that adapter's click listener. A tap comes back through
 * onStickerSelected, which relays the id to whatever the public listener field holds, so that
 * field has to be assigned from outside before taps do anything.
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

public class BirthStickerFragment extends androidx.fragment.app.Fragment implements StickerAdapter.OnStickerClickListener {
    /**
     * Recreated on every onCreateView call, so a rebuilt view never doubles the entries; it is
     * null until the first view is made.
     */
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
        // Insertion order is grid order: with 4 spans, index i lands in row i / 4 and column i %
        // 4, so the 22 entries fill five full rows and leave 2 in a sixth.
        stickers.add(new SizeHolder(R.drawable.birth01));
        stickers.add(new SizeHolder(R.drawable.birth02));
        stickers.add(new SizeHolder(R.drawable.birth03));
        stickers.add(new SizeHolder(R.drawable.birth04));
        stickers.add(new SizeHolder(R.drawable.birth05));
        stickers.add(new SizeHolder(R.drawable.birth06));
        stickers.add(new SizeHolder(R.drawable.birth07));
        stickers.add(new SizeHolder(R.drawable.birth08));
        stickers.add(new SizeHolder(R.drawable.birth09));
        stickers.add(new SizeHolder(R.drawable.birth10));
        stickers.add(new SizeHolder(R.drawable.birth11));
        stickers.add(new SizeHolder(R.drawable.birth12));
        stickers.add(new SizeHolder(R.drawable.birth13));
        stickers.add(new SizeHolder(R.drawable.birth14));
        stickers.add(new SizeHolder(R.drawable.birth15));
        stickers.add(new SizeHolder(R.drawable.birth16));
        stickers.add(new SizeHolder(R.drawable.birth17));
        stickers.add(new SizeHolder(R.drawable.birth18));
        stickers.add(new SizeHolder(R.drawable.birth19));
        stickers.add(new SizeHolder(R.drawable.birth20));
        stickers.add(new SizeHolder(R.drawable.birth21));
        stickers.add(new SizeHolder(R.drawable.birth22));


        recyclerView.setAdapter(new StickerAdapter(stickers, getActivity(), this));
        return view;
    }

    /**
     * The tapped sticker's drawable id is forwarded. A null listener drops the click, and a
     * listener that is not a StickerPickerHost throws ClassCastException.
     */
    @Override
    public void onStickerSelected(int drawableId) {
        // Reading the field once keeps the null check and the call on the same reference.
        ClickCallback clickCallback = this.listener;
        if (clickCallback != null) {
            ((StickerPickerHost) clickCallback).onStickerPicked(drawableId);
        }
    }
}
