/*
 * Adapts the ZCache proxy extension onto the object returned by c.a(). The file-path query is
 * passed straight through. The pack update, which reports through a callback, is turned into a
 * blocking call that returns a Bundle. onInitialized and onFinalized only forward to the static
 * hook.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.zcache.c;
import com.taobao.zcache.core.IZCacheCore;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ZCacheProxyImpl implements IZCacheProxy.ZCacheProxyExtension {
    transient public static volatile IpChange $ipChange;

    @SuppressWarnings("all")
    @Override
    public String getMiniAppFilePath(String packName, String packInfo) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, packName, packInfo});
        }
        RVLogger.d(RVLogger.makeLogTag("TriverRes") + ".zcache", "getMiniAppFilePath , packName = " + packName + ", packeInfo = " + packInfo);
        return c.a().a(packName, packInfo);
    }
    @SuppressWarnings("all")
    @Override
    public Bundle updatePack(final String packName, String packageInfo, int time) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bundle) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)Landroid/os/Bundle;", new Object[]{this, packName, packageInfo, time});
        }

        // Count 1, so the first finish callback releases the waiting caller.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final Bundle result = new Bundle();
        // The fixed value 6 is what goes to the update call; the time argument is only forwarded
        // to the hook.
        c.a().a(packName, packageInfo, 6, new IZCacheCore.UpdateCallback() {
            // only the first result is recorded
            volatile boolean finish = false;
            @SuppressWarnings("all")
            @Override
            public void finish(String miniPackName, com.taobao.zcachecorewrapper.model.Error error) {
                // Locks on the shared Bundle so that the copy made after the wait never sees a
                // half-written result. The flag keeps only the first callback's pack name and
                // error.
                synchronized (result) {
                    if(!finish){
                        finish = true;
                        result.putString("packName",miniPackName);
                        result.putSerializable("error",error);
                        countDownLatch.countDown();
                    }
                }
            }
        });
        try {
            // After 8000 ms the wait simply ends. If no callback has arrived by then, the returned
            // copy has neither packName nor error, which callers see as a null error.
            countDownLatch.await(8 * 1000, TimeUnit.MILLISECONDS);
            RVLogger.d(RVLogger.makeLogTag("TriverRes") + ".zcache", "updatePack success, packName = " + packName);
        } catch (InterruptedException e) {
            e.printStackTrace();
            RVLogger.e(RVLogger.makeLogTag("TriverRes") + ".zcache", "updatePack fail, packName = " + packName);
            // Null signals an interrupted wait; ZCacheResourceManager.downloadApp treats null as a
            // reason to use its fallback.
            return null;
        }
        synchronized (result) {
            // Returns a copy made under the lock, so a callback that arrives after a timeout
            // writes only into the private Bundle and never into what the caller holds.
            return new Bundle(result);
        }
    }

    @Override
    public void onInitialized() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onInitialized.()V", new Object[]{this});
        }
    }

    @Override
    public void onFinalized() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onFinalized.()V", new Object[]{this});
        }
    }
}
