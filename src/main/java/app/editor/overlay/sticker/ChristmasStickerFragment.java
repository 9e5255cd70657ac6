/*
 * Shows sixteen Christmas overlay drawables in a four-column grid and forwards the tapped one to
 * the sticker pager adapter. onCreateView rebuilds the list each time the view is created. It
 * hands the list, with this fragment as click listener, to a StickerAdapter, which calls
 * onStickerSelected with the drawable id.
 */
package app.editor.overlay.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.belnofen.android.storymaker.R;

import java.util.ArrayList;

import app.ui.callbacks.SelectionCallback;
import app.model.SizeHolder;
import app.editor.overlay.sticker.adapter.StickerAdapter;

/**
 * Grid of Christmas overlay stickers.
 */
public class ChristmasStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {

    /**
     * Stays null until assigned from outside, and while it is null taps are ignored. It must be
     * the StickerPagerAdapter, since onStickerSelected casts it to one.
     */
    public SelectionCallback stickerListener;
    public RecyclerView stickerRecycler;
    public ArrayList<SizeHolder> stickers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frm_sticker_recyclerview, container, false);

        stickerRecycler = root.findViewById(R.id.recyclerSticker);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        stickerRecycler.setLayoutManager(layoutManager);

        // List order is grid order, from over_christmas01 to over_christmas16, filling four rows
        // of four.
        ArrayList<SizeHolder> list = new ArrayList<>();
        list.add(new SizeHolder(R.drawable.over_christmas01));
        list.add(new SizeHolder(R.drawable.over_christmas02));
        list.add(new SizeHolder(R.drawable.over_christmas03));
        list.add(new SizeHolder(R.drawable.over_christmas04));
        list.add(new SizeHolder(R.drawable.over_christmas05));
        list.add(new SizeHolder(R.drawable.over_christmas06));
        list.add(new SizeHolder(R.drawable.over_christmas07));
        list.add(new SizeHolder(R.drawable.over_christmas08));
        list.add(new SizeHolder(R.drawable.over_christmas09));
        list.add(new SizeHolder(R.drawable.over_christmas10));
        list.add(new SizeHolder(R.drawable.over_christmas11));
        list.add(new SizeHolder(R.drawable.over_christmas12));
        list.add(new SizeHolder(R.drawable.over_christmas13));
        list.add(new SizeHolder(R.drawable.over_christmas14));
        list.add(new SizeHolder(R.drawable.over_christmas15));
        list.add(new SizeHolder(R.drawable.over_christmas16));
        this.stickers = list;

        // The adapter gets the same list instance that stickers holds.
        StickerAdapter stickerAdapter = new StickerAdapter(this.stickers, getActivity(), this);
        stickerRecycler.setAdapter(stickerAdapter);

        return root;
    }

    @Override
    public void onStickerSelected(int drawableId) {
        SelectionCallback host = stickerListener;
        if (host != null) {
            ((StickerPagerAdapter) host).addSticker(drawableId);
        }
    }
}
