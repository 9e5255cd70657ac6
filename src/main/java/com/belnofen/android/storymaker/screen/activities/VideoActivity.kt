/*
 * Shows a horizontal, drag-sortable strip of picked media with a large preview of the first item,
 * and routes picker and editor results back into that strip. On create it wires the views and
 * click listeners, puts the PhotoAdapter inside a drag-and-drop wrapper over the shared items
 * list, and asks for storage permissions through Dexter. Only when both permissions are granted
 * does it open the Matisse picker. The picker result (code 100) appends to items, while an edit
 * result (code 113 with RESULT_EDITED) rebuilds items from the "AFTER" paths. Both paths then load
 * the first item into photoImage with Glide. Several fields are public JVM fields, and this
 * activity is passed to VideoClickListener and VideoListener.
 */
package com.belnofen.android.storymaker.screen.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.belnofen.android.libs.matisse.Matisse
import com.belnofen.android.libs.matisse.MimeType
import com.belnofen.android.libs.matisse.engine.impl.GlideEngine
import com.belnofen.android.storymaker.R
import app.media.gallery.common.adapter.PhotoAdapter
import app.model.MediaItem
import app.ui.handlers.BaseActivity
import app.ui.handlers.VideoListener
import unnamed.VideoClickListener
import com.belnofen.android.storymaker.view.RoundRectView
import com.belnofen.android.textonphoto.screen.activity.EditPhotoActivity
import com.orhanobut.hawk.Hawk

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import app.common.android.utils.MovieUtils
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import app.gallery.ui.LoadingDialog

import java.io.File

class VideoActivity : BaseActivity() {

    /**
     * Dismissed in onStop if it is showing.
     */
    @JvmField var dialog: LoadingDialog? = null
    private var recyclerView: RecyclerView? = null
    /**
     * File URI of the item currently loaded into photoImage; set by both result branches.
     */
    private var imageUri: Uri? = null
    private var photoAddFloat: ImageView? = null
    private var movieAdd: LinearLayout? = null
    private var editPhotoButton: FloatingActionButton? = null
    private var dragManager: RecyclerViewDragDropManager? = null
    @JvmField var photoImage: ImageView? = null
    private var roundRectView: RoundRectView? = null
    /**
     * The item that photoImage currently previews.
     */
    private var currentItem: MediaItem? = null
    @JvmField var photoAdapter: PhotoAdapter? = null
    @JvmField var selectionMode = 1
    @JvmField var selectedItem: MediaItem? = null
    /**
     * PhotoAdapter is built on this same list instance, so the list is only changed in place here
     * and each change is followed by notifyDataSetChanged.
     */
    @JvmField var items: ArrayList<MediaItem> = arrayListOf()
    private var selectedPaths: ArrayList<String> = arrayListOf()
    /**
     * Holds the "AFTER" extra from the edit result; it stays null if that extra or the intent is
     * missing.
     */
    private var selectedAfterPaths: ArrayList<String>? = null
    /**
     * Cleared when an edit result arrives.
     */
    @JvmField val moviePaths = ArrayList<String>()
    /**
     * Reset to 0 whenever the preview switches to the first item.
     */
    @JvmField var selectedPosition: Int = 0


    /**
     * Logs only the thread name and the exception message, then hands the exception on to the
     * default handler that was set before this one.
     */
    object UncaughtExceptionLogger : Thread.UncaughtExceptionHandler {
        private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

        override fun uncaughtException(thread: Thread, e: Throwable) {
            Log.e("EXCEPTION_IN_THREAD", "${thread.name} : ${e.message}")
            // If no previous handler existed, the exception is only logged.
            previous?.uncaughtException(thread, e)
        }
    }


