package com.taobao.xiaomi;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullUpActivityTest {

    @Test
    public void closesAsSoonAsItIsCreated() {
        PullUpActivity activity = Robolectric.buildActivity(PullUpActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
