/*
 * Preview screen whose SelectionManager is filled from the caller's bundle in onCreate. Its page
 * list comes from previewItems, which subclasses override. A ViewPager2 shows each item through
 * the spec's image engine. Page changes, check taps and onCreate all end in updateViews, which
 * redraws the check and the apply button from the selection. Every result carries the selection
 * bundle, the apply flag, and the original-enable flag echoed from the launching intent.
 */
package com.belnofen.android.libs.matisse.internal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belnofen.android.storymaker.R;

import app.media.gallery.picker.selector.internal.entity.Item;
import app.media.gallery.picker.selector.internal.model.SelectionManager;
import app.story.core.libs.gallery.internal.model.SelectionSpec;

import java.util.Collections;
import java.util.List;

/**
 * Full-size preview of the tapped item ("extra_item") over a copy of the picker's selection
 * ("extra_default_bundle"); its check selects or deselects the item on show. Back and apply both
 * answer RESULT_OK with the selection bundle, apply also with "extra_result_apply".
 */
public class AlbumPreviewActivity extends AppCompatActivity {
    public final SelectionManager selection = new SelectionManager(this);
    public List<Item> items;
    public ViewPager2 pager;
    public TextView checkView;
    public TextView applyButton;

    public List<Item> previewItems() {
        // A single page holding only the item passed in.
        return Collections.singletonList(getIntent().getParcelableExtra("extra_item"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, so the window and the inflated views use it.
        setTheme(SelectionSpec.getInstance().theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_media_preview);
        // This has to run before previewItems, because SelectedPreviewActivity builds its pages
        // from this selection.
        selection.onCreate(getIntent().getBundleExtra("extra_default_bundle"));
        items = previewItems();
        pager = findViewById(R.id.pager);
        checkView = findViewById(R.id.check_view);
        applyButton = findViewById(R.id.button_apply);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // ViewPager2 throws unless its pages fill it, so each page is given match_parent
                // in both directions.
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each bind loads through the shared spec's engine, so a builder that set a
                // different engine also changes how the preview loads.
                SelectionSpec.getInstance().imageEngine.loadImage((ImageView) holder.itemView, items.get(position).uri);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The check and button follow whichever page is current, because the check state
                // belongs to that page's item.
                updateViews();
            }
        });
        checkView.setOnClickListener(v -> toggleCurrent());
        findViewById(R.id.button_back).setOnClickListener(v -> onBackPressed());
        applyButton.setOnClickListener(v -> sendResult(true));
        // Called once directly, so the check and button are correct before any page change
        // arrives.
        updateViews();
    }

    /**
     * Deselects an item that is already selected. Otherwise it asks isAcceptable, and a non-null
     * message is toasted and stops the add.
     */
    public void toggleCurrent() {
        Item item = items.get(pager.getCurrentItem());
        if (selection.isSelected(item)) {
            selection.removeItem(item);
        } else {
            String error = selection.isAcceptable(item);
            if (error != null) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                // The selection is unchanged here, so updateViews is skipped.
                return;
            }
            selection.add(item);
        }
        updateViews();
    }

    public void updateViews() {
        // A number above 0 means the current item is selected.
        int number = selection.checkedNumOf(items.get(pager.getCurrentItem()));
        checkView.setSelected(number > 0);
        // The number is shown only in countable mode; otherwise the selected state alone marks the
        // check.
        checkView.setText(SelectionSpec.getInstance().countable && number > 0 ? String.valueOf(number) : "");
        int count = selection.getCount();
        applyButton.setEnabled(count > 0);
        // For example, 3 selected shows button_apply formatted with 3, while 0 disables the button
        // and shows button_apply_default.
        applyButton.setText(count > 0 ? getString(R.string.button_apply, count) : getString(R.string.button_apply_default));
    }

    public void sendResult(boolean apply) {
        Intent data = new Intent();
        data.putExtra("extra_result_bundle", selection.getDefaultBundle());
        data.putExtra("extra_result_apply", apply);
        // Echoes the launching intent's flag, defaulting to false, so the caller's setting
        // survives the round trip.
        data.putExtra("extra_result_original_enable", getIntent().getBooleanExtra("extra_result_original_enable", false));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour entirely, so leaving the preview always answers
        // RESULT_OK, never RESULT_CANCELED.
        sendResult(false);
    }
}
