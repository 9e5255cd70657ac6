/*
 * Shows music choices: a horizontal list of eleven built-in themes, each a drawable and label, in
 * a MusicAdapter, plus a my-music button. Tapping the button opens a system audio picker, clears
 * the adapter's theme selection and marks the button's check icon. Both the list and the button
 * depend on the host having set musicListener to a MovieActivity; without it the button shows a
 * try-again toast.
 */
package app.movie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MusicAdapter;
import app.model.NamedValue;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;

import java.util.ArrayList;

public class MovieMusicFragment extends Fragment {
    public MusicListener musicListener;
    public CardView myMusicButton;
    public MusicAdapter musicAdapter;
    public ImageView myMusicCheck;
    public RecyclerView musicList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frm_movie_music, container, false);
        myMusicButton = view.findViewById(R.id.btnMyMusic);
        myMusicCheck = view.findViewById(R.id.imgUnChecked);
        musicList = view.findViewById(R.id.recyclerMusic);
        musicList.setHasFixedSize(true);
        // Horizontal, non-reversed layout, so the themes scroll sideways in the order they are
        // added below.
        musicList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Add order here is display order; unlike the filter list, each theme carries only a
        // drawable and a label, with no extra number.
        ArrayList<NamedValue> themes = new ArrayList();
        themes.add(new NamedValue(R.drawable.funny, "有趣"));
        themes.add(new NamedValue(R.drawable.romantic, "浪漫"));
        themes.add(new NamedValue(R.drawable.sad, "悲伤"));
        themes.add(new NamedValue(R.drawable.summer, "夏天"));
        themes.add(new NamedValue(R.drawable.movie, "电影"));
        themes.add(new NamedValue(R.drawable.happy, "快乐"));
        themes.add(new NamedValue(R.drawable.christmas, "圣诞节"));
        themes.add(new NamedValue(R.drawable.travel, "旅行"));
        themes.add(new NamedValue(R.drawable.beach, "海滩"));
        themes.add(new NamedValue(R.drawable.friend, "朋友"));
        themes.add(new NamedValue(R.drawable.love, "爱情"));

        // The adapter is kept in a field because the my-music click handler later resets its
        // selectedPosition and redraws it.
        musicAdapter = new MusicAdapter(themes, getActivity(), new MusicSelectListener(this));
        musicList.setAdapter(musicAdapter);
        myMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check guards the cast below; a host that has not assigned musicListener
                // gets a toast instead of an exception.
                if (musicListener != null) {
                    // Let the user pick an audio file of their own
                    MovieActivity activity = (MovieActivity) musicListener;
                    Intent intent = new Intent();
                    intent.setType("audio/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Request code REQUEST_MUSIC marks the returned audio pick in the activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, MovieActivity.REQUEST_MUSIC);
                    // NO_POSITION leaves no built-in theme checked. notifyDataSetChanged redraws every
                    // item so the old check disappears.
                    musicAdapter.selectedPosition = RecyclerView.NO_POSITION;
                    musicAdapter.notifyDataSetChanged();
                    // Swapping in the checked shape marks the own-music choice, while the theme
                    // list above shows none checked.
                    myMusicCheck.setImageResource(R.drawable.ic_music_check_shape);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    public interface MusicListener {

    }
}
