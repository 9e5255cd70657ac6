/*
 * Builds the overlay panel, a TabLayout bound to a ViewPager whose pages come from a
 * StickerPagerAdapter. The adapter is created with the child fragment manager and an
 * OverlayStickerListener that wraps this fragment. After binding, the tabs get a blue one-dp
 * indicator, blue selected text and a font loaded from assets.
 */
package app.editor.overlay;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.belnofen.android.storymaker.R;

import app.editor.overlay.sticker.StickerPagerAdapter;

/**
 * Tabbed overlay panel: a {@link TabLayout} over a {@link ViewPager}
 * backed by a {@link StickerPagerAdapter}.
 */
public class OverlayTabsFragment extends Fragment {

    /** Host of the fragment. */
    public interface OverlayHost {
    }

    public OverlayHost host;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frm_image_overlays, container, false);

        tabLayout = root.findViewById(R.id.tablayoutOverlays);
        viewPager = root.findViewById(R.id.viewpagerOverlays);

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#2051FF"));
        Resources resources = getResources();
        // One dp converted to pixels and truncated: density 3.0 gives 3 px and density 1.5 gives 1
        // px.
        tabLayout.setSelectedTabIndicatorHeight((int) (1.0f * resources.getDisplayMetrics().density));

        // Gray for unselected tabs, and for the selected tab the same blue as the indicator.
        tabLayout.setTabTextColors(Color.parseColor("#ff666666"), Color.parseColor("#2051FF"));

        StickerPagerAdapter adapter = new StickerPagerAdapter(getChildFragmentManager(), getActivity(), new OverlayStickerListener(this));

        viewPager.setAdapter(adapter);
        // Runs after setAdapter, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        // Keeps up to nine pages on each side of the current one alive, so moving between tabs
        // does not recreate their fragments.
        viewPager.setOffscreenPageLimit(9);
        viewPager.setCurrentItem(0);

        // apply the custom font to every tab label
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // Relies on the tab strip being TabLayout's first child and on each tab being a ViewGroup
        // that holds its label. The pass must come after setupWithViewPager, which creates those
        // tab views.
        int tabCount = strip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            ViewGroup tabView = (ViewGroup) strip.getChildAt(i);
            int labelCount = tabView.getChildCount();
            for (int j = 0; j < labelCount; j++) {
                View child = tabView.getChildAt(j);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    // A typeface is loaded from "font/slabo.ttf" in the app's assets for each
                    // label found.
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/slabo.ttf");
                    textView.setTypeface(typeface);
                }
            }
        }

        return root;
    }

    /** Hands the fragment (its host and resources) to StickerPagerAdapter.addSticker. */
    public static class OverlayStickerListener implements StickerPagerAdapter.OnStickerSelectListener {
        /**
         * Final and set once in the constructor; the pager adapter reaches the fragment only
         * through this field.
         */
        public final OverlayTabsFragment fragment;

        public OverlayStickerListener(OverlayTabsFragment fragment) {
            this.fragment = fragment;
        }
    }
}
