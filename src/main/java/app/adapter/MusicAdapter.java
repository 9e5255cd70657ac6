/*
 * Lists built-in music themes, each with a drawable, a label and a check mark that shows only on
 * the selected row. A tap reaches the owning MovieMusicFragment through the listener, which must
 * be a MusicSelectListener. If that fragment's musicListener is not set yet, the tap only shows a
 * try-again toast. Otherwise the check moves to the tapped row, the fragment's own-audio check is
 * reset, and MovieActivity.setMusic receives the row position. The order of items is therefore the
 * theme index the activity sees.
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

import app.model.NamedValue;
import app.movie.fragment.MovieMusicFragment;
import app.movie.fragment.MusicSelectListener;

/**
 * Built-in music themes. NamedValue.key holds the tile's drawable; a tap hands the theme's
 * position to the MovieActivity. selectedPosition NO_POSITION leaves every theme unchecked.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.Holder> {

    /**
     * An empty marker type; onClick casts the listener to MusicSelectListener, so only that
     * implementation works here.
     */
    public interface Listener {
    }

    public final ArrayList<NamedValue> items;
    public final Context context;
    public final Listener listener;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public MusicAdapter(ArrayList<NamedValue> items, Context context, Listener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_movie_music, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NamedValue item = items.get(position);
        holder.image.setImageResource(item.key);
        holder.label.setText(item.value);
        // Every row except the selected one gets GONE, which also clears a check left on a
        // recycled holder; with selectedPosition at NO_POSITION (-1), no row matches.
        holder.check.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image, check;
        public final TextView label;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivMusic);
            check = itemView.findViewById(R.id.ivMusicCheck);
            label = itemView.findViewById(R.id.tvMusic);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A tap on a row that is being removed or laid out gives NO_POSITION and is ignored
            // rather than read as index -1.
            if (position == RecyclerView.NO_POSITION) return;
            MovieMusicFragment fragment = ((MusicSelectListener) listener).fragment;
            if (fragment.musicListener == null) {
                Toast.makeText(context, context.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPosition = position;
            // The holder only stores the index, so every row is rebound to move the check from the
            // old row to the new one.
            notifyDataSetChanged();
            // A built-in theme replaces the user's own audio, so its check goes.
            fragment.myMusicCheck.setImageResource(R.drawable.ic_music_uncheck_shape);
            ((MovieActivity) fragment.musicListener).setMusic(position);
        }
    }
}
