/*
 * Robolectric tests of IntroActivity's splash: a progress dialog during a background task, then a
 * delayed start of the song screen carrying the search prefix. A third test checks three first-run
 * flags. Setup routes AsyncTask work into a list, so each test decides when the task ends. endTask
 * runs the oldest queued task and then drains the main looper, so results posted back to the main
 * thread are delivered.
 */
package com.support.android.singrecommend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private final List<Runnable> backgroundTasks = new ArrayList<>();
    private IntroActivity intro;

    @Before
    public void startSplash() {
        // Tasks only queue up here, so the dialog stays showing until endTask runs one.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
    }

    private void endTask() {
        // remove(0) takes the oldest queued task and throws if none was queued.
        backgroundTasks.remove(0).run();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void splashShowsItsDialogThenHandsOverToMainActivity() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        endTask();
        assertFalse(dialog.isShowing());
        // Nothing starts as soon as the task ends; the hand-over waits for a delay that 1500 ms of
        // looper time covers.
        assertNull(shadowOf(intro).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://search.naver.com/search.naver?where=nexearch&query=", next.getStringExtra("naverSearch"));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void backAfterTheTaskDropsTheHandOver() {
        endTask();
        // A back press after the task but before the delay must cancel the pending start.
        intro.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void eachFirstRunFlagIsTrueOnlyOnceUnderItsOwnKey() {
        Context context = RuntimeEnvironment.getApplication();
        // Each flag reads true once and false afterwards. Their keys are separate, so using up
        // isFirst leaves isFirst2 and isFirst3 untouched.
        assertTrue(IntroActivity.isFirst(context));
        assertFalse(IntroActivity.isFirst(context));
        assertTrue(IntroActivity.isFirst2(context));
        assertFalse(IntroActivity.isFirst2(context));
        assertTrue(IntroActivity.isFirst3(context));
        assertFalse(IntroActivity.isFirst3(context));
    }
}
