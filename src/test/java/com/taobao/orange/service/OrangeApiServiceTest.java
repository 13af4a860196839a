package com.taobao.orange.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taobao.orange.aidl.IOrangeApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrangeApiServiceTest {

    /** Every client that binds gets the same configuration binder; a start is not sticky. */
    @Test
    public void clientsShareOneBinder() {
        OrangeApiService service = Robolectric.buildService(OrangeApiService.class).create().get();
        IBinder first = service.onBind(new Intent());
        assertTrue(first instanceof IOrangeApiService);
        service.onUnbind(new Intent());
        assertSame(first, service.onBind(new Intent()));
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));
    }
}
