package com.alipay.android.msp.framework.statistics.logfield;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFieldEventTest {

    /** The placeholder of an event holds as many columns as a formatted event does. */
    @Test
    public void defaultHasAsManyColumnsAsFormat() {
        LogFieldEvent event = new LogFieldEvent("pay", "home", "tap");

        assertEquals(event.format().split(",").length, event.getDefault().split(",").length);
    }
}
