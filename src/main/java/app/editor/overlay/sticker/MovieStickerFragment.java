/*
 * Shows nineteen movie sticker drawables in a four-column grid and forwards the tapped one to the
 * sticker pager adapter. onCreateView rebuilds the list each time the view is created. It hands
 * the list, with this fragment as click listener, to a StickerAdapter, which calls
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
 * Grid of movie stickers.
 */
public class MovieStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {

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
        // Four columns, so the nineteen entries fill four full rows and leave three in the last
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        stickerRecycler.setLayoutManager(layoutManager);

        // List order is grid order, from mov01 to mov19.
        ArrayList<SizeHolder> list = new ArrayList<>();
        list.add(new SizeHolder(R.drawable.mov01));
        list.add(new SizeHolder(R.drawable.mov02));
        list.add(new SizeHolder(R.drawable.mov03));
        list.add(new SizeHolder(R.drawable.mov04));
        list.add(new SizeHolder(R.drawable.mov05));
        list.add(new SizeHolder(R.drawable.mov06));
        list.add(new SizeHolder(R.drawable.mov07));
        list.add(new SizeHolder(R.drawable.mov08));
        list.add(new SizeHolder(R.drawable.mov09));
        list.add(new SizeHolder(R.drawable.mov10));
        list.add(new SizeHolder(R.drawable.mov11));
        list.add(new SizeHolder(R.drawable.mov12));
        list.add(new SizeHolder(R.drawable.mov13));
        list.add(new SizeHolder(R.drawable.mov14));
        list.add(new SizeHolder(R.drawable.mov15));
        list.add(new SizeHolder(R.drawable.mov16));
        list.add(new SizeHolder(R.drawable.mov17));
        list.add(new SizeHolder(R.drawable.mov18));
        list.add(new SizeHolder(R.drawable.mov19));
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
