/*
 * Shows the summer page of the sticker picker as a four-column grid of nine drawables, and sends
 * the drawable id of a tapped sticker to the StickerPagerAdapter that owns the page. The grid's
 * adapter calls onStickerSelected because this fragment is its listener. That method does anything
 * only once StickerPagerAdapter has set stickerListener.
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

public class SummerStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {
    public ArrayList<SizeHolder> stickers;

    public RecyclerView recyclerView;

    /**
     * Cast to StickerPagerAdapter when used, so only that class may be assigned here.
     */
    public SelectionCallback stickerListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frm_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 4));
        // A new list on each onCreateView, so the nine entries are never added twice.
        stickers = new ArrayList();
        stickers.add(new SizeHolder(R.drawable.summer01));
        stickers.add(new SizeHolder(R.drawable.summer02));
        stickers.add(new SizeHolder(R.drawable.summer03));
        stickers.add(new SizeHolder(R.drawable.summer04));
        stickers.add(new SizeHolder(R.drawable.summer05));
        stickers.add(new SizeHolder(R.drawable.summer06));
        stickers.add(new SizeHolder(R.drawable.summer07));
        stickers.add(new SizeHolder(R.drawable.summer08));
        stickers.add(new SizeHolder(R.drawable.summer09));
        // Passing this fragment as the listener is what routes taps in the grid back to
        // onStickerSelected.
        StickerAdapter stickerAdapter = new StickerAdapter(this.stickers, this.getActivity(), this);
        recyclerView.setAdapter(stickerAdapter);
        return view;
    }

    @Override
    public void onStickerSelected(int drawableId) {
        // A null listener makes taps do nothing; otherwise the drawable id goes on to addSticker.
        if (stickerListener != null) {
            ((StickerPagerAdapter) stickerListener).addSticker(drawableId);
        }
    }
}
