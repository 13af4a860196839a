package com.taobao.wopc.ui;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WopcActivityTest {

    @Test
    public void opensAndStaysOpen() {
        WopcActivity activity = Robolectric.buildActivity(WopcActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
