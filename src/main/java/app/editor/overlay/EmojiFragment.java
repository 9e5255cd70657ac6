/*
 * Shows a seven-column grid of emoji glyphs and, on a tap, places the tapped glyph on the photo as
 * a movable element. EmojiAdapter turns PhotoEditorPanel.emojiCodes into glyph strings once, when
 * it is constructed, and binds them by position. A tap goes through host, which is cast to
 * EditPhotoActivity. While that activity counts fewer than six items, the holder inflates an EMOJI
 * view from the activity's PhotoEditorPanel, shows its edit controls, schedules them to hide,
 * wires drag handling and adds the view; otherwise it shows a toast.
 */
package app.editor.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.element.BorderHideRunnable;
import app.editor.element.ElementType;
import app.editor.element.PhotoEditorPanel;
import app.editor.element.StickerDragCallback;
import app.editor.element.StickerTouchListener;

import androidx.fragment.app.Fragment;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;

import java.util.ArrayList;

/**
 * Emoji picker grid.
 */
public class EmojiFragment extends Fragment {

    /**
     * Stays null until assigned from outside, and while it is null taps on the grid do nothing. It
     * must be an EditPhotoActivity, since the click handler casts it to one.
     */
    public EmojiHost host;
    public RecyclerView emojiRecycler;

    /** Host of the fragment; expected to be the {@link EditPhotoActivity}. */
    public interface EmojiHost {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frm_image_emoji, container, false);

        emojiRecycler = root.findViewById(R.id.recyclerEmoji);
        // Seven glyphs per row.
        emojiRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        emojiRecycler.setAdapter(new EmojiAdapter());

        return root;
    }

    /** Adapter that converts hex code point strings to emoji glyphs. */
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

        /**
         * Same order and size as PhotoEditorPanel.emojiCodes, so a grid position maps straight
         * back to its source code string.
         */
        public ArrayList<String> emojis;

        public EmojiAdapter() {
            ArrayList<String> list = new ArrayList<>();
            for (String hex : PhotoEditorPanel.emojiCodes) {
                String glyph = "";
                try {
                    // Drops the first two characters as a prefix and parses the rest as
                    // hexadecimal. For an input such as "0x1F600" the digits "1F600" give code
                    // point 128512, which Character.toChars returns as a surrogate pair of two
                    // chars.
                    String digits = hex.substring(2);
                    int codePoint = Integer.parseInt(digits, 16);
                    char[] chars = Character.toChars(codePoint);
                    glyph = new String(chars);
                } catch (NumberFormatException e) {
                    // hex string is not a valid number, emit empty glyph
                }
                // Added even when parsing failed, so an unparseable entry becomes a blank cell and
                // the positions after it stay aligned with their codes.
                list.add(glyph);
            }
            this.emojis = list;
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new EmojiViewHolder(inflater.inflate(R.layout.item_emoji, parent, false));
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            holder.label.setText(emojis.get(position));
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        public class EmojiViewHolder extends RecyclerView.ViewHolder {

            public TextView label;

            public EmojiViewHolder(View root) {
                super(root);
                label = root.findViewById(R.id.txtEmoji);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EmojiHost fragHost = EmojiFragment.this.host;
                        if (fragHost != null) {
                            // The holder's adapter position at click time selects the glyph, so
                            // the tap reads the list rather than the label text.
                            String glyph = emojis.get(getAdapterPosition());
                            EditPhotoActivity activity = (EditPhotoActivity) fragHost;
                            // Caps the canvas at six items; the seventh tap and any later ones
                            // only show the max_item toast.
                            if (activity.itemCount < 6) {
                                PhotoEditorPanel editor = activity.photoEditorPanel;
                                // Turns brush drawing off so the touches that follow move the new
                                // element instead of painting on the photo.
                                editor.brushDrawingView.setBrushDrawingMode(false);
                                ElementType type = ElementType.EMOJI;
                                View layout = editor.inflateView(type);
                                TextView textView = layout.findViewById(R.id.tvPhotoEditorText);
                                FrameLayout border = layout.findViewById(R.id.frmBorder);
                                View closeView = layout.findViewById(R.id.imgPhotoEditorClose);
                                View alignView = layout.findViewById(R.id.imgPhotoEditorAlign);
                                View zoomView = layout.findViewById(R.id.imgPhotoEditorZoom);
                                // One runnable serves both the delayed hide below and the drag
                                // callback, so both act on this element's close, align and zoom
                                // controls and its border.
                                BorderHideRunnable hideControls =
                                        new BorderHideRunnable(editor, closeView, alignView, zoomView, border);
                                closeView.setVisibility(View.VISIBLE);
                                alignView.setVisibility(View.VISIBLE);
                                zoomView.setVisibility(View.VISIBLE);
                                border.setBackgroundResource(R.drawable.rounded_border_tv);
                                // controls hide again after a short delay
                                editor.parentView.postDelayed(hideControls, 2500L);
                                // The value is in scaled pixels, the unit
                                // TextView.setTextSize(float) uses.
                                textView.setTextSize(56.0F);
                                textView.setText(glyph);
                                StickerTouchListener touchListener = editor.getTouchListener();
                                // Set before the listener is attached to the layout, so the first
                                // touch already reports through a callback that knows this
                                // element's controls.
                                touchListener.dragCallback = new StickerDragCallback(
                                        editor, closeView, alignView, zoomView, border, hideControls);
                                layout.setOnTouchListener(touchListener);
                                // Adds the element under the EMOJI type, after its text, size and
                                // touch handling are ready.
                                editor.addViewToParent(layout, type);
                            } else {
                                Toast.makeText(activity, R.string.max_item, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }
}
