/*
 * Adapter over the fixed COLORS table, with one swatch per entry. onBindViewHolder paints each
 * swatch by its position. Each holder's click listener reads the holder's current adapter position
 * and passes the colour at that index to the callback.
 */
package app.studio.core.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.storymaker.R;

/**
 * Row of colour swatches; a tap hands the swatch's colour to the callback.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    /**
     * The item count, the bind and the click lookup all index this array, so its order is the
     * order on screen and its length is the number of swatches.
     */
    public static final int[] COLORS = {0xFF000000, 0xFFFFFFFF, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF673AB7, 0xFF3F51B5, 0xFF2051FF, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A,
            0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548};

    public final Context context;
    public final ColorCallback callback;

    public interface ColorCallback {
        void onColorSelected(int color);
    }

    public ColorAdapter(Context context, ColorCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the item view to the parent
        // itself.
        return new ColorHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        holder.colorView.setBackgroundColor(COLORS[position]);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    /**
     * An inner, non-static class, so the click listener can reach the adapter's callback.
     */
    public class ColorHolder extends RecyclerView.ViewHolder {
        public final View colorView;

        public ColorHolder(View root) {
            super(root);
            colorView = root.findViewById(R.id.colorView);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the holder is bound,
                    // so the colour matches the swatch's position at the moment of the tap.
                    callback.onColorSelected(COLORS[getAdapterPosition()]);
                }
            });
        }
    }
}
