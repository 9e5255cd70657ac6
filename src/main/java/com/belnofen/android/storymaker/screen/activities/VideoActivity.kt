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
import com.belnofen.android.storymaker.adapter.PhotoAdapter
import app.model.MediaItem
import app.ui.handlers.BaseActivity
import app.ui.handlers.VideoListener
import com.belnofen.android.storymaker.view.RoundRectView
import com.orhanobut.hawk.Hawk

import d.e.a.g_2
import d.e.a.p.e_2
import d.j.a.a.a
import d.l.a.a.a.b.m
import app.gallery.ui.s

import java.io.File

class VideoActivity : BaseActivity() {

    private var dialog: s? = null
    private var recyclerView: RecyclerView? = null
    private var imageUri: Uri? = null
    private var photoAddFloat: ImageView? = null
    private var movieAdd: LinearLayout? = null
    private var editPhotoButton: FloatingActionButton? = null
    private var adapterWrapper: m? = null
    private var photoImage: ImageView? = null
    private var roundRectView: RoundRectView? = null
    private var currentItem: MediaItem? = null
    private var photoAdapter: PhotoAdapter? = null
    private var selectionMode = 1
    private var selectedItem: MediaItem? = null
    private var items: ArrayList<MediaItem> = arrayListOf()
    private var selectedPaths: ArrayList<String> = arrayListOf()
    private var selectedAfterPaths: ArrayList<String>? = null
    private val pendingPaths = ArrayList<String>()
    private var selectedPosition: Int = 0


