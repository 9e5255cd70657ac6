/*
 * Tests the screens after the picker: the edit-selection screen reached by Proceed, the
 * selected-photo screen's strip, preview, photo editor and movie launch, and the my-project paths
 * from the main screen. It reuses PickerJobsTest's provider and helpers. setUp seeds four Camera
 * photos, so photos.get(i) sits at grid position i. Results are passed back by hand with
 * receiveResult, so each test follows a round trip: launch intent out, result intent back. proceed
 * keeps the picker and its edit intent in fields so a test can later deliver the edit screen's
 * answer to that same picker.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.libs.matisse.ui.ActivityEditSelectedPhoto;
import com.belnofen.android.libs.matisse.ui.MatisseActivity;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MainActivity;
import com.belnofen.android.storymaker.screen.activities.MovieActivity;
import com.belnofen.android.storymaker.screen.activities.PlayVideoActivity;
import com.belnofen.android.storymaker.screen.activities.SelectedPhotoActivity;
import com.belnofen.android.storymaker.screen.activities.VideoActivity;
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gallery.ui.EditableAdapter;
import app.media.gallery.common.adapter.PhotoAdapter;
import app.model.MediaItem;
import app.sdk.core.SdkManager;
import app.startup.StartupUtil;

/** Edit selection, the selected-photo screen and my project, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PickerScreensJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A fresh provider per test, set up in setUp.
     */
    PickerJobsTest.MediaProvider store;
    /**
     * Paths of the four seeded photos; index i is grid position i.
     */
    List<String> photos = new ArrayList<>();
    /**
     * The picker opened by proceed, kept so the edit screen's result can be delivered back to it.
     */
    MatisseActivity picker;
    /**
     * The intent the picker started for the edit screen; receiveResult needs it to route that
     * screen's answer.
     */
    Intent editIntent;

    @Before
    public void setUp() throws Exception {
        // Hawk is torn down if an earlier test built it, so each test starts without a built
        // store.
        if (Hawk.isBuilt()) Hawk.destroy();
        StartupUtil.agreementShown = false;
        StartupUtil.configData = StartupUtil.licenseData = StartupUtil.adsData = null;
        SdkManager.timestamp = 0;
        SdkManager.interval = 0;
        store = Robolectric.setupContentProvider(PickerJobsTest.MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Same rows as PickerJobsTest.photo, but the files share the folder root; the names IMG_1
        // to IMG_4 keep them distinct.
        for (int n = 1; n <= 4; n++) {
            File file = tmp.newFile("IMG_" + n + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues v = new ContentValues();
            v.put("_data", file.getAbsolutePath());
            v.put("mime_type", "image/png");
            v.put("_size", file.length());
            v.put("bucket_id", "Camera");
            v.put("bucket_display_name", "Camera");
            v.put("date_modified", 1000 - n); // grid position n-1
            store.insert(MediaStore.Files.getContentUri("external"), v);
            photos.add(file.getAbsolutePath());
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return StartupJobsTest.next(from, type).get();
    }

    /** The picker the caller opened: checks the given grid positions and applies; the caller gets the answer. */
    static void pick(Activity caller, int... positions) throws Exception {
        // Lets the caller's launch of the picker be queued before it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), intent.getComponent().getClassName());
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, intent).setup().get();
        PickerJobsTest.waitFor(() -> PickerJobsTest.gridCount(picker) > 0);
        PickerJobsTest.check(picker, positions);
        picker.applyButton.performClick();
        // The picker's result code and intent reach the caller as its activity result, as the
        // system would deliver them.
        shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The picker opened by the selected-photo screen, with these grid positions checked, then Proceed. */
    ActivityEditSelectedPhoto proceed(int... positions) throws Exception {
        SelectedPhotoActivity caller = Robolectric.buildActivity(SelectedPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectedPhotoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Kept in the field so removalAndReorderOnTheEditScreenGoBackToThePicker can return the
        // edit result to this picker.
        MatisseActivity picker = this.picker = next(caller, MatisseActivity.class);
        PickerJobsTest.waitFor(() -> PickerJobsTest.gridCount(picker) > 0);
        PickerJobsTest.check(picker, positions);
        // This button on the picker is Proceed; it starts the edit-selection screen.
        picker.findViewById(R.id.movie_add_float).performClick();
        // Peeking leaves the queued intent in place for the next line, while the field keeps a
        // copy for routing the edit result.
        editIntent = shadowOf(picker).peekNextStartedActivity();
        ActivityEditSelectedPhoto edit = next(picker, ActivityEditSelectedPhoto.class);
        StartupJobsTest.idle(1100); // the rows drop a tap within a second of the last one
        return edit;
    }

    /**
     * Paths of the given items, in list order.
     */
    static List<String> strip(List<MediaItem> items) {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : items) paths.add(item.path);
        return paths;
    }

    /**
     * Waits until the strip row at that position is laid out before returning its holder.
     */
    static PhotoAdapter.PhotoHolder thumb(Activity activity, int position) throws Exception {
        RecyclerView rv = activity.findViewById(R.id.recyclerPhoto);
        PickerJobsTest.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return (PhotoAdapter.PhotoHolder) rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void editSelectionThenDoneWithThreeOpensTheMovieWithTheirPaths() throws Exception {
        // Grid positions 2, 0 and 3 are selected in that order; the movie receives their paths in
        // the same order.
        ActivityEditSelectedPhoto edit = proceed(2, 0, 3);
        assertEquals(3, edit.selection.getItemCount());
        assertEquals("3 selected", edit.titleView.getText().toString());
        edit.findViewById(R.id.editSelectedPhotoDone).performClick();
        Intent movie = shadowOf(edit).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(Arrays.asList(photos.get(2), photos.get(0), photos.get(3)), movie.getStringArrayListExtra("PHOTO"));
    }

    @Test
    public void selectedPhotoStripPreviewEditAndMovie() throws Exception {
        SelectedPhotoActivity screen = Robolectric.buildActivity(SelectedPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectedPhotoActivity.class)).setup().get();
        // Positions 0, 1 and 2 fill the strip with the first three photos.
        pick(screen, 0, 1, 2);
        assertEquals(photos.subList(0, 3), strip(screen.photoItems));
        // Once photos exist, the add placeholder hides and the strip shows.
        assertEquals(View.GONE, screen.findViewById(R.id.movie_add).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llRecyclerView).getVisibility());

        thumb(screen, 1).image.performClick(); // preview the second photo, then edit it
        screen.findViewById(R.id.btnEditPhoto).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photos.subList(0, 3), edit.getStringArrayListExtra("PHOTO"));
        // The editor receives the whole strip and the index of the photo being previewed.
        assertEquals(1, edit.getIntExtra("POSITION", -1));

        ArrayList<String> after = new ArrayList<>(Arrays.asList(photos.get(0), photos.get(3), photos.get(2)));
        // The "AFTER" list in the editor's answer replaces the strip: p0, p3, p2.
        shadowOf(screen).receiveResult(edit, 115, new Intent().putStringArrayListExtra("AFTER", after));
        assertEquals(after, strip(screen.photoItems));
        screen.findViewById(R.id.btnEditPhoto).performClick(); // the preview is back on the first photo, and so is edit
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("POSITION", -1));

        screen.findViewById(R.id.photo_add_float).performClick(); // add one more through the picker
        // A second pick appends to the strip rather than replacing it, so p1 goes last.
        pick(screen, 1);
        assertEquals(Arrays.asList(photos.get(0), photos.get(3), photos.get(2), photos.get(1)), strip(screen.photoItems));
        assertEquals(4, screen.photoAdapter.getItemCount());
        assertEquals(3L, screen.photoAdapter.getItemId(3)); // ids stay unique in the strip

        screen.findViewById(R.id.movie_add_float).performClick();
        Intent movie = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(strip(screen.photoItems), movie.getStringArrayListExtra("PHOTO"));

        shadowOf(screen).receiveResult(edit, 115, new Intent()); // an answer with no photo left empties the strip
        assertEquals(0, screen.photoAdapter.getItemCount());
    }

    @Test
    public void myProjectWithListUi0OpensTheSystemChooserThenThePlayer() throws Exception {
        MainActivity main = StartupJobsTest.agreeToMain().get();
        // With "list_ui" at 0, my project opens the system content chooser for videos instead of
        // the app's own screen.
        Hawk.put("list_ui", 0);
        StartupJobsTest.tap(main, R.id.bt_my_project);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("video/*", chooser.getType());
        Uri video = Uri.fromFile(tmp.newFile("clip.mp4"));
        // The chosen video's URI is passed on to the player as the "VIDEO" extra.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(video));
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video, player.getParcelableExtra("VIDEO"));
    }

    @Test
    public void myProjectOpensVideoActivityThenPickerStripAndEditAtTheChosenPhoto() throws Exception {
        MainActivity main = StartupJobsTest.agreeToMain().get();
        StartupJobsTest.tap(main, R.id.bt_my_project);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard).performClick(); // the notice: confirm
        VideoActivity screen = next(main, VideoActivity.class);
        // Picking positions 3, 1, 0 fills the video screen's strip in that order.
        pick(screen, 3, 1, 0);
        assertEquals(Arrays.asList(photos.get(3), photos.get(1), photos.get(0)), strip(screen.items));

        // Previews strip position 2, so the editor opens at index 2.
        thumb(screen, 2).image.performClick();
        screen.findViewById(R.id.btnEditPhoto).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("POSITION", -1));
        assertEquals(strip(screen.items), edit.getStringArrayListExtra("PHOTO"));

        ArrayList<String> after = new ArrayList<>(Arrays.asList(photos.get(3), photos.get(1), photos.get(2)));
        // The editor's answer replaces the list, and editing then starts from the first photo
        // again.
        shadowOf(screen).receiveResult(edit, 115, new Intent().putStringArrayListExtra("AFTER", after));
        assertEquals(after, strip(screen.items));
        screen.findViewById(R.id.btnEditPhoto).performClick();
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("POSITION", -1));
        // An empty "AFTER" list empties the strip.
        shadowOf(screen).receiveResult(edit, 115, new Intent().putStringArrayListExtra("AFTER", new ArrayList<>()));
        assertEquals(0, screen.photoAdapter.getItemCount());
    }

    @Test
    public void threePhotoMinimumOnBothScreens() throws Exception {
        // Only two photos are selected, so Done shows the three-photo toast and starts nothing.
        ActivityEditSelectedPhoto edit = proceed(0, 1);
        edit.findViewById(R.id.editSelectedPhotoDone).performClick();
        assertEquals(edit.getString(R.string.more_than_3_photos), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        SelectedPhotoActivity screen = Robolectric.buildActivity(SelectedPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectedPhotoActivity.class)).setup().get();
        pick(screen, 0, 1);
        // Clearing the toasts makes the next assertion see the selected-photo screen's own toast,
        // not the edit screen's.
        ShadowToast.reset();
        screen.findViewById(R.id.movie_add_float).performClick();
        assertEquals(edit.getString(R.string.more_than_3_photos), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void removalAndReorderOnTheEditScreenGoBackToThePicker() throws Exception {
        // All four photos are selected: p0, p1, p2, p3.
        ActivityEditSelectedPhoto edit = proceed(0, 1, 2, 3);
        RecyclerView list = edit.findViewById(R.id.editSelectedPhotoList);
        PickerJobsTest.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        ((EditableAdapter.EditableViewHolder) list.findViewHolderForAdapterPosition(1)).removeButton.performClick();
        assertEquals("3 selected", edit.titleView.getText().toString());
        // A second of quiet, because the rows drop a tap that comes within a second of the last
        // one.
        StartupJobsTest.idle(1000);
        PickerJobsTest.drag(list, 0, 2); // long press on the first photo, drop it on the third
        // Dragging p0 from first to third turns p0, p2, p3 into p2, p3, p0.
        List<String> paths = Arrays.asList(photos.get(2), photos.get(3), photos.get(0));
        edit.onBackPressed(); // the picker takes the edited list back
        // The edit screen's answer goes to the picker saved by proceed, using the intent that
        // started it.
        shadowOf(picker).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(paths, picker.selectionManager.getSelectedPaths());
        assertEquals(paths, strip(picker.selectedThumbs));
        // The picker's selection, strip and apply count all take the edited list.
        assertEquals("Apply (3)", picker.applyButton.getText().toString());
    }

    @Test
    public void myProjectPickerKeepsOneMediaTypePerSelection() throws Exception {
        // A video row dated 0, so it sorts after the four photos at grid position 4.
        ContentValues v = new ContentValues();
        v.put("_data", tmp.newFile("clip.mp4").getAbsolutePath());
        v.put("mime_type", "video/mp4");
        v.put("_size", 1);
        v.put("bucket_id", "Camera");
        v.put("date_modified", 0); // last in the grid
        store.insert(MediaStore.Files.getContentUri("external"), v);
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MatisseActivity picker = next(screen, MatisseActivity.class);
        PickerJobsTest.waitFor(() -> PickerJobsTest.gridCount(picker) == 5);
        // A photo is selected first, so the video is refused with the type-conflict toast and the
        // count stays 1.
        PickerJobsTest.check(picker, 0, 4); // a photo, then the video
        assertEquals(picker.getString(R.string.error_type_conflict), ShadowToast.getTextOfLatestToast());
        assertEquals(1, picker.selectionManager.getCount());
    }

    @Test
    public void removalAndReorderInTheStripReachTheEditorAndTheMovie() throws Exception {
        SelectedPhotoActivity screen = Robolectric.buildActivity(SelectedPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectedPhotoActivity.class)).setup().get();
        pick(screen, 0, 1, 2, 3);
        // Removing strip row 1 drops p1, leaving p0, p2, p3.
        thumb(screen, 1).remove.performClick();
        assertEquals(Arrays.asList(photos.get(0), photos.get(2), photos.get(3)), strip(screen.photoItems));
        // Waits until the first row is laid out before dragging from it.
        thumb(screen, 0);
        PickerJobsTest.drag(screen.findViewById(R.id.recyclerPhoto), 0, 2);
        // Dragging the first row onto the third turns p0, p2, p3 into p2, p3, p0.
        assertEquals(Arrays.asList(photos.get(2), photos.get(3), photos.get(0)), strip(screen.photoItems));

        thumb(screen, 2).image.performClick();
        screen.findViewById(R.id.btnEditPhoto).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // The editor and then the movie both receive the strip as it stands after the removal and
        // the drag, with the editor at the previewed index 2.
        assertEquals(strip(screen.photoItems), edit.getStringArrayListExtra("PHOTO"));
        assertEquals(2, edit.getIntExtra("POSITION", -1));
        screen.findViewById(R.id.movie_add_float).performClick();
        assertEquals(strip(screen.photoItems), shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("PHOTO"));
    }
}
