/*
 * Declares a publish-data subclass of AbsMVPublishData that adds no state or behaviour of its own.
 * Its ipc$super matches no method name, so every call throws InstantReloadException naming the
 * requested name, its hash code and this class's path.
 */
package com.taobao.android.publisher.service.export.ayscpublish.data;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MVBackgroundPublishData extends AbsMVPublishData {

    public static transient volatile IpChange $ipChange;

    public static Object ipc$super(MVBackgroundPublishData data, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/taobao/android/publisher/service/export/ayscpublish/data/MVBackgroundPublishData"));
    }
}
