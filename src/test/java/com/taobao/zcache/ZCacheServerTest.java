package com.taobao.zcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.taobao.zcachecorewrapper.model.ResourceItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The pack-resource service another process binds: its binder answers from this process's cache. */
@RunWith(RobolectricTestRunner.class)
public class ZCacheServerTest {

    @Before
    public void freshProcess() throws Exception {
        // Each test is a process of its own, but the cache core is kept in a static and made once:
        // make it again for this test's application.
        Field core = ZCacheProxyImpl.class.getDeclaredField("cacheCore");
        core.setAccessible(true);
        core.set(null, null);
    }

    private ResourceItemInfo lookUp(IBinder binder, String url) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.taobao.zcachecorewrapper.model.IZCacheInterface");
        data.writeString(url);
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.readException();
        reply.readInt();
        ResourceItemInfo info = ResourceItemInfo.CREATOR.createFromParcel(reply);
        data.recycle();
        reply.recycle();
        return info;
    }

    @Test
    public void aBoundProcessReadsAnInstalledPacksResourceAndMissesOthers() throws Exception {
        ZCacheProxyImpl.init(RuntimeEnvironment.getApplication());
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zcache/home/h5.example.com/home/index.html");
        page.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write("<p>home</p>".getBytes());
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZCacheServer.class);
        IBinder binder = Robolectric.buildService(ZCacheServer.class, intent).create().get().onBind(intent);

        ResourceItemInfo hit = lookUp(binder, "https://h5.example.com/home/index.html");
        assertEquals("home", hit.appName);
        assertEquals(page.getPath(), hit.filePath);
        ResourceItemInfo miss = lookUp(binder, "https://h5.example.com/other.html");
        assertEquals(1, miss.errCode);
        assertNull(miss.filePath);
    }
}
