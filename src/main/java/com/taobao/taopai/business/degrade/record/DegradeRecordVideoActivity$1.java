/*
 * Context wrapper that the record activity installs as its base context. It passes every system
 * service lookup through to the wrapped context except the audio service, which it resolves from
 * the application context instead. A patch in $ipChange can take over getSystemService, and
 * ipc$super lets that patch reach the ContextWrapper implementation.
 */
package com.taobao.taopai.business.degrade.record;

import android.content.Context;
import android.content.ContextWrapper;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DegradeRecordVideoActivity$1 extends ContextWrapper {

    public static transient volatile IpChange $ipChange;
    public final DegradeRecordVideoActivity activity;

    public DegradeRecordVideoActivity$1(DegradeRecordVideoActivity activity, Context base) {
        super(base);
        this.activity = activity;
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Object getSystemService(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getSystemService.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, name});
        } else if ("audio".equals(name)) {
            // The audio service is taken from the application context.
            return getApplicationContext().getSystemService(name);
        } else {
            // All other names, including null (which never equals "audio"), go to the wrapped base
            // context.
            return super.getSystemService(name);
        }
    }

    // Lets a patch call the superclass implementation by its signature.
    public static Object ipc$super(DegradeRecordVideoActivity$1 wrapper, String name, Object... args) throws InstantReloadException {
        // Only getSystemService is bridged; any other hash throws.
        if (name.hashCode() != 1553572081) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/taopai/business/degrade/record/DegradeRecordVideoActivity$1"));
        }
        return wrapper.super$getSystemService((String) args[0]);
    }

    private Object super$getSystemService(String name) {
        // Skips the audio override, so a patch that calls back here gets the base context's
        // service for every name.
        return super.getSystemService(name);
    }
}
