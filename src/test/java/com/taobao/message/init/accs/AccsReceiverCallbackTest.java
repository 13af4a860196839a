package com.taobao.message.init.accs;

import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The IM's ACCS services are declared, and the channel's hand-over of a push (onData) reaches the
 * message sync (dropped, as the sync has not started) and the contacts without failing.
 */
@RunWith(RobolectricTestRunner.class)
public class AccsReceiverCallbackTest {

    @Test
    public void theDeclaredServicesTakeAPush() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(context.getPackageManager().getServiceInfo(new ComponentName(context, AccsReceiverCallback.class), 0));
        assertNotNull(context.getPackageManager().getServiceInfo(new ComponentName(context, TaoFriendAccsReceiverCallback.class), 0));

        ServiceController<AccsReceiverCallback> sync = Robolectric.buildService(AccsReceiverCallback.class).create();
        sync.get().onData("amp-sync", "2200000040", "d1", "{\"type\":1}".getBytes("UTF-8"), null);
        sync.destroy();
        ServiceController<TaoFriendAccsReceiverCallback> contacts = Robolectric.buildService(TaoFriendAccsReceiverCallback.class).create();
        contacts.get().onData(null, "2200000040", "d2", "{}".getBytes("UTF-8"), null);
        contacts.destroy();
    }
}
