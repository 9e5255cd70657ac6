/*
 * Shows fifty-two love sticker drawables in a four-column grid and forwards the tapped one to the
 * sticker pager adapter. onCreateView rebuilds the list each time the view is created. It hands
 * the list, with this fragment as click listener, to a StickerAdapter, which reports taps through
 * onStickerSelected.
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
 * Grid of love stickers.
 */
public class LoveStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {

    /**
     * Stays null until assigned from outside, and while it is null taps are ignored. It must be
     * the StickerPagerAdapter, since onStickerSelected casts it to one.
     */
    public SelectionCallback stickerListener;
    public RecyclerView stickerRecycler;
    /**
     * Replaced with a fresh list on each onCreateView, so it holds the entries of the current view
     * only.
     */
    public ArrayList<SizeHolder> stickers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frm_sticker_recyclerview, container, false);

        stickerRecycler = root.findViewById(R.id.recyclerSticker);
        // Four columns, so the fifty-two entries fill thirteen full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        stickerRecycler.setLayoutManager(layoutManager);

        // List order is grid order, from love01 to love52. Adding, removing or reordering lines
        // here changes what each grid cell shows.
        ArrayList<SizeHolder> list = new ArrayList<>();
        list.add(new SizeHolder(R.drawable.love01));
        list.add(new SizeHolder(R.drawable.love02));
        list.add(new SizeHolder(R.drawable.love03));
        list.add(new SizeHolder(R.drawable.love04));
        list.add(new SizeHolder(R.drawable.love05));
        list.add(new SizeHolder(R.drawable.love06));
        list.add(new SizeHolder(R.drawable.love07));
        list.add(new SizeHolder(R.drawable.love08));
        list.add(new SizeHolder(R.drawable.love09));
        list.add(new SizeHolder(R.drawable.love10));
        list.add(new SizeHolder(R.drawable.love11));
        list.add(new SizeHolder(R.drawable.love12));
        list.add(new SizeHolder(R.drawable.love13));
        list.add(new SizeHolder(R.drawable.love14));
        list.add(new SizeHolder(R.drawable.love15));
        list.add(new SizeHolder(R.drawable.love16));
        list.add(new SizeHolder(R.drawable.love17));
        list.add(new SizeHolder(R.drawable.love18));
        list.add(new SizeHolder(R.drawable.love19));
        list.add(new SizeHolder(R.drawable.love20));
        list.add(new SizeHolder(R.drawable.love21));
        list.add(new SizeHolder(R.drawable.love22));
        list.add(new SizeHolder(R.drawable.love23));
        list.add(new SizeHolder(R.drawable.love24));
        list.add(new SizeHolder(R.drawable.love25));
        list.add(new SizeHolder(R.drawable.love26));
        list.add(new SizeHolder(R.drawable.love27));
        list.add(new SizeHolder(R.drawable.love28));
        list.add(new SizeHolder(R.drawable.love29));
        list.add(new SizeHolder(R.drawable.love30));
        list.add(new SizeHolder(R.drawable.love31));
        list.add(new SizeHolder(R.drawable.love32));
        list.add(new SizeHolder(R.drawable.love33));
        list.add(new SizeHolder(R.drawable.love34));
        list.add(new SizeHolder(R.drawable.love35));
        list.add(new SizeHolder(R.drawable.love36));
        list.add(new SizeHolder(R.drawable.love37));
        list.add(new SizeHolder(R.drawable.love38));
        list.add(new SizeHolder(R.drawable.love39));
        list.add(new SizeHolder(R.drawable.love40));
        list.add(new SizeHolder(R.drawable.love41));
        list.add(new SizeHolder(R.drawable.love42));
        list.add(new SizeHolder(R.drawable.love43));
        list.add(new SizeHolder(R.drawable.love44));
        list.add(new SizeHolder(R.drawable.love45));
        list.add(new SizeHolder(R.drawable.love46));
        list.add(new SizeHolder(R.drawable.love47));
        list.add(new SizeHolder(R.drawable.love48));
        list.add(new SizeHolder(R.drawable.love49));
        list.add(new SizeHolder(R.drawable.love50));
        list.add(new SizeHolder(R.drawable.love51));
        list.add(new SizeHolder(R.drawable.love52));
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
