/*
 * Shows a horizontal list of nine built-in filters. Each is an ItemInfo of thumbnail drawable,
 * label and number, handed to a FilterAdapter together with a FilterSelectListener wrapping this
 * fragment.
 */
package app.movie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterAdapter;
import app.model.ItemInfo;

import com.belnofen.android.storymaker.R;

import java.util.ArrayList;

public class MovieFilterFragment extends Fragment {
    public FilterListener filterListener;
    public RecyclerView filterList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_movie_filter, container, false);
        filterList = view.findViewById(R.id.recyclerFilter);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's items change.
        filterList.setHasFixedSize(true);
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Add order is display order, and the third argument is not the position: in display order
        // the entries carry 1, 10, 5, 2, 8, 6, 3, 9 and 7, each of 1 to 9 once.
        ArrayList<ItemInfo> filters = new ArrayList();

        filters.add(new ItemInfo(R.drawable.filter, "普通", 1));
        filters.add(new ItemInfo(R.drawable.filter_l5, "梦幻", 10));
        filters.add(new ItemInfo(R.drawable.filter_snow, "飘雪", 5));

        filters.add(new ItemInfo(R.drawable.cameo, "艺术", 2));
        filters.add(new ItemInfo(R.drawable.filter_l3, "灿烂", 8));
        filters.add(new ItemInfo(R.drawable.filter_l1, "明亮", 6));

        filters.add(new ItemInfo(R.drawable.filter_gray, "黑白", 3));
        filters.add(new ItemInfo(R.drawable.filter_l4, "平滑", 9));
        filters.add(new ItemInfo(R.drawable.filter_l2, "神秘", 7));

        // The adapter receives this fragment wrapped in a FilterSelectListener as its selection
        // callback.
        FilterAdapter adapter = new FilterAdapter(filters, getActivity(), new FilterSelectListener(this));
        filterList.setAdapter(adapter);

        return view;
    }

    public interface FilterListener {
    }
}
