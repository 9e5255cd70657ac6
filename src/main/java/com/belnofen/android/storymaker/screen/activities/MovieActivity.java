/*
 * Builds a photo slideshow: ClipLoader reads the paths from the PHOTO extra behind a loading
 * dialog, and onClipsLoaded wraps them in a MovieSource that MovieEngine prepares and plays into
 * the preview through BaseRenderer. The four tab fragments report back through the listener fields
 * set in onAttachFragment. Duration and music changes prepare the engine again, a filter change
 * goes straight to the engine, and a ratio change only reshapes the preview layout. save pauses
 * playback, shows the saving overlay and runs an ExportTask with the current ratio, filter, music
 * and source. While that task exists, back is ignored, and onDestroy stops the engine and cancels
 * the export.
 */
package com.belnofen.android.storymaker.screen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnofen.android.storymaker.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.common.android.utils.MovieUtils;
import app.dialog.DiscardDialog;
import app.gallery.ui.LoadingDialog;
import app.movie.MovieEngine;
import app.movie.MovieSource;
import app.movie.clip.ClipLoader;
import app.movie.engine.render.BaseRenderer;
import app.movie.export.ExportTask;
import app.movie.fragment.MovieDurationFragment;
import app.movie.fragment.MovieFilterFragment;
import app.movie.fragment.MovieMusicFragment;
import app.movie.fragment.MovieRatioFragment;
import app.settings.AppSettings;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ExportListener;
import app.ui.handlers.PlayWhenPreparedListener;
import app.ui.handlers.ProcessCallback;
import app.ui.handlers.TabColorListener;
import app.ui.handlers.TouchBlocker;
import app.ui.handlers.VideoPreparedListener;

/**
 * Makes the movie from the "PHOTO" paths: a slideshow preview with ratio, filter, music and
 * duration tabs, then saving to a file shown on FinalActivity.
 */
