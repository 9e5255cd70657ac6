/*
 * Shows the travel page of the sticker picker as a four-column grid of twenty drawables, and
 * passes a tapped sticker's drawable id to addSticker on the StickerPagerAdapter that created it.
 * onCreateView fills the list and builds a StickerAdapter whose click listener is this fragment.
 * onStickerSelected forwards the id only when stickerListener is set.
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

public class TravelStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {
    public ArrayList<SizeHolder> stickers;

    public RecyclerView recyclerView;

    /**
     * Assigned by the StickerPagerAdapter constructor before the page is shown. The cast in
     * onStickerSelected requires that type.
     */
    public SelectionCallback stickerListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frm_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        // With twenty items and four columns, the grid has five full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 4));
        // A new list on each onCreateView, so returning to this tab after its view was destroyed
        // rebuilds the same twenty entries rather than adding more.
        stickers = new ArrayList();
        stickers.add(new SizeHolder(R.drawable.travel01));
        stickers.add(new SizeHolder(R.drawable.travel02));
        stickers.add(new SizeHolder(R.drawable.travel03));
        stickers.add(new SizeHolder(R.drawable.travel04));
        stickers.add(new SizeHolder(R.drawable.travel05));
        stickers.add(new SizeHolder(R.drawable.travel06));
        stickers.add(new SizeHolder(R.drawable.travel07));
        stickers.add(new SizeHolder(R.drawable.travel08));
        stickers.add(new SizeHolder(R.drawable.travel09));
        stickers.add(new SizeHolder(R.drawable.travel10));
        stickers.add(new SizeHolder(R.drawable.travel11));
        stickers.add(new SizeHolder(R.drawable.travel12));
        stickers.add(new SizeHolder(R.drawable.travel13));
        stickers.add(new SizeHolder(R.drawable.travel14));
        stickers.add(new SizeHolder(R.drawable.travel15));
        stickers.add(new SizeHolder(R.drawable.travel16));
        stickers.add(new SizeHolder(R.drawable.travel17));
        stickers.add(new SizeHolder(R.drawable.travel18));
        stickers.add(new SizeHolder(R.drawable.travel19));
        stickers.add(new SizeHolder(R.drawable.travel20));
        StickerAdapter stickerAdapter = new StickerAdapter(this.stickers, this.getActivity(), this);
        recyclerView.setAdapter(stickerAdapter);
        return view;
    }

    @Override
    public void onStickerSelected(int drawableId) {
        // A null listener makes taps do nothing; otherwise addSticker decides whether a host
        // exists to place the sticker on.
        if (stickerListener != null) {
            ((StickerPagerAdapter) stickerListener).addSticker(drawableId);
        }
    }
}
