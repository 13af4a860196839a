package com.alibaba.sharkupload.core.netstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusChangedReceiverTest {

    /** A connectivity change re-detects the network and tells each upload listener. */
    @Test
    public void aConnectivityChangeRedetectsTheNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        AtomicInteger told = new AtomicInteger();
        NetworkStatusChangedReceiver.NetStatusListener listener = told::incrementAndGet;
        NetworkStatusProvider.addListener(listener);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new NetworkStatusChangedReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetworkStatusProvider.NetworkStatus.STATUS_WIFI, NetworkStatusProvider.getCurrentStatus());

        shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkStatusChangedReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetworkStatusProvider.NetworkStatus.STATUS_NONET, NetworkStatusProvider.getCurrentStatus());
        assertEquals(2, told.get());
        NetworkStatusProvider.removeListener(listener);
    }
}
