package com.alibaba.sharkupload.core.netstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The uploader's network receiver, declared for connectivity changes: a change that the system
 * broadcasts reaches the listeners of the uploader's network state.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusChangedReceiverTest {

    private final AtomicInteger changes = new AtomicInteger();
    private final NetworkStatusChangedReceiver.NetStatusListener listener = changes::incrementAndGet;

    @After
    public void removeListener() {
        NetworkStatusProvider.removeListener(listener);
    }

    @Test
    public void aConnectivityChangeReachesTheListeners() {
        NetworkStatusProvider.addListener(listener);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, changes.get());
    }
}
