/*
 * Base for callbacks that receive detected device descriptions of one concrete type. The
 * constructor builds a Handler and reads the type argument that a subclass fixes. postScene hands
 * each description to onDetect through that Handler, and getDetectorType maps the captured type to
 * a DetectorType by simple class name. Every non-abstract method first checks the static $ipChange
 * hook; when it is set, the call goes to ipc$dispatch and the method's own body is skipped.
 */
package com.garroto.sentry;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;
import com.garroto.sentry.detector.DetectorType;

import java.lang.reflect.ParameterizedType;

import app.core.BeaconRequest;
import app.core.SonicRequest;
import app.core.HotspotRequest;

/**
 * sceneClass is read from the type arguments of the direct superclass, so a subclass must extend
 * DetectorObserver with a concrete class argument itself, or sceneClass ends up null.
 */
public abstract class DetectorObserver<T extends Scene.DeviceDescription> {
    public static transient volatile IpChange $ipChange;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
     * observer must be built on a thread that has a Looper, and onDetect runs on that thread.
     */
    private Handler handler;
    /**
     * Stays null when the type argument could not be read, and detectorTypeOf then falls back to
     * WIFI_LIST.
     */
    private Class<T> sceneClass;

    public abstract void onDetect(T t);

    public DetectorObserver() {
        this.handler = new Handler();
        resolveSceneClass();
    }

    // Reads the concrete device description type from the subclass's generic superclass.
    private void resolveSceneClass() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        try {
            // A raw subclass fails the ParameterizedType cast, and a type-variable argument fails
            // the Class cast; both cases land in the catch.
            this.sceneClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
            Sentry.log("PureDetectorObserver", "failed to get child class type of DeviceDesc");
            this.sceneClass = null;
        }
    }

    public void postScene(final T scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/garroto/sentry/Scene$a;)V", new Object[]{this, scene});
        } else {
            // Posting instead of calling directly delivers onDetect on the handler's thread after
            // the current message has finished.
            this.handler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        DetectorObserver.this.onDetect(scene);
                    }
                }
            });
        }
    }

    /**
     * Matching uses only simple names, so any class whose simple name equals HotspotRequest,
     * BeaconRequest or SonicRequest maps the same way.
     */
    private DetectorType detectorTypeOf(Class<T> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DetectorType) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Lcom/garroto/sentry/detector/DetectorType;", new Object[]{this, clazz});
        }
        if (clazz == null) {
            // Sentry.log throws IllegalStateException when Sentry.strictMode is true, so this
            // fallback fails instead of returning.
            Sentry.log("PureDetectorObserver", "DeviceDesc Class can't be identified by Sentry");
            return DetectorType.WIFI_LIST;
        }
        String className = clazz.getSimpleName();
        String hotspotCls = HotspotRequest.class.getSimpleName();
        String beaconCls = BeaconRequest.class.getSimpleName();
        String sonicCls = SonicRequest.class.getSimpleName();
        if (className.equals(hotspotCls)) {
            return DetectorType.WIFI_LIST;
        }
        if (className.equals(beaconCls)) {
            return DetectorType.BEACON;
        }
        if (className.equals(sonicCls)) {
            return DetectorType.SONIC;
        }
        Sentry.log("PureDetectorObserver", "DeviceDesc Class can't be identified by Sentry");
        return DetectorType.WIFI_LIST;
    }

    public DetectorType getDetectorType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (DetectorType) ipChange.ipc$dispatch("a.()Lcom/garroto/sentry/detector/DetectorType;", new Object[]{this}) : detectorTypeOf(this.sceneClass);
    }
}
