/*
 * Callback that forwards each GlCommandQueue2 it receives, with the Bootstrap captured at
 * construction, to Bootstrap.dispatchGraphicsDeviceReport. It returns nothing, so any effect
 * happens inside that call.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.opengl.GlCommandQueue2;

import app.media.Callback5;

public class StageResultListener implements Callback5 {
    public static transient volatile IpChange $ipChange;
    private final Bootstrap owner;

    public StageResultListener(Bootstrap bootstrap) {
        this.owner = bootstrap;
    }

    @Override // app.media.Callback5
    public void accept(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // obj must be a GlCommandQueue2; any other type throws ClassCastException.
            Bootstrap.dispatchGraphicsDeviceReport(this.owner, (GlCommandQueue2) obj);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
