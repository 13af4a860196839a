/*
 * Read-only lookup of camera properties by integer key, with one getter per value type. The caller
 * must pass a key from the group that matches the getter, as the key annotations mark. Keys 1 to 5
 * are distinct across all groups, so no key names two properties.
 */
package com.taobao.tixel.android.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CameraCharacteristicSet {
    /**
     * Integers
     */
    int VERSION_1 = 1;
    int VERSION_2 = 2;

    /**
     * Booleans
     */
    int KEY_FLASH_INFO_AVAILABLE = 1;

    /**
     * Integers
     */
    int KEY_VERSION = 2;
    int KEY_LENS_FACING = 3;
    int KEY_SENSOR_ORIENTATION = 4;

    /**
     * Objects
     */
    int KEY_SCALER_STREAM_CONFIGURATION_MAP = 5;

    <T> T getObject(@ObjectKey int key);

    int getInt(@IntegerKey int key);

    boolean getBoolean(@BooleanKey int key);

    @interface BooleanKey {
    }

    @Retention(RetentionPolicy.CLASS)
    @interface IntegerKey {
    }

    @Retention(RetentionPolicy.CLASS)
    @interface ObjectKey {
    }
}