    /**
     * The two result checks are independent. The picker branch needs RESULT_OK and non-null data,
     * while the edit branch tests its own code and tolerates null data.
     */
    @SuppressLint("RestrictedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)



        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_MATISSE) {

                selectedPaths!!.clear()
                // Throws if the picker returned no path list under this key.
                val paths = data.getStringArrayListExtra("extra_result_selection_path")!!
                selectedPaths = paths

                // An empty selection leaves the views and the strip unchanged.
                if (paths.isNotEmpty()) {
                    // Hides the empty-state button and reveals the strip, the add button and the
                    // edit button.
                    movieAdd!!.visibility = View.GONE

                    roundRectView!!.visibility = View.VISIBLE
                    photoAddFloat!!.visibility = View.VISIBLE

                    editPhotoButton!!.visibility = View.VISIBLE

                    // Each MediaItem takes its position in selectedPaths, counted on from the highest
                    // id already in the strip, as its first argument, so the strip's ids stay unique.
                    val firstId = (items.maxOfOrNull { it.id } ?: -1L) + 1
                    for (i in 0 until selectedPaths!!.size)
                        items.add(MediaItem(firstId + i, selectedPaths!![i]))


                    // The first path in the strip is shown in photoImage, and edit opens it.
                    currentItem = items[0]
                    selectedPosition = 0
                    val photoFile = File(currentItem!!.path)
                    imageUri = Uri.fromFile(photoFile)

                    val options = RequestOptions()
                    options
                        .centerCrop()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)


                    val builder: RequestBuilder<Drawable> = Glide.with(this)
                        .load(imageUri)
                        .apply(options)
                    // Asks Glide to show a copy at a tenth of the size first while the full image
                    // loads.
                    builder.thumbnail(0.1f)
                    builder.into(photoImage!!)

                    // Rebinds the whole strip because items were appended, not moved.
                    photoAdapter!!.notifyDataSetChanged()


                }

            }
        }

        // Matched by request code 113 and EditPhotoActivity.RESULT_EDITED, with no RESULT_OK
        // check.
        if (requestCode == 113 && resultCode == EditPhotoActivity.RESULT_EDITED) {


            selectedAfterPaths = data?.getStringArrayListExtra("AFTER")

            selectedPaths!!.clear()
            moviePaths!!.clear()
            // The strip is rebuilt from scratch, so ids restart at 0 below.
            items.clear()

            if (selectedAfterPaths != null) {
                selectedPaths!!.addAll(selectedAfterPaths!!)
                for (i in 0 until selectedPaths!!.size)
                    items.add(MediaItem(i.toLong(), selectedPaths!![i]))
            }
            // This runs even when no paths came back, so the strip empties. The early return below
            // then leaves photoImage showing its previous image.
            photoAdapter!!.notifyDataSetChanged()


            // The first photo left, if any, is shown, and edit opens it.
            currentItem = items.firstOrNull() ?: return
            selectedPosition = 0
            val photoFile = File(currentItem!!.path)
            imageUri = Uri.fromFile(photoFile)


            val options = RequestOptions()
            options
                .centerCrop()
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)


            val builder: RequestBuilder<Drawable> = Glide.with(this)
                .load(imageUri)
                .apply(options)
            builder.thumbnail(0.1f)
            builder.into(photoImage!!)



        }

    }

    /**
     * setContentView must come first, because every findViewById below depends on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_selected_photo)

        // This replaces the process-wide default handler. An uncaught throw on any thread that has
        // no handler of its own is then logged and handed on to the previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionLogger)



        roundRectView = findViewById(R.id.llRecyclerView)
        editPhotoButton = findViewById(R.id.btnEditPhoto)

        photoAddFloat = findViewById(R.id.photo_add_float)
        movieAdd = findViewById(R.id.movie_add)
        photoImage = findViewById(R.id.imageViewPhoto)
        // The four views share one listener class, told apart by the codes 0 to 3.
        findViewById<FloatingActionButton>(R.id.btnEditPhoto).setOnClickListener(VideoClickListener(0, this))

        findViewById<ImageView>(R.id.photo_add_float).setOnClickListener(VideoClickListener(1, this))
        findViewById<LinearLayout>(R.id.movie_add).setOnClickListener(VideoClickListener(2, this))
        findViewById<ImageView>(R.id.movie_add_float).setOnClickListener(VideoClickListener(3, this))

        recyclerView = findViewById(R.id.recyclerPhoto)
        dragManager = RecyclerViewDragDropManager()
        // Dragging starts on a long press, not on touch movement.
        dragManager!!.setInitiateOnMove(false)
        dragManager!!.setInitiateOnLongPress(true)
        if (recyclerView != null) {
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            if (recyclerView != null) {
                recyclerView!!.layoutManager = layoutManager
            }
        }

        photoAdapter = PhotoAdapter(items, this, VideoListener(this))
        if (photoAdapter != null) {
            photoAdapter!!.setHasStableIds(true)
        }
        if (recyclerView != null) {
            // The RecyclerView gets the drag wrapper, not PhotoAdapter directly.
            recyclerView!!.adapter = dragManager!!.createWrappedAdapter(photoAdapter!!)
        }

        // Attached after the wrapped adapter is set.
        dragManager!!.attachRecyclerView(recyclerView!!)



        // Runs on every create. The picker opens only if both storage permissions are granted, and
        // a permanent denial shows the settings dialog instead.
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {

                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        launchMatisse(this@VideoActivity)
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                        MovieUtils.showSettingsDialog(this@VideoActivity)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    list: List<PermissionRequest>,
                    permissionToken: PermissionToken
                ) {
                    // Cancels the pending request rather than continuing it, then sends the user
                    // to the settings dialog.
                    permissionToken.cancelPermissionRequest()
                    MovieUtils.showSettingsDialog(this@VideoActivity)
                }
            })
            .withErrorListener { error ->
                Toast.makeText(
                    applicationContext,
                    "Error occurred! ",
                    Toast.LENGTH_SHORT
                ).show()
            }
            .onSameThread()
            .check()

    }


    override fun onDestroy() {
        super.onDestroy()
        // Only a hint to the runtime to collect garbage after teardown.
        Runtime.getRuntime().gc()
    }



    override fun onPostResume() {
        super.onPostResume()

    }

    override fun onStop() {


        // Dismissed before super.onStop so the dialog is not left attached to a window that is no
        // longer visible.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }

        super.onStop()
    }

    /**
     * Reads the "theme" key from Hawk and falls back to DEFAULT_VALUE on any exception. A stored 1
     * picks the Zhihu style, while nothing stored gives 0 and so the Dracula style. The picker
     * allows any MIME type, shows one media type at a time, takes up to 30 items and reports back
     * through onActivityResult with REQUEST_CODE_MATISSE.
     */
    fun launchMatisse(activity: Activity) {
        // check the theme
        val theme: Int = try {
            Hawk.get("theme", DEFAULT_VALUE)
        } catch (e: Exception) {
            DEFAULT_VALUE
        }

        //set theme from user preference
        val resTheme = if (theme == 1) {
            R.style.Matisse_Zhihu
        } else
            R.style.Matisse_Dracula

        Matisse.from(activity)
            .choose(MimeType.ofAll(), false)
            .showSingleMediaType(true)
            .theme(resTheme)
            .countable(false)
            .maxSelectable(30)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .showPreview(true)
            .forResult(REQUEST_CODE_MATISSE)
    }

    companion object {
        /**
         * Fallback theme value, which selects the Dracula style.
         */
        const val DEFAULT_VALUE = 0
        private const val REQUEST_CODE_MATISSE = 100

    }
}
