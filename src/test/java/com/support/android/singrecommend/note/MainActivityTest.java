/*
 * Checks that the memo outlives its screen: text set on one instance is saved when it pauses, and
 * a brand-new instance reads it back in onCreate. The text holds a newline, so line breaks must
 * come back exactly.
 */
package com.support.android.singrecommend.note;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.support.android.singrecommend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void memoIsShownAgainWhenTheScreenIsOpenedLater() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.memo)).setText("첫 줄\n둘째 줄");
        first.pause().stop().destroy();

        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("첫 줄\n둘째 줄", ((EditText) later.findViewById(R.id.memo)).getText().toString());
    }
}
