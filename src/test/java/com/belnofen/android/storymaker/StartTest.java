/*
 * Checks the splash's consent dialog on a fresh install. freshProcess resets Hawk and the shown
 * flag, and launchAndTap builds the splash, clicks one button of the latest AlertDialog and runs
 * the tasks that are due. Each test then checks what the splash started and whether it is
 * finishing.
 */
package com.belnofen.android.storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.belnofen.android.storymaker.screen.activities.MainActivity;
import com.belnofen.android.storymaker.screen.activities.SplashActivity;
import com.orhanobut.hawk.Hawk;

import app.startup.StartupUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The first launch asks for consent; agree leads to the main screen, disagree closes the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshProcess() {
        // Each test is a new install in a new process: no Hawk built, no dialog up.
        if (Hawk.isBuilt()) Hawk.destroy();
        // With this flag false, the splash shows the consent dialog again rather than going
        // straight on.
        StartupUtil.agreementShown = false;
    }

    private SplashActivity launchAndTap(int buttonId) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog must be an AlertDialog, or this cast throws.
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(buttonId).performClick();
        // idle runs only the tasks that are due now, so the main screen's start, posted one second
        // ahead, is still pending here.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void agreeOpensMainScreenAfterOneSecond() {
        SplashActivity splash = launchAndTap(R.id.btn_selectPositive);
        // Null shows that nothing was started at the moment of the click.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the clock one second fires the delayed start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeClosesSplash() {
        SplashActivity splash = launchAndTap(R.id.btn_selectNegative);
        // "Disagree" finishes the splash without starting any other screen.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
