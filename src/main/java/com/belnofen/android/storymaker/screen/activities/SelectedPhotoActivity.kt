/*
 * Lets the user pick images through the Matisse picker, lists them in a horizontal strip that
 * starts a drag on long press, and previews the strip's first image in a large view. onCreate
 * finds the views, builds the drag-wrapped adapter over photoItems and then asks for storage
 * permissions. Once they are granted, it opens the picker at once through openMatisse. The
 * picker's answer reaches onActivityResult under REQUEST_CODE_CHOOSE and is appended to
 * photoItems. A CHANGE_REQUEST_CODE result carrying LIST_OPERATION_RESULT instead rebuilds the
 * whole list from its "AFTER" extra, and onClickEdit hands selectedPaths back to the caller.
 */
package com.belnofen.android.storymaker.screen.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.belnofen.android.libs.matisse.ui.MatisseActivity
import com.belnofen.android.storymaker.R
import com.belnofen.android.storymaker.view.RoundRectView
import com.orhanobut.hawk.Hawk

import app.common.android.utils.MovieUtils
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.belnofen.android.libs.matisse.MimeType
import com.belnofen.android.libs.matisse.engine.impl.GlideEngine
import app.story.core.libs.gallery.internal.model.SelectionSpec
import app.gallery.ui.LoadingDialog
import app.media.gallery.common.adapter.PhotoAdapter
import app.model.MediaItem
import app.ui.handlers.BaseActivity
import app.ui.handlers.PhotoListener
import unnamed.SelectedPhotoClickListener

import java.io.File
import java.lang.ref.WeakReference
import java.util.EnumSet

class SelectedPhotoActivity : BaseActivity() {

    /**
     * Holds the paths of the latest picker result, or the whole rebuilt list after a
     * CHANGE_REQUEST_CODE result. After a second pick it holds only the new paths, while
     * photoItems still holds the earlier ones too.
     */
    private var selectedPaths: ArrayList<String> = ArrayList()
    @JvmField var photoAdapter: PhotoAdapter? = null
    /**
     * The same list object is given to PhotoAdapter in onCreate. The code only adds to it or
     * clears it in place, never reassigns it, and then notifies the adapter.
     */
    @JvmField var photoItems: ArrayList<MediaItem> = ArrayList()
    /**
     * The item shown in photoView; each load from a result sets it to the strip's first item.
     */
    private var currentItem: MediaItem? = null
    private var photoUri: Uri? = null

    private var photoRecycler: RecyclerView? = null
    lateinit var photoView: ImageView

    private var dragManager: RecyclerViewDragDropManager? = null

    private lateinit var photoAddButton: ImageView
    private lateinit var movieAddButton: LinearLayout

    private lateinit var recyclerContainer: RoundRectView
    private lateinit var editPhotoButton: FloatingActionButton

    @JvmField var progressDialog: LoadingDialog? = null

    /**
     * Reset to 0 on each preview load, matching currentItem at index 0.
     */
    @JvmField var selectedPosition: Int = 0

    /**
     * Holds the "AFTER" list from the last CHANGE_REQUEST_CODE result; it is null when that extra
     * is absent, and the strip is then left empty.
     */
    private var retainedPaths: ArrayList<String>? = null
    @JvmField val moviePaths = ArrayList<String>()
    @JvmField var selectedItem: MediaItem? = null

    @JvmField var mode: Int = NEW

    /**
     * Kotlin creates this object on first access, which is the setDefaultUncaughtExceptionHandler
     * call in onCreate. previous is therefore read before the default is replaced. Setting the
     * same object again on a later onCreate leaves previous unchanged, so the handler never chains
     * to itself.
     */
    object ExceptionLogger : Thread.UncaughtExceptionHandler {
        // The default handler before this one, which each exception goes on to after the log line
        private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

        override fun uncaughtException(thread: Thread, e: Throwable) {
            Log.e("EXCEPTION_IN_THREAD", thread.name + " : " + e.message)
            // With no earlier handler, the exception is only logged.
            previous?.uncaughtException(thread, e)
        }
    }

