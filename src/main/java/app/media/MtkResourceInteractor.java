/*
 * Drives the PPS library. submit loads the pps-jni native library once per process, initialises
 * PPS with the app context, then requires CPU, IO and GPU resources and keeps each returned
 * handle; cancel releases every held handle and recycles PPS. Handles live in a per-instance list,
 * so cancel must be called on the same instance that submitted, and repeated submits without
 * cancel keep adding handles. Failures map to -31 for the library load, -32 for init and -2 for
 * any throwable.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.hresource.HResourceConfig;
import com.mediatek.pps.CpuResource;
import com.mediatek.pps.GpuResource;
import com.mediatek.pps.IoResource;
import com.mediatek.pps.PPS;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class MtkResourceInteractor implements ResourceInteractor {

    public static transient volatile IpChange $ipChange;
    /**
     * Static: once the native library loads, later submits on any instance skip
     * System.loadLibrary; while it is false each submit tries again.
     */
    private static AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Three handles per successful submit, in CPU, IO, GPU order; two submits without a cancel
     * hold six.
     */
    private ArrayList<String> resourceHandles = new ArrayList<>();

    @Override
    public CallResult submit(int sceneId, String source, String pkg, String extra, Object... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CallResult) ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ltb/cmv;", new Object[]{this, new Integer(sceneId), source, pkg, extra, params});
        }
        try {
            if (!loaded.get()) {
                TLog.logd("MTK-PPS", "", "submit, so not loaded ");
                try {
                    System.loadLibrary("pps-jni");
                    loaded.set(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (!loaded.get()) {
                TLog.logd("MTK-PPS", "", "submit, after reload so, so still not loaded, return ");
                return new CallResult(-31);
            }
            // init runs on every submit, not only the first.
            int init = PPS.init(HResourceConfig.appContext, true);
            if (init < 0) {
                TLog.logd("MTK-PPS", "", "init failed, return = " + init);
                return new CallResult(-32, String.valueOf(init));
            }
            // Each resource is requested at level 0 with a timeout of 5000; if a later
            // requireResource throws, the handles already added stay in the list for cancel to
            // release.
            CpuResource cpuResource = new CpuResource.CpuResourceBuilder().setCpuLevel(0).setTimeout(5000).create();
            this.resourceHandles.add(PPS.requireResource(cpuResource));
            IoResource ioResource = new IoResource.IoResourceBuilder().setIoLevel(0).setTimeout(5000).create();
            this.resourceHandles.add(PPS.requireResource(ioResource));
            GpuResource gpuResource = new GpuResource.GpuResourceBuilder().setGpuLevel(0).setTimeout(5000).create();
            this.resourceHandles.add(PPS.requireResource(gpuResource));
            return new CallResult(1);
        } catch (Throwable e) {
            e.printStackTrace();
            return new CallResult(-2);
        }
    }

    @Override
    public CallResult cancel(int sceneId, Object... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CallResult) ipChange.ipc$dispatch("a.(I[Ljava/lang/Object;)Ltb/cmv;", new Object[]{this, new Integer(sceneId), params});
        }
        try {
            String message = "cancel " + sceneId;
            // -3 is OTHER, returned when nothing is held, e.g. cancel before any successful submit
            // or a second cancel in a row; PPS.recycle is not called then.
            if (this.resourceHandles == null || this.resourceHandles.size() <= 0) {
                return new CallResult(-3);
            }
            Iterator<String> iterator = this.resourceHandles.iterator();
            while (iterator.hasNext()) {
                PPS.releaseResource(iterator.next());
                // Removing through the iterator empties the list as it goes, so if releaseResource
                // throws, the unreleased handles remain for the next cancel.
                iterator.remove();
            }
            PPS.recycle();
            return new CallResult(1);
        } catch (Throwable e) {
            e.printStackTrace();
            return new CallResult(-2);
        }
    }

    @Override
    public boolean isAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return "MTKResourceInteractor";
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return "mtk";
    }
}
