package com.taobao.homeai.foundation.servertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
// its own sandbox: the manager is a singleton that keeps the clock it was made with, and a test run
// before it in a shared sandbox may have moved the device clock far on
@Config(instrumentedPackages = "com.taobao.homeai.foundation.servertime")
public class TimeStampManager2Test {

    private static int status() {
        return ReflectionHelpers.<Integer>getField(TimeStampManager2.getInstance(), "status");
    }

    @Test
    public void theLaunchJobStartsTheClockSyncWhichRetriesAfterAFailedReply() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitTimeStampManagerStart")).execute();
        // fetching: a second start waits for the reply, a forced one cancels it and asks again
        assertEquals(0, status());
        assertFalse(TimeStampManager2.getInstance().startSyncIfIdle());
        assertTrue(TimeStampManager2.getInstance().fetchFromServer(true));

        // no gateway here: the reply is a failure, so the next read of the server time asks again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, status());
        long now = TimeStampManager2.getInstance().getCurrentServerTime();
        assertTrue(Math.abs(now - System.currentTimeMillis()) < 60_000);
        assertEquals(0, status());
    }
}
