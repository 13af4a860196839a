/*
 * Holds a named scene with a device description and, at construction, classifies that description
 * into a DetectorType by its concrete request class. HotspotRequest maps to WIFI_LIST,
 * BeaconRequest to BEACON and SonicRequest to SONIC; anything else makes the constructor throw
 * IllegalArgumentException. The getters return the stored name, detector type and device. The
 * nested SceneAccuracy enum carries an integer level, and DeviceDescription is the base type a
 * scene accepts. Each method hands its call to $ipChange when that field is set.
 */
package com.garroto.sentry;

import com.android.alibaba.ip.runtime.IpChange;
import com.garroto.sentry.detector.DetectorType;

import app.core.BeaconRequest;
import app.core.SonicRequest;
import app.core.HotspotRequest;

/**
 * scene.
 */
public class Scene<T extends Scene.DeviceDescription> {
    public final String name;

    private T device;
    public DetectorType detectorType;

    public Scene(String name, T device) {
        this.name = name;
        this.device = device;
        // The type is computed once here, so getDetectorType later returns this public field,
        // including any value assigned to it afterwards, rather than rechecking the device.
        this.detectorType = detectType(this.device);
    }

    private DetectorType detectType(DeviceDescription description) {
        IpChange change = $ipChange;
        if (change != null) {
            return (DetectorType) change.ipc$dispatch("a.(Lcom/garroto/sentry/Scene$a;)Lcom/garroto/sentry/detector/DetectorType;", new Object[]{this, description});
        }

        DetectorType detectorType;

        // The checks run in this order and use the description's class, not its own
        // getDetectorType(); null matches none of them and so throws.
        if (description instanceof HotspotRequest) {
            detectorType = DetectorType.WIFI_LIST;
        } else if (description instanceof BeaconRequest) {
            detectorType = DetectorType.BEACON;
        } else if (description instanceof SonicRequest) {
            detectorType = DetectorType.SONIC;
        } else {
            throw new IllegalArgumentException("Device Description can't be identified by Sentry");
        }
        return detectorType;
    }

    public String getName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }

        return name;
    }

    public DetectorType getDetectorType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (DetectorType) change.ipc$dispatch("j.()Lcom/garroto/sentry/detector/DetectorType;", new Object[]{this});
        }

        return this.detectorType;
    }

    public DeviceDescription getDevice() {
        IpChange change = $ipChange;
        if (change != null) {
            return (DeviceDescription) change.ipc$dispatch("k.()Lcom/garroto/sentry/Scene$a;", new Object[]{this});
        }

        return device;
    }

    public static enum SceneAccuracy {
        SCENE_ACCURACY_LOW(0),
        SCENE_ACCURACY_MEDIUM(1),
        SCENE_ACCURACY_FAST(2),
        ;

        private final int value;

        private SceneAccuracy(int value) {
            this.value = value;
        }

        /**
         * Returns 0 for LOW, 1 for MEDIUM and 2 for FAST.
         */
        public int value() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("value.()I", new Object[]{this})).intValue();
            }

            return this.value;
        }
        public static transient volatile IpChange $ipChange;

    }

    public static abstract class DeviceDescription {
        public abstract String getDeviceId();

        public abstract DetectorType getDetectorType();
        public static transient volatile IpChange $ipChange;

    }

	public static transient volatile IpChange $ipChange;

}