    /**
     * Logs only the thread name and the exception message; the stack trace is not written.
     */
    object UncaughtExceptionLogger : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, e: Throwable) {
            Log.e("EXCEPTION_IN_THREAD", "${thread.name} : ${e.message}")
        }
    }


    @SuppressLint("RestrictedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)



        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_MATISSE) {

                selectedPaths!!.clear()
                // The picker returns the chosen file paths under this key.
                val m_data = data.getStringArrayListExtra("extra_result_selection_path")!!
                // This replaces the list rather than filling it, so the clear above only empties
                // the previous list object.
                selectedPaths = m_data

                if (m_data.isNotEmpty()) {
                    movieAdd!!.visibility = View.GONE

                    roundRectView!!.visibility = View.VISIBLE
                    photoAddFloat!!.visibility = View.VISIBLE

                    editPhotoButton!!.visibility = View.VISIBLE

                    // Each MediaItem takes its position in selectedPaths as its first argument.
                    for (i in 0 until selectedPaths!!.size)
                        items.add(MediaItem(i, selectedPaths!![i]))


                    // The first selected path is shown in photoImage.
                    currentItem = items[0]
                    val imUri = File(currentItem!!.path)
                    imageUri = Uri.fromFile(imUri)

                    val options = e_2()
                    options
                        .b()
                        .j(R.drawable.__picker_ic_photo_black_48dp)
                        .f(R.drawable.__picker_ic_broken_image_black_48dp)


                    val builder: g_2<Drawable> = d.e.a.b.e(this)
                        .o(imageUri)
                        .a(options)
                    builder.B(0.1f)
                    builder.z(photoImage!!)

                    // PhotoAdapter was built over this same items list, which is changed in place
                    // and never reassigned, so a notify is enough.
                    photoAdapter!!.notifyDataSetChanged()


                }

            }
        }

        // This is checked on its own, not inside the RESULT_OK branch, so it matches on this
        // custom result code alone.
        if (requestCode == 113 && resultCode == 115) {


            selectedAfterPaths = data!!.getStringArrayListExtra("AFTER")

            // Paths, pending paths and items are all rebuilt from the returned "AFTER" list, so
            // each MediaItem index starts again at 0.
            selectedPaths!!.clear()
            pendingPaths!!.clear()
            items.clear()

            if (selectedAfterPaths != null) {
                selectedPaths!!.addAll(selectedAfterPaths!!)
                for (i in 0 until selectedPaths!!.size)
                    items.add(MediaItem(i, selectedPaths!![i]))
            }


            currentItem = items[0]
            val imUri = File(currentItem!!.path)
            imageUri = Uri.fromFile(imUri)


            val options = e_2()
            options
                .b()
                .j(R.drawable.__picker_ic_photo_black_48dp)
                .f(R.drawable.__picker_ic_broken_image_black_48dp)


            val builder: g_2<Drawable> = d.e.a.b.e(this)
                .o(imageUri)
                .a(options)
            builder.B(0.1f)
            builder.z(photoImage!!)



        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_selected_photo)

        // This replaces the process-wide default handler. An uncaught throw on any thread that has
        // no handler of its own is then only logged, and the previous default handler is not
        // called.
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionLogger)



        roundRectView = findViewById<View>(R.id.llRecyclerView) as RoundRectView
        editPhotoButton = findViewById<View>(R.id.btnEditPhoto) as FloatingActionButton

        val movieAddFloat = findViewById<View>(R.id.movie_add_float) as ImageView
        photoAddFloat = findViewById<View>(R.id.photo_add_float) as ImageView
        movieAdd = findViewById<View>(R.id.movie_add) as LinearLayout
        photoImage = findViewById<View>(R.id.imageViewPhoto) as ImageView
        findViewById<FloatingActionButton>(R.id.btnEditPhoto).setOnClickListener {
            val video = selectedPaths!!.size == 1

            // These values are read at selectedPosition before the size check below runs.
            val durationLocal: Float =
                a.e(selectedPaths!![selectedPosition], applicationContext)

            val timeLocal: Float = a.k(selectedPaths!![selectedPosition], applicationContext)


            val back = selectedPaths!!.size

            // At least two selected paths are required. With fewer, a toast is shown and nothing
            // is launched.
            if (back < 2) {
                Toast.makeText(
                    this@VideoActivity,
                    "Outtakes is only available for StoryMaker with 2 or more scenes!",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (video) {
                val intent = Intent(this@VideoActivity, SelectedVideoActivity::class.java)
                intent.putExtra("PATH", selectedPaths!![selectedPosition])
                intent.putExtra("Duration_local", durationLocal)
                intent.putExtra("time_local", timeLocal)
                startActivityForResult(intent, TrimmedVideoActivity.Companion.request)
            }


        }


        // All three add controls open the same screen with the current paths under "BEFORE".
        findViewById<ImageView>(R.id.photo_add_float).setOnClickListener {
            val intent = Intent(this@VideoActivity, TrimmedVideoActivity::class.java)
            intent.putStringArrayListExtra(
                "BEFORE",
                selectedPaths
            )
            startActivityForResult(intent, TrimmedVideoActivity.Companion.request)
        }
        findViewById<LinearLayout>(R.id.movie_add).setOnClickListener {
            val intent = Intent(this@VideoActivity, TrimmedVideoActivity::class.java)
            intent.putStringArrayListExtra(
                "BEFORE",
                selectedPaths
            )
            startActivityForResult(intent, TrimmedVideoActivity.Companion.request)
        }

        findViewById<ImageView>(R.id.movie_add_float).setOnClickListener {
            val intent = Intent(this@VideoActivity, TrimmedVideoActivity::class.java)
            intent.putStringArrayListExtra(
                "BEFORE",
                selectedPaths
            )
            startActivityForResult(intent, TrimmedVideoActivity.Companion.request)
        }

        recyclerView = findViewById(R.id.recyclerPhoto)
        val mAdapterWrapper = m()
        adapterWrapper = mAdapterWrapper
        val wrapper = adapterWrapper
        if (wrapper != null) {
            wrapper.o = false
        }
        val mLoadingFooterAdapter = adapterWrapper
        if (mLoadingFooterAdapter != null) {
            mLoadingFooterAdapter.n = true
        }
        if (recyclerView != null) {
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
            val mLinearLayoutManager = LinearLayoutManager(this, 0, false)
            if (recyclerView != null) {
                recyclerView!!.layoutManager = mLinearLayoutManager
            }
        }

        photoAdapter = PhotoAdapter(items, this, VideoListener(this))
        if (photoAdapter != null) {
            // RecyclerView only accepts setHasStableIds before the adapter has observers, so this
            // must come before the adapter is attached below.
            photoAdapter!!.setHasStableIds(true)
        }
        if (recyclerView != null) {
            val adapterWrapper2 = adapterWrapper
            if (adapterWrapper2 != null) {
                recyclerView!!.adapter = adapterWrapper2.f(photoAdapter!!)
            }
        }

        val recyclerView = recyclerView
        val adapterWrapper = adapterWrapper
        adapterWrapper!!.a(recyclerView!!)



        // Storage permissions are checked on every onCreate. The picker opens only when all of
        // them are granted.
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
                        a.N(this@VideoActivity)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    list: List<PermissionRequest>,
                    permissionToken: PermissionToken
                ) {
                    // The request is cancelled here instead of being continued, and the same call
                    // as for a permanent denial follows.
                    permissionToken.cancelPermissionRequest()
                    a.N(this@VideoActivity)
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
        Runtime.getRuntime().gc()
    }



    override fun onPostResume() {
        super.onPostResume()

    }

    override fun onStop() {


        // A dialog that is still showing is dismissed before the activity finishes stopping.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }

        super.onStop()
    }

    private fun launchMatisse(activity: Activity) {
        // check the theme
        val theme: Int = try {
            // Hawk.get can throw, for example when the stored value has another type. In that case
            // DEFAULT_VALUE is used.
            Hawk.get("theme", DEFAULT_VALUE)
        } catch (e: Exception) {
            DEFAULT_VALUE
        }

        //set theme from user preference
        val resTheme = if (theme == 1) {
            R.style.Matisse_Zhihu
        } else
            R.style.Matisse_Dracula

        // The picker offers all MIME types, but showSingleMediaType keeps one selection to a
        // single media type. It allows at most 30 items and returns through REQUEST_CODE_MATISSE
        // to onActivityResult.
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
        const val DEFAULT_VALUE = 0
        /**
         * This value must differ from the other request codes handled in onActivityResult.
         */
        private const val REQUEST_CODE_MATISSE = 100

    }
}