public class MovieActivity extends BaseActivity implements View.OnClickListener,
        MovieRatioFragment.RatioListener, MovieFilterFragment.FilterListener,
        MovieMusicFragment.MusicListener, MovieDurationFragment.DurationListener {

    /** Built-in music themes, in the order of MovieMusicFragment's tiles. */
    public static final int[] MUSIC = {R.raw.funny, R.raw.romantic, R.raw.sad, R.raw.summer, R.raw.movie,
            R.raw.happy, R.raw.christmas, R.raw.travel, R.raw.beach, R.raw.friend, R.raw.love};
    /**
     * onActivityResult accepts a result only under this code, with RESULT_OK and a non-null data
     * Uri, and that Uri becomes the music.
     */
    public static final int REQUEST_MUSIC = 234;

    public MovieEngine movieEngine;
    /**
     * Stays null until onClipsLoaded, which is why setDuration checks it before use.
     */
    public MovieSource movieSource;
    public LoadingDialog loadingDialog;
    public TextView totalTimeView, currentTimeView, savingText;
    public SeekBar controlSeekBar;
    public ImageView playButton;
    public View movieLayout, savingLayout;
    public ExportTask exportTask;
    /** Per-photo time in ms; 3000 matches the duration tab's preset. */
    public int photoDuration = 3000;
    /**
     * ratioCode starts at 0, a preview that fills its box, and filterCode starts at 1; save hands
     * both to ExportTask.
     */
    public int ratioCode, filterCode = 1;
    /** A MUSIC id, the user's audio Uri, or null. */
    public Object music;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_movie);
        movieLayout = findViewById(R.id.movieLayout);
        playButton = findViewById(R.id.btnPlay);
        currentTimeView = findViewById(R.id.tvCurrentTime);
        totalTimeView = findViewById(R.id.totalTimeView);
        controlSeekBar = findViewById(R.id.controlSeekBar);
        savingLayout = findViewById(R.id.savingLayout);
        savingText = findViewById(R.id.savingText);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        playButton.setOnClickListener(this);
        controlSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar counts whole seconds while the engine seeks in ms, so progress 7 seeks
                // to 7000. Only user drags seek; the setProgress calls from onRendered arrive with
                // fromUser false, so they never feed back into the engine.
                if (fromUser) movieEngine.seekTo(progress * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setupTabs();

        BaseRenderer renderer = new BaseRenderer(findViewById(R.id.ivPreview));
        renderer.callback = new BaseRenderer.Callback() {
            @Override
            public void onRendered(int positionMs) {
                // The renderer reports each frame's position in ms, and integer division turns it
                // into seconds: 12500 ms becomes 12 on the bar and in the time label.
                controlSeekBar.setProgress(positionMs / 1000);
                currentTimeView.setText(MovieUtils.formatTime(positionMs / 1000));
                // The icon is refreshed on every rendered frame, so it follows the engine's state
                // even when that state changes without a tap.
                playButton.setImageResource(movieEngine.isPlaying() ? android.R.drawable.ic_media_pause
                        : android.R.drawable.ic_media_play);
            }
        };
        movieEngine = new MovieEngine(this, renderer);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by a touch outside it. It is handed to the
        // ProcessCallback that receives the loader's progress.
        loadingDialog.show();
        new ClipLoader(this, getIntent().getStringArrayListExtra("PHOTO")).start(new ProcessCallback(this, loadingDialog));
    }

    private void setupTabs() {
        final Fragment[] pages = {new MovieRatioFragment(), new MovieFilterFragment(), new MovieMusicFragment(),
                new MovieDurationFragment()};
        final int[] titles = {R.string.movie_tab_ratio, R.string.movie_tab_filter, R.string.movie_tab_music,
                R.string.movie_tab_duration};
        ViewPager pager = findViewById(R.id.viewPager);
        // A limit equal to the page count keeps all four fragments alive, so their state survives
        // tab switches; only the current one is resumed.
        pager.setOffscreenPageLimit(pages.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The same instances are returned each time. FragmentPagerAdapter calls getItem
                // only for pages the manager does not already hold, so restored fragments are not
                // these ones, which is why they are wired in onAttachFragment.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        TabLayout tabs = findViewById(R.id.tabLayout);
        tabs.setupWithViewPager(pager);
        TabColorListener tabColor = new TabColorListener(this);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            // mutate gives each tab its own drawable, so tinting one tab's icon does not tint the
            // icons of the others.
            tab.setIcon(ContextCompat.getDrawable(this, R.drawable.movie_tab_icon).mutate());
            // The listener only hears later changes, so the first tint is set here.
            if (tab.isSelected()) tabColor.onTabSelected(tab);
            else tabColor.onTabUnselected(tab);
        }
        // The listener is added only after the first tint, so it handles later selection changes
        // only.
        tabs.addOnTabSelectedListener(tabColor);
    }

    /** The tabs' fragments (also those restored by the fragment manager) report to this screen. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof MovieRatioFragment) ((MovieRatioFragment) fragment).ratioListener = this;
        if (fragment instanceof MovieFilterFragment) ((MovieFilterFragment) fragment).filterListener = this;
        if (fragment instanceof MovieMusicFragment) ((MovieMusicFragment) fragment).musicListener = this;
        if (fragment instanceof MovieDurationFragment) ((MovieDurationFragment) fragment).durationListener = this;
    }

    public void onClipsLoaded(List<String> clips) {
        // Uses the current photoDuration, so a duration picked while the clips were still loading
        // is kept.
        movieSource = new MovieSource(clips, photoDuration);
        movieEngine.setDataSource(movieSource);
        restart(new VideoPreparedListener(this));
    }

    /** Prepares the engine again from the start; the listener plays it once it is ready. */
    public void restart(MovieEngine.PlayerListener listener) {
        // The listener is set before prepare so that it is already in place when preparation
        // completes.
        movieEngine.listener = listener;
        movieEngine.prepare();
    }

    /** Per-photo time in ms: the total time and the seek bar follow. */
    public void setDuration(int ms) {
        photoDuration = ms;
        // Before the clips load there is no source, and only the stored photoDuration is updated;
        // onClipsLoaded uses it later.
        if (movieSource != null) movieSource.setPhotoDuration(ms);
        restart(new VideoPreparedListener(this));
    }

    /** Codes 11, 34, 43, 169, 916, 45 are width:height; 0 lets the preview fill its box. */
    public void setAspectRatio(int code) {
        ratioCode = code;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) movieLayout.getLayoutParams();
        // Single-digit codes split into tens and units: 34 gives 34 / 10 = 3 and 34 % 10 = 4, so
        // "3:4", and 11 gives "1:1". 169 and 916 have a two-digit part, so they are mapped
        // explicitly. A null ratio drops the constraint.
        params.dimensionRatio = code == 0 ? null : code == 169 ? "16:9" : code == 916 ? "9:16" : code / 10 + ":" + code % 10;
        // Setting the params again requests a layout, so the new ratio takes effect.
        movieLayout.setLayoutParams(params);
    }

    public void setFilter(int code) {
        filterCode = code;
        // Unlike music and duration, a filter is applied without preparing the engine again.
        movieEngine.setFilter(code);
    }

    /** A built-in theme, by its tile position. */
    public void setMusic(int theme) {
        // theme must be 0..10, the index range of MUSIC; any other value throws
        // ArrayIndexOutOfBoundsException.
        changeMusic(MUSIC[theme]);
    }

    public void changeMusic(Object music) {
        // The field holds the choice for save, which passes it to ExportTask.
        this.music = music;
        movieEngine.setMusic(music);
        // Uses PlayWhenPreparedListener rather than the VideoPreparedListener used after loading
        // and after duration changes.
        restart(new PlayWhenPreparedListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, leaves the current music unchanged.
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            changeMusic(data.getData());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnPlay:
                if (movieEngine.isPlaying()) movieEngine.pause();
                else movieEngine.play();
                // The icon is set right after the toggle, without waiting for the next rendered
                // frame.
                playButton.setImageResource(movieEngine.isPlaying() ? android.R.drawable.ic_media_pause
                        : android.R.drawable.ic_media_play);
                break;
            case R.id.btnSave:
                save();
                break;
        }
    }

    public void save() {
        movieEngine.pause();
        // The label starts at 0% before the export reports any progress.
        savingText.setText(getString(R.string.str_saving_video) + " 0%");
        savingLayout.setVisibility(View.VISIBLE);
        // TouchBlocker is the overlay's touch listener for as long as saving runs.
        savingLayout.setOnTouchListener(new TouchBlocker(this));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "StoryMaker");
        // Names carry a timestamp to the second. Locale.US keeps the digits ASCII whatever the
        // device locale. Two saves within the same second would get the same name.
        String name = "StoryMaker_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new java.util.Date()) + ".mp4";
        // The task takes the settings as they are at this moment; changes made after this do not
        // reach the export.
        exportTask = new ExportTask(this, movieSource, ratioCode, filterCode, music, new File(dir, name));
        exportTask.start(new ExportListener(this, AppSettings.get(this), exportTask));
    }

    @Override
    public void onBackPressed() {
        if (exportTask != null) return; // saving: input is blocked
        // When no export is running, leaving goes through DiscardDialog rather than closing the
        // screen directly.
        new DiscardDialog(this).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground.
        movieEngine.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        movieEngine.stop();
        // An export still running when the screen is destroyed is cancelled.
        if (exportTask != null) exportTask.cancel();
    }
}
