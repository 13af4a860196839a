/*
 * Requests CPU, IO and GPU boosts from the PPS native library and later gives them back. submit
 * loads the pps-jni library, initializes PPS and stores one handle per resource in handles. cancel
 * releases every stored handle and then recycles PPS, so it has work only after a successful
 * submit. Failures come back as negative ResourceResult codes instead of exceptions.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.mediatek.pps.CpuResource;
import com.mediatek.pps.GpuResource;
import com.mediatek.pps.IoResource;
import com.mediatek.pps.PPS;
import com.taobao.android.hresource.HResourceConfig;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class MtkResourceInteractor implements ResourceInteractor {
    // Hot-patch hook; when set, calls are routed to the patched implementation.
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by all instances; a failed load leaves it false, so the next submit tries the load
     * again.
     */
    private static AtomicBoolean soLoaded = new AtomicBoolean(false);
    /**
     * Each successful submit appends three handles here and cancel drains them.
     */
    private ArrayList<String> handles = new ArrayList<>();

    @Override
    public ResourceResult submit(int i, String strA, String strB, String extra, Object... objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ResourceResult) ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ltb/bpy;",
                    new Object[]{this, new Integer(i), strA, strB, extra, objArr});
        }
        try {
            if (!soLoaded.get()) {
                TLog.logd("MTK-PPS", "", "submit, so not loaded ");
                try {
                    // A load error is only printed; the second flag check turns it into -31.
                    System.loadLibrary("pps-jni");
                    soLoaded.set(true);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (!soLoaded.get()) {
                TLog.logd("MTK-PPS", "", "submit, after reload so, so still not loaded, return ");
                return new ResourceResult(-31);
            } else {
                // Runs on every submit, not only after the first load.
                int init = PPS.init(HResourceConfig.appContext, true);
                if (init < 0) {
                    TLog.logd("MTK-PPS", "", "init failed, return = " + init);
                    return new ResourceResult(-32, String.valueOf(init));
                } else {
                    // Each request is level 0 with timeout 5000, added in CPU, IO, GPU order.
                    this.handles.add(PPS.requireResource(new CpuResource.CpuResourceBuilder().setCpuLevel(0).setTimeout(5000).create()));
                    this.handles.add(PPS.requireResource(new IoResource.IoResourceBuilder().setIoLevel(0).setTimeout(5000).create()));
                    this.handles.add(PPS.requireResource(new GpuResource.GpuResourceBuilder().setGpuLevel(0).setTimeout(5000).create()));
                    return new ResourceResult(1);
                }
            }
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
            return new ResourceResult(-2);
        }
    }

    @Override
    public ResourceResult cancel(int i, Object... objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ResourceResult) ipChange.ipc$dispatch("a.(I[Ljava/lang/Object;)Ltb/bpy;", new Object[]{this, new Integer(i), objArr});
        }
        try {
            String message = "cancel " + i;
            // With no stored handles, for example a cancel before any submit or a second cancel,
            // this returns -3 without calling recycle.
            if (this.handles == null || this.handles.size() <= 0) {
                return new ResourceResult(-3);
            }
            Iterator<String> it = this.handles.iterator();
            while (it.hasNext()) {
                PPS.releaseResource(it.next());
                // Removing as it goes means a throw midway leaves only unreleased handles in the
                // list, and the method returns -2.
                it.remove();
            }
            // Reached only after every handle has been released.
            PPS.recycle();
            return new ResourceResult(1);
        } catch (Throwable th) {
            th.printStackTrace();
            return new ResourceResult(-2);
        }
    }

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this})
                : "MTKResourceInteractor";
    }

    @Override
    public String getKey() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this}) : "mtk";
    }

    @Override
    public boolean isSupported() {
        IpChange ipChange = $ipChange;
        // Reports false unless the hook supplies a value.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue() : false;
    }

}
