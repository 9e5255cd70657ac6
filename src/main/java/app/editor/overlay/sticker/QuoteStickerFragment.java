/*
 * Shows the quote page of the sticker picker as a four-column grid of fourteen drawables, and
 * forwards a tapped sticker's drawable id to the StickerPagerAdapter that owns the page.
 * onCreateView builds the list and an adapter that calls back into onStickerSelected. That
 * callback relies on stickerListener having been set by the pager adapter.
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

import app.editor.overlay.sticker.adapter.StickerAdapter;
import app.model.SizeHolder;
import app.ui.callbacks.SelectionCallback;

public class QuoteStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {
    public ArrayList<SizeHolder> stickers;

    public RecyclerView recyclerView;

    /**
     * When this field is not null it must hold a StickerPagerAdapter, because onStickerSelected
     * casts it to that class.
     */
    public SelectionCallback stickerListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frm_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 4));
        // Recreated each time the view is created, so the grid never gathers duplicate entries.
        stickers = new ArrayList();
        stickers.add(new SizeHolder(R.drawable.quote01));
        stickers.add(new SizeHolder(R.drawable.quote02));
        stickers.add(new SizeHolder(R.drawable.quote03));
        stickers.add(new SizeHolder(R.drawable.quote04));
        stickers.add(new SizeHolder(R.drawable.quote05));
        stickers.add(new SizeHolder(R.drawable.quote06));
        stickers.add(new SizeHolder(R.drawable.quote07));
        stickers.add(new SizeHolder(R.drawable.quote08));
        stickers.add(new SizeHolder(R.drawable.quote09));
        stickers.add(new SizeHolder(R.drawable.quote10));
        stickers.add(new SizeHolder(R.drawable.quote11));
        stickers.add(new SizeHolder(R.drawable.quote12));
        stickers.add(new SizeHolder(R.drawable.quote13));
        stickers.add(new SizeHolder(R.drawable.quote14));
        StickerAdapter stickerAdapter = new StickerAdapter(this.stickers, this.getActivity(), this);
        recyclerView.setAdapter(stickerAdapter);
        return view;
    }

    @Override
    public void onStickerSelected(int drawableId) {
        // With no listener, a tap is ignored without any feedback.
        if (stickerListener != null) {
            ((StickerPagerAdapter) stickerListener).addSticker(drawableId);
        }
    }
}
