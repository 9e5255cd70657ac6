/*
 * Shows filter tiles in a RecyclerView and gives the selected one a blue background. A tap reaches
 * the owning MovieFilterFragment through the listener, which must be a FilterSelectListener. Only
 * when that fragment's filterListener is set does the tap move the highlight, rebind every row and
 * pass the tile's filterCode to MovieActivity.setFilter. Otherwise it shows a try-again toast and
 * changes nothing. selectedPosition starts at 0, so the first tile is highlighted before any tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;

import java.util.ArrayList;

import app.model.ItemInfo;
import app.movie.fragment.FilterSelectListener;
import app.movie.fragment.MovieFilterFragment;

/**
 * Filter tiles. ItemInfo.imageRes holds the tile's drawable and ItemInfo.filterCode the filter code
 * that a tap hands to the MovieActivity.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    /**
     * Declares nothing, but onClick casts the listener to FilterSelectListener, so only that
     * implementation works here.
     */
    public interface Listener {
    }

    public final ArrayList<ItemInfo> items;
    public final Context context;
    public final Listener listener;
    public int selectedPosition = 0;

    public FilterAdapter(ArrayList<ItemInfo> items, Context context, Listener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_movie_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ItemInfo item = items.get(position);
        holder.image.setImageResource(item.imageRes);
        holder.label.setText(item.label);
        // Resource 0 clears the background, so a recycled row that was highlighted loses its blue
        // when it is bound to another position.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.blue : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final TextView label;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivFilter);
            label = itemView.findViewById(R.id.tvFilter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes while a row is being removed or before layout settles; returning
            // early avoids calling items.get(-1).
            if (position == RecyclerView.NO_POSITION) return;
            MovieFilterFragment fragment = ((FilterSelectListener) listener).fragment;
            if (fragment.filterListener == null) {
                Toast.makeText(context, context.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPosition = position;
            // Only the new index is stored, so every row is rebound: this clears the old highlight
            // and draws the new one.
            notifyDataSetChanged();
            ((MovieActivity) fragment.filterListener).setFilter(items.get(position).filterCode);
        }
    }
}
