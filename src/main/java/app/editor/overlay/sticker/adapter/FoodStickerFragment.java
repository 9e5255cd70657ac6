/*
 * Shows 37 numbered food drawables in a four-column grid and sends the id of the tapped one to a
 * host. onCreateView inflates the shared sticker layout, configures the RecyclerView and builds a
 * new stickers list on every call. It wires that list into a StickerAdapter with this fragment as
 * the adapter's click listener. Taps then flow back through onStickerSelected to the public
 * listener field, which the creating code must fill before any selection is delivered.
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

public class FoodStickerFragment extends androidx.fragment.app.Fragment implements StickerAdapter.OnStickerClickListener {
    /**
     * Rebuilt each time the view is created, so entries never accumulate across view recreation;
     * it is null before the first onCreateView.
     */
    public ArrayList<SizeHolder> stickers;
    /**
     * Outside code assigns this; while it is unset, selections go nowhere.
     */
    public ClickCallback listener;
    public RecyclerView recyclerView;

    // Builds the four-column sticker grid
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        stickers = new ArrayList<>();
        // 37 entries fill nine rows of 4 and leave food37 alone in the tenth, at row 9, column 0,
        // counting from zero.
        stickers.add(new SizeHolder(R.drawable.food01));
        stickers.add(new SizeHolder(R.drawable.food02));
        stickers.add(new SizeHolder(R.drawable.food03));
        stickers.add(new SizeHolder(R.drawable.food04));
        stickers.add(new SizeHolder(R.drawable.food05));
        stickers.add(new SizeHolder(R.drawable.food06));
        stickers.add(new SizeHolder(R.drawable.food07));
        stickers.add(new SizeHolder(R.drawable.food08));
        stickers.add(new SizeHolder(R.drawable.food09));
        stickers.add(new SizeHolder(R.drawable.food10));
        stickers.add(new SizeHolder(R.drawable.food11));
        stickers.add(new SizeHolder(R.drawable.food12));
        stickers.add(new SizeHolder(R.drawable.food13));
        stickers.add(new SizeHolder(R.drawable.food14));
        stickers.add(new SizeHolder(R.drawable.food15));
        stickers.add(new SizeHolder(R.drawable.food16));
        stickers.add(new SizeHolder(R.drawable.food17));
        stickers.add(new SizeHolder(R.drawable.food18));
        stickers.add(new SizeHolder(R.drawable.food19));
        stickers.add(new SizeHolder(R.drawable.food20));
        stickers.add(new SizeHolder(R.drawable.food21));
        stickers.add(new SizeHolder(R.drawable.food22));
        stickers.add(new SizeHolder(R.drawable.food23));
        stickers.add(new SizeHolder(R.drawable.food24));
        stickers.add(new SizeHolder(R.drawable.food25));
        stickers.add(new SizeHolder(R.drawable.food26));
        stickers.add(new SizeHolder(R.drawable.food27));
        stickers.add(new SizeHolder(R.drawable.food28));
        stickers.add(new SizeHolder(R.drawable.food29));
        stickers.add(new SizeHolder(R.drawable.food30));
        stickers.add(new SizeHolder(R.drawable.food31));
        stickers.add(new SizeHolder(R.drawable.food32));
        stickers.add(new SizeHolder(R.drawable.food33));
        stickers.add(new SizeHolder(R.drawable.food34));
        stickers.add(new SizeHolder(R.drawable.food35));
        stickers.add(new SizeHolder(R.drawable.food36));
        stickers.add(new SizeHolder(R.drawable.food37));


        // This fragment doubles as the adapter's OnStickerClickListener, which is what routes a
        // tapped cell back to onStickerSelected.
        recyclerView.setAdapter(new StickerAdapter(stickers, getActivity(), this));
        return view;
    }

    /**
     * The tapped sticker's drawable id reaches the host. A null listener ignores the click. A listener that is not a
     * StickerPickerHost throws ClassCastException on the cast.
     */
    @Override
    public void onStickerSelected(int drawableId) {
        // Read once into a local so the null check and the cast use one reference.
        ClickCallback clickCallback = this.listener;
        if (clickCallback != null) {
            ((StickerPickerHost) clickCallback).onStickerPicked(drawableId);
        }
    }
}
