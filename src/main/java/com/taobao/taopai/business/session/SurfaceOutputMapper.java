/*
 * Stateless singleton ElementFactory that createStage registers on the compositor. create casts
 * the host to StageHost and returns a new SurfaceOutput from
 * SessionBootstrap.toStageSurfaceOutput, unless the static $ipChange hook is set and handles the
 * call.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.ElementFactory;
import com.taobao.taopai.stage.StageHost;

public final class SurfaceOutputMapper implements ElementFactory {
    public static transient volatile IpChange $ipChange;
    public static final ElementFactory INSTANCE = new SurfaceOutputMapper();

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private SurfaceOutputMapper() {}

    @Override
    public Object create(Object host) {
        IpChange change = $ipChange;
        return change != null ? change.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, host})
                : SessionBootstrap.toStageSurfaceOutput((StageHost) host);
    }
}
