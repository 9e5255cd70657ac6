/*
 * Presents 54 numbered drawables as a four-column grid and relays the chosen drawable id to a
 * host. Each time the view is created, onCreateView inflates the layout, finds the RecyclerView,
 * sets the grid layout manager and rebuilds the stickers list from scratch. The list and this
 * fragment go to a StickerAdapter, and the fragment serves as the adapter's
 * OnStickerClickListener. A tap reaches onStickerSelected, which passes the id to the public
 * listener field; nothing reaches the host unless outside code has assigned that field.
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

public class CuteStickerFragment extends androidx.fragment.app.Fragment implements StickerAdapter.OnStickerClickListener {
    /**
     * Replaced on every onCreateView call rather than appended to, so returning to this fragment
     * shows 54 entries, not 108; it is null before the first view exists.
     */
    public ArrayList<SizeHolder> stickers;
    /**
     * Assigned from outside; it stays null until then, and in that state every tap is dropped.
     */
    public ClickCallback listener;
    public RecyclerView recyclerView;

    // Builds the four-column sticker grid
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        // Four spans set the column count, and changing it reflows every row: 54 items need 14
        // rows at 4 spans, but 18 rows at 3.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        stickers = new ArrayList<>();
        // Entries appear in the order added: 13 full rows of 4 plus 2 in the last row; cute30, at
        // index 29, lands in row 7, column 1, counting from zero.
        stickers.add(new SizeHolder(R.drawable.cute01));
        stickers.add(new SizeHolder(R.drawable.cute02));
        stickers.add(new SizeHolder(R.drawable.cute03));
        stickers.add(new SizeHolder(R.drawable.cute04));
        stickers.add(new SizeHolder(R.drawable.cute05));
        stickers.add(new SizeHolder(R.drawable.cute06));
        stickers.add(new SizeHolder(R.drawable.cute07));
        stickers.add(new SizeHolder(R.drawable.cute08));
        stickers.add(new SizeHolder(R.drawable.cute09));
        stickers.add(new SizeHolder(R.drawable.cute10));
        stickers.add(new SizeHolder(R.drawable.cute11));
        stickers.add(new SizeHolder(R.drawable.cute12));
        stickers.add(new SizeHolder(R.drawable.cute13));
        stickers.add(new SizeHolder(R.drawable.cute14));
        stickers.add(new SizeHolder(R.drawable.cute15));
        stickers.add(new SizeHolder(R.drawable.cute16));
        stickers.add(new SizeHolder(R.drawable.cute17));
        stickers.add(new SizeHolder(R.drawable.cute18));
        stickers.add(new SizeHolder(R.drawable.cute19));
        stickers.add(new SizeHolder(R.drawable.cute20));
        stickers.add(new SizeHolder(R.drawable.cute21));
        stickers.add(new SizeHolder(R.drawable.cute22));
        stickers.add(new SizeHolder(R.drawable.cute23));
        stickers.add(new SizeHolder(R.drawable.cute24));
        stickers.add(new SizeHolder(R.drawable.cute25));
        stickers.add(new SizeHolder(R.drawable.cute26));
        stickers.add(new SizeHolder(R.drawable.cute27));
        stickers.add(new SizeHolder(R.drawable.cute28));
        stickers.add(new SizeHolder(R.drawable.cute29));
        stickers.add(new SizeHolder(R.drawable.cute30));
        stickers.add(new SizeHolder(R.drawable.cute31));
        stickers.add(new SizeHolder(R.drawable.cute32));
        stickers.add(new SizeHolder(R.drawable.cute33));
        stickers.add(new SizeHolder(R.drawable.cute34));
        stickers.add(new SizeHolder(R.drawable.cute35));
        stickers.add(new SizeHolder(R.drawable.cute36));
        stickers.add(new SizeHolder(R.drawable.cute37));
        stickers.add(new SizeHolder(R.drawable.cute38));
        stickers.add(new SizeHolder(R.drawable.cute39));
        stickers.add(new SizeHolder(R.drawable.cute40));
        stickers.add(new SizeHolder(R.drawable.cute41));
        stickers.add(new SizeHolder(R.drawable.cute42));
        stickers.add(new SizeHolder(R.drawable.cute43));
        stickers.add(new SizeHolder(R.drawable.cute44));
        stickers.add(new SizeHolder(R.drawable.cute45));
        stickers.add(new SizeHolder(R.drawable.cute46));
        stickers.add(new SizeHolder(R.drawable.cute47));
        stickers.add(new SizeHolder(R.drawable.cute48));
        stickers.add(new SizeHolder(R.drawable.cute49));
        stickers.add(new SizeHolder(R.drawable.cute50));
        stickers.add(new SizeHolder(R.drawable.cute51));
        stickers.add(new SizeHolder(R.drawable.cute52));
        stickers.add(new SizeHolder(R.drawable.cute53));
        stickers.add(new SizeHolder(R.drawable.cute54));


        // Passing this registers the fragment as the adapter's click listener; getActivity()
        // supplies the context, and it is available here because onCreateView runs while the
        // fragment is attached.
        recyclerView.setAdapter(new StickerAdapter(stickers, getActivity(), this));
        return view;
    }

    /**
     * Forwards the tapped sticker's drawable id. A null listener drops the click. A listener that is not a
     * StickerPickerHost throws ClassCastException.
     */
    @Override
    public void onStickerSelected(int drawableId) {
        // Read once into a local so the null check and the cast act on the same reference.
        ClickCallback clickCallback = this.listener;
        if (clickCallback != null) {
            ((StickerPickerHost) clickCallback).onStickerPicked(drawableId);
        }
    }
}
