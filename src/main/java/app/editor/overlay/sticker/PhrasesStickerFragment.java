/*
 * Shows the phrase page of the sticker picker as a four-column grid of phrase drawables, and
 * passes a tapped sticker's drawable id up to the pager adapter that owns this page. The
 * StickerAdapter built in onCreateView gets this fragment as its click listener, so a tap in the
 * grid comes back to onStickerSelected. That method casts stickerListener to StickerPagerAdapter
 * and calls addSticker. StickerPagerAdapter sets stickerListener right after it constructs the
 * fragment; while the field is null, taps do nothing.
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

public class PhrasesStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {
    /**
     * Rebuilt on every onCreateView in the order of the add calls below, and each entry wraps one
     * drawable resource id.
     */
    public ArrayList<SizeHolder> stickers;

    public RecyclerView recyclerView;

    /**
     * Set by the StickerPagerAdapter constructor. onStickerSelected casts this field to
     * StickerPagerAdapter, so any other SelectionCallback assigned here would throw
     * ClassCastException on the first tap.
     */
    public SelectionCallback stickerListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frm_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        // Four stickers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 4));
        // A new list is made each time the view is created, so recreating the view does not append
        // duplicate entries.
        stickers = new ArrayList();
        stickers.add(new SizeHolder(R.drawable.phrases01));
        stickers.add(new SizeHolder(R.drawable.phrases02));
        stickers.add(new SizeHolder(R.drawable.phrases03));
        stickers.add(new SizeHolder(R.drawable.phrases04));
        stickers.add(new SizeHolder(R.drawable.phrases05));
        stickers.add(new SizeHolder(R.drawable.phrases06));
        stickers.add(new SizeHolder(R.drawable.phrases07));
        stickers.add(new SizeHolder(R.drawable.phrases08));
        stickers.add(new SizeHolder(R.drawable.phrases09));
        stickers.add(new SizeHolder(R.drawable.phrases10));
        stickers.add(new SizeHolder(R.drawable.phrases11));
        stickers.add(new SizeHolder(R.drawable.phrases12));
        stickers.add(new SizeHolder(R.drawable.phrases13));
        stickers.add(new SizeHolder(R.drawable.phrases14));
        stickers.add(new SizeHolder(R.drawable.phrases15));
        stickers.add(new SizeHolder(R.drawable.phrases16));
        stickers.add(new SizeHolder(R.drawable.phrases17));
        stickers.add(new SizeHolder(R.drawable.phrases18));

        stickers.add(new SizeHolder(R.drawable.phrases20));
        stickers.add(new SizeHolder(R.drawable.phrases21));
        stickers.add(new SizeHolder(R.drawable.phrases22));
        stickers.add(new SizeHolder(R.drawable.phrases23));
        stickers.add(new SizeHolder(R.drawable.phrases24));
        stickers.add(new SizeHolder(R.drawable.phrases25));
        stickers.add(new SizeHolder(R.drawable.phrases26));
        stickers.add(new SizeHolder(R.drawable.phrases27));
        stickers.add(new SizeHolder(R.drawable.phrases28));
        stickers.add(new SizeHolder(R.drawable.phrases29));
        stickers.add(new SizeHolder(R.drawable.phrases30));
        stickers.add(new SizeHolder(R.drawable.phrases31));
        stickers.add(new SizeHolder(R.drawable.phrases32));
        stickers.add(new SizeHolder(R.drawable.phrases33));
        stickers.add(new SizeHolder(R.drawable.phrases34));
        stickers.add(new SizeHolder(R.drawable.phrases35));
        stickers.add(new SizeHolder(R.drawable.phrases36));
        stickers.add(new SizeHolder(R.drawable.phrases37));
        stickers.add(new SizeHolder(R.drawable.phrases38));
        stickers.add(new SizeHolder(R.drawable.phrases39));
        // Passing this fragment as the listener is what routes taps in the grid back to
        // onStickerSelected.
        StickerAdapter stickerAdapter = new StickerAdapter(this.stickers, this.getActivity(), this);
        recyclerView.setAdapter(stickerAdapter);
        return view;
    }

    @Override
    public void onStickerSelected(int drawableId) {
        // The null check covers a fragment that was not created by StickerPagerAdapter. Otherwise
        // the call reaches addSticker, which places the sticker only if the overlay fragment has a
        // host.
        if (stickerListener != null) {
            ((StickerPagerAdapter) stickerListener).addSticker(drawableId);
        }
    }
}
