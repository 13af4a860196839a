package com.taobao.tixel.android.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Each flag is a distinct bit (1, 4, 8, 16), so flags combine with bitwise OR.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CameraPolicySet {

    /* Use legacy camera interface for this model. */
    int LEGACY_CAMERA = 1;

    /* Handle Camera2 objects in async thread. */
    int ASYNC_HANDLE_CAMERA2 = 1 << 4;

    /* The front camera flash has no torch mode. */
    int FRONT_FLASH_NO_TORCH = 1 << 2;

    /* The recording hint is broken on this model. */
    int RECORDING_HINT_BROKEN = 1 << 3;
}
