/*
 * Receives the selected items as a parcelable list and shows them in a three-column grid through
 * EditableAdapter, with PhotoMoveCallback wired to that adapter through ItemTouchHelper. The title
 * shows a count, and a large preview shows one item by position. Back and add both use
 * NavBackListener. onBackPressed returns a copy of the adapter's current items under the same
 * extra with RESULT_OK. The loading dialog, if shown, is dismissed in onStop.
 */
package com.belnofen.android.libs.matisse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnofen.android.storymaker.R;

import app.gallery.model.PhotoMoveCallback;
import app.gallery.ui.DoneClickListener;
import app.gallery.ui.EditActivityHolder;
import app.gallery.ui.EditableAdapter;
import app.gallery.ui.LoadingDialog;
import app.gallery.ui.NavBackListener;
import app.media.gallery.picker.selector.internal.entity.Item;

import java.util.ArrayList;

/**
 * Reviews the picker's selection (request 111, extra "selected_images"): preview, remove and drag to reorder.
 * Back answers the picker with the edited list under the same extra; Done goes on to the movie.
 */
public class ActivityEditSelectedPhoto extends AppCompatActivity {
    public EditableAdapter selection;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public LoadingDialog loadingDialog;
    public TextView titleView;
    public ImageView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_selected_photo);
        titleView = findViewById(R.id.editSelectedPhotoTitle);
        previewView = findViewById(R.id.editSelectedPhotoPreview);
        ArrayList<Item> items = getIntent().getParcelableArrayListExtra("selected_images");
        selection = new EditableAdapter(items, new EditActivityHolder(this));
        RecyclerView list = findViewById(R.id.editSelectedPhotoList);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(selection);
        new ItemTouchHelper(new PhotoMoveCallback(selection)).attachToRecyclerView(list);
        findViewById(R.id.editSelectedPhotoBack).setOnClickListener(new NavBackListener(this));
        findViewById(R.id.editSelectedPhotoAdd).setOnClickListener(new NavBackListener(this));
        findViewById(R.id.editSelectedPhotoDone).setOnClickListener(new DoneClickListener(this));
        // The title starts from the initial count; refreshSelection takes the count as an argument
        // so callers can pass a new one after an edit.
        refreshSelection(selection.getItemCount());
        // Guarded so that an empty list leaves the preview blank instead of reading item 0.
        if (selection.getItemCount() > 0) {
            previewItem(this, 0);
        }
    }

    public void refreshSelection(int count) {
        titleView.setText(getString(R.string.edit_selected_count, count));
    }

    /**
     * Loads from the adapter's live list by position, so the position must be within
     * selection.items at the time of the call.
     */
    public static void previewItem(ActivityEditSelectedPhoto activity, int position) {
        Glide.with(activity).load(activity.selection.items.get(position).uri).into(activity.previewView);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // A copy is sent, so the result does not share the adapter's list.
        data.putParcelableArrayListExtra("selected_images", new ArrayList<>(selection.items));
        // Set before super.onBackPressed finishes the activity; a result set after finishing would
        // not reach the caller.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Dismissed while the window is still valid, so a dialog left showing is not leaked when
        // the activity goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }
}
