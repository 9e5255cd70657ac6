/*
 * Lists 30 numbered drawables in a four-column RecyclerView grid and reports which one the user
 * taps. onCreateView inflates the shared layout and builds a fresh stickers list. It passes that
 * list to a StickerAdapter along with this fragment, which acts as the adapter's
 * OnStickerClickListener. When a sticker is tapped, onStickerSelected passes its drawable id on to
 * the public listener, which outside code must set; until then taps are ignored.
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

public class ChristStickerFragment extends androidx.fragment.app.Fragment implements StickerAdapter.OnStickerClickListener {
    public ArrayList<SizeHolder> stickers;
    /**
     * Set by the code that creates this fragment; while it is null, taps on stickers have no
     * effect.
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
        // 30 entries over 4 spans give seven full rows and 2 in an eighth; christ09, at index 8,
        // sits in row 2, column 0, counting from zero.
        stickers.add(new SizeHolder(R.drawable.christ01));
        stickers.add(new SizeHolder(R.drawable.christ02));
        stickers.add(new SizeHolder(R.drawable.christ03));
        stickers.add(new SizeHolder(R.drawable.christ04));
        stickers.add(new SizeHolder(R.drawable.christ05));
        stickers.add(new SizeHolder(R.drawable.christ06));
        stickers.add(new SizeHolder(R.drawable.christ07));
        stickers.add(new SizeHolder(R.drawable.christ08));
        stickers.add(new SizeHolder(R.drawable.christ09));
        stickers.add(new SizeHolder(R.drawable.christ10));
        stickers.add(new SizeHolder(R.drawable.christ11));
        stickers.add(new SizeHolder(R.drawable.christ12));
        stickers.add(new SizeHolder(R.drawable.christ13));
        stickers.add(new SizeHolder(R.drawable.christ14));
        stickers.add(new SizeHolder(R.drawable.christ15));
        stickers.add(new SizeHolder(R.drawable.christ16));
        stickers.add(new SizeHolder(R.drawable.christ17));
        stickers.add(new SizeHolder(R.drawable.christ18));
        stickers.add(new SizeHolder(R.drawable.christ19));
        stickers.add(new SizeHolder(R.drawable.christ20));
        stickers.add(new SizeHolder(R.drawable.christ21));
        stickers.add(new SizeHolder(R.drawable.christ22));
        stickers.add(new SizeHolder(R.drawable.christ23));
        stickers.add(new SizeHolder(R.drawable.christ24));
        stickers.add(new SizeHolder(R.drawable.christ25));
        stickers.add(new SizeHolder(R.drawable.christ26));
        stickers.add(new SizeHolder(R.drawable.christ27));
        stickers.add(new SizeHolder(R.drawable.christ28));
        stickers.add(new SizeHolder(R.drawable.christ29));
        stickers.add(new SizeHolder(R.drawable.christ30));
        // The adapter receives the finished list and this fragment, so every tap it reports comes
        // back to onStickerSelected below.
        recyclerView.setAdapter(new StickerAdapter(stickers, getActivity(), this));
        return view;
    }

    /**
     * Forwards the tapped drawable id to the listener cast as StickerPickerHost; a null listener
     * drops the click, and a listener of another type throws ClassCastException.
     */
    @Override
    public void onStickerSelected(int drawableId) {
        ClickCallback clickCallback = this.listener;
        if (clickCallback != null) {
            ((StickerPickerHost) clickCallback).onStickerPicked(drawableId);
        }
    }
}