    /**
     * Handles two results independently. The picker's answer (REQUEST_CODE_CHOOSE with RESULT_OK
     * and data) appends to the strip, while CHANGE_REQUEST_CODE with LIST_OPERATION_RESULT
     * replaces the strip. Any other combination changes nothing.
     */
    @SuppressLint("RestrictedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == REQUEST_CODE_CHOOSE) {
                selectedPaths.clear()
                selectedPaths = data.getStringArrayListExtra("extra_result_selection_path") as ArrayList<String>
                // An empty selection leaves the views, the strip and the preview as they were.
                if (selectedPaths.isNotEmpty()) {
                    // Once photos exist, movie_add is hidden and the strip, the add button and the
                    // edit button are shown.
                    movieAddButton.visibility = View.GONE
                    recyclerContainer.visibility = View.VISIBLE
                    photoAddButton.visibility = View.VISIBLE
                    editPhotoButton.visibility = View.VISIBLE

                    // Each MediaItem takes its position in the selection, counted on from the
                    // highest id already in the strip, as its id, so the strip's ids stay unique.
                    val firstId = (photoItems.maxOfOrNull { it.id } ?: -1L) + 1
                    // For example, ids 0, 1 and 2 give firstId 3, so two new paths get ids 3 and
                    // 4; an empty strip gives -1 + 1 = 0. Unique ids matter because the adapter
                    // has stable ids turned on.
                    for (i in 0 until selectedPaths.size) {
                        val s = selectedPaths[i]
                        photoItems.add(MediaItem(firstId + i, s))
                    }

                    // Select pos 0
                    currentItem = photoItems[0]
                    selectedPosition = 0
                    // photoItems[0] is the strip's first item, which after a second pick is an
                    // earlier photo, not one just chosen.
                    val path: String = (currentItem as MediaItem).path
                    photoUri = Uri.fromFile(File(path))

                    // The placeholder shows while the image loads, and the error drawable shows if
                    // it cannot be loaded.
                    val options: RequestOptions =
                        RequestOptions().centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp)

                    // thumbnail(0.1f) first shows a copy at a tenth of the size, then the full
                    // image. Glide.with(this) ties the request to this activity's lifecycle.
                    Glide.with(this).load(photoUri).apply(options).thumbnail(0.1f)
                        .into(photoView)

                    photoAdapter!!.notifyDataSetChanged()
                }
            }
        }

        // This branch does not need RESULT_OK: the custom result code 115 signals it, and it runs
        // even when data is null.
        if ((requestCode == CHANGE_REQUEST_CODE) && (resultCode == LIST_OPERATION_RESULT)) {
            retainedPaths = data?.getStringArrayListExtra("AFTER")
            selectedPaths.clear()
            moviePaths.clear()
            photoItems.clear()
            if (retainedPaths != null) {
                selectedPaths.addAll(retainedPaths as Iterable<String>)
                for (i in 0 until selectedPaths.size) {
                    val s: String? = selectedPaths[i]
                    // Ids restart at 0 by position, so three paths get 0, 1 and 2. They stay
                    // unique because the list was just cleared.
                    photoItems.add(MediaItem(i.toLong(), s!!))
                }
            }
            // Notified before the early return below, so an emptied strip is still redrawn.
            photoAdapter!!.notifyDataSetChanged()
            // Select pos 0, when a photo is left
            currentItem = photoItems.firstOrNull() ?: return
            selectedPosition = 0
            val path: String = (currentItem as MediaItem).path
            photoUri = Uri.fromFile(File(path))

            val options: RequestOptions =
                RequestOptions().centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)

            Glide.with(this).load(photoUri).apply(options).thumbnail(0.1f)
                .into(photoView)
        }
    }

    /**
     * Views and lateinit fields are set before the permission check, because a granted result
     * opens the picker, and its answer in onActivityResult uses photoAdapter, photoView and the
     * buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_selected_photo)

        // Sets the handler for every thread in the process that has none of its own, so such
        // exceptions are logged by thread name and message before the previous handler takes them.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionLogger)

        recyclerContainer = findViewById(R.id.llRecyclerView)
        editPhotoButton = findViewById(R.id.btnEditPhoto)

        photoAddButton = findViewById(R.id.photo_add_float)
        movieAddButton = findViewById(R.id.movie_add)

        photoView = findViewById(R.id.imageViewPhoto)

        // Each control gets its own SelectedPhotoClickListener, told apart by an index from 0 to 3
        // and given this activity.
        findViewById<FloatingActionButton>(R.id.btnEditPhoto).setOnClickListener(SelectedPhotoClickListener(0, this))

        findViewById<ImageView>(R.id.photo_add_float).setOnClickListener(SelectedPhotoClickListener(1, this))
        findViewById<LinearLayout>(R.id.movie_add).setOnClickListener(SelectedPhotoClickListener(2, this))
        findViewById<ImageView>(R.id.movie_add_float).setOnClickListener(SelectedPhotoClickListener(3, this))

        photoRecycler = findViewById(R.id.recyclerPhoto)

        dragManager = RecyclerViewDragDropManager()
        // A drag begins only on long press, not on touch move.
        dragManager!!.setInitiateOnMove(false)
        dragManager!!.setInitiateOnLongPress(true)

        photoRecycler?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        photoAdapter = PhotoAdapter(photoItems, this, PhotoListener(this))
        // Set before the adapter is wrapped and attached, since RecyclerView.Adapter throws on a
        // stable-id change once observers are registered.
        photoAdapter!!.setHasStableIds(true)
        photoRecycler?.adapter = dragManager!!.createWrappedAdapter(photoAdapter!!)
        dragManager!!.attachRecyclerView(photoRecycler!!)

        // Asks for storage read and write at start; onSameThread delivers the callbacks on the
        // calling thread.
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        openMatisse(this@SelectedPhotoActivity)

                        // A missing or unreadable tip value stays 0 and shows no toast; only a
                        // stored 1 (THREE_PHOTOS) shows it.
                        var showMessage = 0
                        try {
                            showMessage = Hawk.get("tip", 0)
                        } catch (e: Exception) {
                        }
                        when (showMessage) {
                            THREE_PHOTOS -> {
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.tip_more_than_3_photos), Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }

                    }
                    // check for permanent denial of any permission
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                        // The system no longer prompts for a permanently denied permission, so the
                        // user is pointed to the settings dialog.
                        MovieUtils.showSettingsDialog(this@SelectedPhotoActivity)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    list: List<PermissionRequest>,
                    permissionToken: PermissionToken
                ) {
                    // Cancels the request rather than continuing it, and offers the settings
                    // dialog instead of a rationale.
                    permissionToken.cancelPermissionRequest()
                    MovieUtils.showSettingsDialog(this@SelectedPhotoActivity)
                }
            }).withErrorListener { error ->
                Toast.makeText(
                    applicationContext,
                    "Error occurred! ",
                    Toast.LENGTH_SHORT
                ).show()
            }.onSameThread().check()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only requests a collection, which the runtime may ignore.
        Runtime.getRuntime().gc()
    }

    override fun onPostResume() {
        super.onPostResume()


    }

    override fun onStop() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        super.onStop()
    }

    private fun onClickEdit(view: View) {
        // Hands the current selection back to the caller
        val intent = Intent()
        // Uses the same key that the picker result is read with. It carries selectedPaths as it
        // stands, which after an append holds only the latest pick.
        intent.putStringArrayListExtra("extra_result_selection_path", selectedPaths)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * All three add handlers open the picker, whose result is appended to the strip.
     */
    private fun onClickPhotoAdd(view: View) {
        openMatisse(this)
    }

    private fun onClickMovieAdd(view: View) {
        openMatisse(this)
    }

    private fun onClickMovieAddFloat(view: View) {
        openMatisse(this)
    }

    /**
     * Reads the theme choice, resets and then configures the shared SelectionSpec, starts the
     * picker under REQUEST_CODE_CHOOSE; its answer comes back to onActivityResult.
     */
    fun openMatisse(act: SelectedPhotoActivity) {

        var theme: Int

        try {
            // A missing or unreadable value falls back to 0, which selects Dracula; only a stored
            // 1 (ZHIHU) selects Zhihu.
            theme = Hawk.get("theme", 0)
        } catch (e: Exception) {
            theme = 0
        }

        if (theme == ZHIHU) {
            theme = R.style.Matisse_Zhihu
        } else {
            theme = R.style.Matisse_Dracula
        }

        // The fragment reference is created empty, so its get() returns null below and the request
        // starts from the activity.
        val weakActivity = WeakReference<Activity>(act)

        val weakFragment = WeakReference<Fragment>(null)

        // Reset the picker configuration to its defaults
        SelectionSpec.getInstance().apply {
            mimeTypeSet = null
            singleMediaType = true
            countable = false
            this.theme = R.style.Matisse_Zhihu
            orientation = 0
            capture = false
            maxSelectable = 1
            spanCount = 3
            thumbnailScale = 0.5f
            imageEngine = GlideEngine()
            configured = true
            maxImageSize = Int.MAX_VALUE
            originalable = true
        }

        // Overrides the defaults above; spanCount, configured and maxImageSize keep their
        // reset values (3, true, Int.MAX_VALUE).
        SelectionSpec.getInstance().apply {
            // Limits the picker to these five still-image formats.
            mimeTypeSet = EnumSet.of(
                MimeType.JPEG, MimeType.PNG, MimeType.GIF,
                MimeType.BMP, MimeType.WEBP
            )
            // Allows these formats to be mixed in one selection.
            singleMediaType = false
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            countable = true
            this.theme = theme
            capture = true
            // Allows up to 30 images per pick. Each result is appended, so the strip can grow past
            // 30 over several picks.
            maxSelectable = 30
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            thumbnailScale = 0.85f
            imageEngine = GlideEngine()
            originalable = false
        }


        val activity: Activity? = weakActivity.get()

        if (activity != null) {

            val intent = Intent(activity, MatisseActivity::class.java)

            val fragment: Fragment? = weakFragment.get()

            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE_CHOOSE)
            } else {
                // Started from the activity with code 100, so the answer comes back to this
                // activity's onActivityResult and its REQUEST_CODE_CHOOSE branch.
                activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE)
            }

        }
    }

    /**
     * NEW, ZHIHU and THREE_PHOTOS all equal 1 but are matched against unrelated values: mode, the
     * stored theme and the stored tip.
     */
    companion object {
        const val INITIAL_INDEX: Int = 0

        private const val NEW = 1
        private const val ZHIHU = 1
        private const val THREE_PHOTOS = 1
        private const val REQUEST_CODE_CHOOSE = 100
        /**
         * Public, unlike the picker code, so code outside this class can start a request with it.
         * Its answer is acted on only together with LIST_OPERATION_RESULT.
         */
        const val CHANGE_REQUEST_CODE = 113
        private const val LIST_OPERATION_RESULT = 115
    }
}
