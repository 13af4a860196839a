package com.alibaba.aliweex.adapter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountdownTextViewTest {

    /** A format with minutes and seconds alone counts down as such, with no hours token to place. */
    @Test
    public void aFormatWithoutHoursShowsMinutesAndSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownTextView countdown = new CountdownTextView(activity);
        activity.setContentView(countdown.getTextView());
        shadowOf(Looper.getMainLooper()).idle();

        countdown.setFormat("mm:ss");
        countdown.setRemainingSeconds("90");
        countdown.start();
        countdown.stop();

        assertEquals("01:29", countdown.getTextView().getText().toString());
    }
}
