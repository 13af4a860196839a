/*
 * Three ratio constants with the same static $ipChange field as the other classes; ipc$super maps
 * no name, so it always throws InstantReloadException.
 */
package com.taobao.android.publisher.modules.camera.edit;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum ImageRatio {
    RATIO_1_1,
    RATIO_3_4,
    RATIO_4_3;

    public static transient volatile IpChange $ipChange;

    public static Object ipc$super(ImageRatio ratio, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/modules/camera/edit/ImageRatio"));
    }
}
