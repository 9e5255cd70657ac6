/*
 * Runs the image picker end to end under Robolectric against an in-memory SQLite provider
 * registered under MediaStore's "media" authority. Each test writes real PNG files, inserts their
 * rows, and opens the picker from the selected-photo screen. It then drives the grid, the album
 * sheet, the numbered selection strip and the previews by clicking views and advancing the main
 * looper. The static helpers here (waitFor, grid, cell, check, mark, strip, drag) are shared with
 * the screens test. setUp resets static startup and SDK state and grants storage permissions, so
 * every test starts from the same point.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.android.libs.matisse.internal.ui.AlbumPreviewActivity;
import com.belnofen.android.libs.matisse.internal.ui.SelectedPreviewActivity;
import com.belnofen.android.libs.matisse.ui.MatisseActivity;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MainActivity;
import com.belnofen.android.storymaker.screen.activities.SelectedPhotoActivity;
import com.karumi.dexter.DexterActivity;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.gallery.ui.AlbumAdapter;
import app.media.gallery.common.adapter.PhotoAdapter;
import app.media.gallery.picker.selector.internal.ui.AlbumMediaFragment;
import app.media.gallery.picker.selector.internal.ui.adapter.MediaGridAdapter;
import app.model.MediaItem;
import app.sdk.core.SdkManager;
import app.startup.StartupUtil;
import app.story.core.libs.gallery.internal.model.SelectionSpec;

/** New project to the picker, albums, counted selection and strip, previews and apply, and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PickerJobsTest {
    /**
     * Holds the image files for one test; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The provider set up in setUp; photo inserts through this instance directly, not through a
     * ContentResolver.
     */
    MediaProvider store;
    /**
     * Absolute paths in insertion order: camera.get(i) is photo i+1, which photo's date_modified
     * puts at grid position i.
     */
    List<String> camera = new ArrayList<>();

    /** The host's media store: a table of the image files the test writes, queried as MediaStore is. */
    public static class MediaProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so its rows live only as long as this
            // provider instance.
            db = SQLiteDatabase.create(null);
            // The columns carry MediaStore's column names, so a query that projects or sorts by
            // them resolves against this table.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, _size INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, date_modified INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A URI ending in a number, such as ".../files/7", becomes the selection "_id=7" and
            // replaces any selection the caller passed; collection URIs keep the caller's
            // selection.
            String id = uri.getLastPathSegment();
            if (id.matches("\\d+")) {
                selection = "_id=" + id;
            }
            try {
                // The URI is otherwise ignored; sorting and projection are passed straight to
                // SQLite.
                return db.query("files", projection, selection, args, null, null, sort);
            } catch (SQLiteException e) {
                return null; // thumbnail tables etc.
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI it came in on, so the first insert yields
            // ".../1".
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deleting and updating change nothing and report zero rows; these tests only insert and
         * query.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Hawk.init(RuntimeEnvironment.getApplication()).build(); // this test's own, empty store (no consent in it)
        // Static fields outlive a single test, so they are cleared here to keep one test's startup
        // state out of the next.
        StartupUtil.agreementShown = false;
        StartupUtil.configData = StartupUtil.licenseData = StartupUtil.adsData = null;
        SdkManager.timestamp = 0;
        SdkManager.interval = 0;
        // Registering under "media", MediaStore's authority, makes the app's MediaStore queries
        // land in this provider.
        store = Robolectric.setupContentProvider(MediaProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // With both storage permissions granted, the permission step passes without a prompt; the
        // denial test overrides this with denyPermissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes a real image file into a bucket and registers it; the newest file is listed first. */
    String photo(String bucket, int n) throws Exception {
        // Each call makes a fresh folder named bucket plus n, for example "Camera1"; calling twice
        // with the same bucket and n fails because newFolder refuses an existing folder.
        File file = new File(tmp.newFolder(bucket + n), "IMG_" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 16x16 PNG, so anything that decodes the file gets a valid image.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("mime_type", "image/png");
        v.put("_size", file.length());
        // Bucket id and display name are both the given name, so albums group and are labelled by
        // it.
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", bucket);
        // A lower n gives a newer time: n=1 gives 999 and n=3 gives 997. Newest first, photo n
        // therefore lands at grid position n-1.
        v.put("date_modified", 1000 - n);
        store.insert(MediaStore.Files.getContentUri("external"), v);
        return file.getAbsolutePath();
    }

    /**
     * Polls up to 300 times: each round advances the main looper 20 ms of virtual time, tests the
     * condition, then sleeps 10 ms of real time so other threads can progress. It gives up after
     * about 6 s virtual and 3 s real.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The picker as the selected-photo screen opens it, with its albums and first grid loaded. */
    MatisseActivity picker(Activity from) throws Exception {
        MatisseActivity picker = StartupJobsTest.next(from, MatisseActivity.class).get();
        // Waits for either outcome of the load, an empty store or a filled grid, so the
        // empty-store test can use the same helper.
        waitFor(() -> picker.emptyView.getVisibility() == View.VISIBLE || gridCount(picker) > 0);
        return picker;
    }

    MatisseActivity picker() throws Exception {
        // The selected-photo screen launches the picker itself once it is set up; idling the
        // looper lets that launch be queued.
        SelectedPhotoActivity caller = Robolectric.buildActivity(SelectedPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectedPhotoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker(caller);
    }

    /**
     * Returns null until the grid fragment is attached, so gridCount reports 0 instead of throwing
     * while waitFor polls.
     */
    static MediaGridAdapter grid(MatisseActivity picker) {
        AlbumMediaFragment f = (AlbumMediaFragment) picker.getSupportFragmentManager().findFragmentByTag("AlbumMediaFragment");
        return f == null ? null : f.adapter;
    }

    static int gridCount(MatisseActivity picker) {
        return grid(picker) == null ? 0 : grid(picker).getItemCount();
    }

    static MediaGridAdapter.MediaViewHolder cell(MatisseActivity picker, int position) throws Exception {
        // The grid fragment's root view is the RecyclerView itself; the holder for a position
        // exists only after it has been laid out, hence the wait.
        RecyclerView rv = (RecyclerView) picker.getSupportFragmentManager().findFragmentByTag("AlbumMediaFragment").getView();
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return (MediaGridAdapter.MediaViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Positions are clicked in argument order, which is the selection order: check(picker, 2, 0,
     * 3) numbers cell 2 as 1, cell 0 as 2 and cell 3 as 3. The 50 ms after each click let the grid
     * and strip update before the next one.
     */
    static void check(MatisseActivity picker, int... positions) throws Exception {
        for (int p : positions) {
            cell(picker, p).check.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * In counted mode the check view shows the selection number, and empty text when the cell is
     * not selected.
     */
    static String mark(MatisseActivity picker, int position) throws Exception {
        return cell(picker, position).check.getText().toString();
    }

    /**
     * Paths of the strip's items, in strip order.
     */
    static List<String> strip(MatisseActivity picker) {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : picker.selectedThumbs) paths.add(item.path);
        return paths;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newProjectGoesThroughNoticeAndPermissionToTheConfiguredPicker() throws Exception {
        photo("Camera", 1);
        MainActivity main = StartupJobsTest.agreeToMain().get();
        StartupJobsTest.tap(main, R.id.bt_new_project);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard).performClick(); // the notice: confirm
        // Confirming the notice stores 1 under "dialog_my"; the cancel test checks that it stays
        // 0.
        assertEquals(1, (int) Hawk.get("dialog_my", 0));
        SelectedPhotoActivity caller = StartupJobsTest.next(main, SelectedPhotoActivity.class).get();
        shadowOf(Looper.getMainLooper()).idle(); // storage permission granted -> picker
        MatisseActivity picker = picker(caller);
        SelectionSpec spec = SelectionSpec.getInstance();
        assertEquals(30, spec.maxSelectable);
        assertTrue(spec.countable);
        assertEquals(5, spec.mimeTypeSet.size());
        assertEquals(1, gridCount(picker));
    }

    @Test
    public void permanentDenialOffersTheAppSettings() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both storage permissions are refused, so setting up the screen starts the permission
        // activity instead of the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        SelectedPhotoActivity caller = Robolectric.buildActivity(SelectedPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectedPhotoActivity.class)).setup().get();
        // The next activity the caller started is the permission activity; setting it up makes it
        // issue the system permission request checked below.
        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(ask).getNextStartedActivity().getAction());
        ask.onRequestPermissionsResult(42, storage, new int[]{-1, -1}); // denied, no rationale: permanent
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(caller).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings page is addressed by a package: URI for this app.
        assertEquals("package:" + caller.getPackageName(), settings.getDataString());
    }

    @Test
    public void cancelOnTheNoticeClosesMain() throws Exception {
        MainActivity main = StartupJobsTest.agreeToMain().get();
        StartupJobsTest.tap(main, R.id.bt_new_project);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_keep).performClick();
        assertTrue(main.isFinishing());
        assertEquals(0, (int) Hawk.get("dialog_my", 0));
    }

    @Test
    public void albumsOfTheMediaStoreAndTheirGrids() throws Exception {
        for (int i = 1; i <= 3; i++) photo("Camera", i);
        photo("Travel", 4);
        MatisseActivity picker = picker();
        assertEquals(4, gridCount(picker)); // "all" first
        picker.findViewById(R.id.selected_album).performClick(); // opens the album sheet
        assertEquals(3, picker.topSheetBehavior.state);
        AlbumAdapter albums = (AlbumAdapter) picker.albumRecycler.getAdapter();
        // Albums come in order "All media", then one per bucket. The first name is resolved
        // through the activity, while the bucket albums carry their names directly.
        assertEquals(Arrays.asList("All media", "Camera", "Travel"),
                Arrays.asList(albums.items.get(0).getDisplayName(picker), albums.items.get(1).displayName, albums.items.get(2).displayName));
        // The album row has to be laid out before it can be clicked.
        waitFor(() -> picker.albumRecycler.findViewHolderForAdapterPosition(2) != null);
        picker.albumRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> gridCount(picker) == 1);
        assertEquals("Travel", text(picker, R.id.selected_album));
        assertEquals(4, picker.topSheetBehavior.state); // the sheet closes on a choice
    }

    @Test
    public void emptyMediaStoreShowsTheEmptyView() throws Exception {
        MatisseActivity picker = picker();
        // With no rows, the empty view shows and the grid container is hidden.
        assertEquals(View.VISIBLE, picker.emptyView.getVisibility());
        assertEquals(View.GONE, picker.container.getVisibility());
    }

    @Test
    public void countedSelectionMirroredInTheStripWithRemoveAndReorder() throws Exception {
        for (int i = 1; i <= 4; i++) camera.add(photo("Camera", i));
        MatisseActivity picker = picker();
        // Apply is disabled while nothing is selected.
        assertFalse(picker.applyButton.isEnabled());
        check(picker, 2, 0, 3);
        // Traced from check(2, 0, 3): cell 0 is second, cell 1 unselected, cell 2 first, cell 3
        // third.
        assertEquals(Arrays.asList("2", "", "1", "3"), Arrays.asList(mark(picker, 0), mark(picker, 1), mark(picker, 2), mark(picker, 3)));
        assertEquals(Arrays.asList(camera.get(2), camera.get(0), camera.get(3)), strip(picker));
        assertEquals("Apply (3)", picker.applyButton.getText().toString());
        assertTrue(picker.previewButton.isEnabled());

        check(picker, 2); // deselect in the grid: numbers close up, the strip drops it
        // With cell 2 removed, cell 0 moves from 2 to 1 and cell 3 from 3 to 2, so the numbers
        // stay gapless.
        assertEquals(Arrays.asList("1", "", "", "2"), Arrays.asList(mark(picker, 0), mark(picker, 1), mark(picker, 2), mark(picker, 3)));
        assertEquals(Arrays.asList(camera.get(0), camera.get(3)), strip(picker));
        // Cell 1 becomes the third selection, giving the strip c0, c3, c1 before the drag.
        check(picker, 1);

        RecyclerView stripView = picker.photoRecycler;
        waitFor(() -> stripView.findViewHolderForAdapterPosition(2) != null);
        drag(stripView, 0, 2); // long press on the first thumb, drop it on the third
        // Moving c0 from first to last turns c0, c3, c1 into c3, c1, c0.
        assertEquals(Arrays.asList(camera.get(3), camera.get(1), camera.get(0)), strip(picker));
        assertEquals(strip(picker), picker.selectionManager.getSelectedPaths());
        // The grid's numbers follow the strip order, so cell 0, now last, shows 3.
        assertEquals("3", mark(picker, 0));

        ((PhotoAdapter.PhotoHolder) stripView.findViewHolderForAdapterPosition(1)).remove.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The remove button on strip position 1 drops c1, leaving c3, c0.
        assertEquals(Arrays.asList(camera.get(3), camera.get(0)), strip(picker));
        assertEquals(strip(picker), picker.selectionManager.getSelectedPaths());
        assertEquals("", mark(picker, 1));
        assertEquals("Apply (2)", picker.applyButton.getText().toString());

        Bundle saved = new Bundle(); // recreated, as on rotation: the strip comes back with the selection
        picker.onSaveInstanceState(saved);
        MatisseActivity again = Robolectric.buildActivity(MatisseActivity.class, picker.getIntent()).setup(saved).get();
        assertEquals(Arrays.asList(camera.get(3), camera.get(0)), strip(again));
    }

    static void drag(RecyclerView rv, int from, int to) {
        // The drag starts at the center of the source item and ends 80% across the target, past
        // its middle. It moves along x only, with y held fixed.
        View a = rv.findViewHolderForAdapterPosition(from).itemView, b = rv.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f, endX = b.getLeft() + b.getWidth() * 0.8f;
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the drag's auto-scroll reposts every frame
        // Event times come from the virtual uptime clock, which the looper advances below advance
        // too.
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still for 800 ms of virtual time, longer than the platform long-press timeout,
        // starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The pointer moves in 10 px steps, each followed by 20 ms, so frames and drag callbacks
        // run between moves.
        for (float step = x; step <= endX; step += 10) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, step, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, endX, y, 0));
        // Half a second for the drop to settle before the order is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void previewsAndApplyReturnUrisAndPathsToTheCaller() throws Exception {
        for (int i = 1; i <= 3; i++) camera.add(photo("Camera", i));
        MatisseActivity picker = picker();
        // Cell 1 is selected first, so the strip starts as c1.
        check(picker, 1);

        cell(picker, 2).thumbnail.performClick(); // one item: select it in its preview, back
        Intent intent = shadowOf(picker).getNextStartedActivity();
        AlbumPreviewActivity one = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        // One item is already selected, so checking this one in its preview gives it number 2.
        one.findViewById(R.id.check_view).performClick();
        assertEquals("2", text(one, R.id.check_view));
        one.onBackPressed();
        // Robolectric does not deliver results between activities, so the preview's result is
        // handed to the picker by hand.
        shadowOf(picker).receiveResult(intent, shadowOf(one).getResultCode(), shadowOf(one).getResultIntent());
        // The preview's result adds c2 after c1, and the grid cell shows the same number.
        assertEquals(Arrays.asList(camera.get(1), camera.get(2)), strip(picker));
        assertEquals("2", mark(picker, 2));

        picker.previewButton.performClick(); // the selection: apply from the preview
        intent = shadowOf(picker).getNextStartedActivity();
        SelectedPreviewActivity all = Robolectric.buildActivity(SelectedPreviewActivity.class, intent).setup().get();
        // The selection preview pages through exactly the two selected items.
        assertEquals(2, all.pager.getAdapter().getItemCount());
        all.findViewById(R.id.button_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());
        // When apply's result reaches the picker, the picker finishes with its own result for its
        // caller.
        shadowOf(picker).receiveResult(intent, Activity.RESULT_OK, shadowOf(all).getResultIntent());
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // Paths come back in selection order, and the URIs match the selection manager's list.
        assertEquals(Arrays.asList(camera.get(1), camera.get(2)), result.getStringArrayListExtra("extra_result_selection_path"));
        ArrayList<Uri> uris = result.getParcelableArrayListExtra("extra_result_selection");
        assertEquals(picker.selectionManager.getSelectedUris(), uris);
    }

    @Test
    public void applyInThePickerAnswersTheCallerInSelectionOrder() throws Exception {
        for (int i = 1; i <= 3; i++) camera.add(photo("Camera", i));
        MatisseActivity picker = picker();
        // Cell 2 is selected before cell 0, so the answer lists c2 before c0: selection order, not
        // grid order.
        check(picker, 2, 0);
        picker.applyButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(camera.get(2), camera.get(0)),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("extra_result_selection_path"));
    }

    @Test
    public void selectionStopsAtThirty() throws Exception {
        for (int i = 1; i <= 31; i++) photo("Camera", i);
        MatisseActivity picker = picker();
        // Thirty-one clicks, one more than the limit; the last is refused with a toast.
        for (int i = 0; i < 31; i++) check(picker, i);
        assertEquals(30, picker.selectionManager.getCount());
        assertEquals("30", mark(picker, 29));
        // The refused thirty-first cell stays unnumbered, and the strip and apply label stop at
        // 30.
        assertEquals("", mark(picker, 30));
        assertEquals("You can select up to 30 media files", ShadowToast.getTextOfLatestToast());
        assertEquals(30, picker.selectedThumbs.size());
        assertEquals("Apply (30)", picker.applyButton.getText().toString());
    }
}
