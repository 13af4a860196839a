/*
 * Module provider whose only job is to build the hub editing fragment: each createFragment call
 * returns a new HubFragment, unless the static $ipChange hook is set and supplies the fragment.
 */
package com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit.module.hub;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.container.module.fragment.CustomFragment;

import app.media.CustomModule;

public class HubFragmentProvider extends CustomModule {
    public static transient volatile IpChange $ipChange;

    @Override // app.media.CustomModule
    public CustomFragment createFragment() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new HubFragment() : (CustomFragment) ipChange.ipc$dispatch("c.()Lcom/taobao/taopai/container/module/fragment/CustomFragment;", new Object[]{this});
    }

    /**
     * No superclass call is mapped here, so this always throws InstantReloadException with the
     * name, its hash code and the class path. A null name fails earlier with NullPointerException
     * from hashCode().
     */
    public static Object ipc$super(HubFragmentProvider provider, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/taopai/custom/imp/defaultCustom/customizer/videoedit/module/hub/d"));
    }
}
