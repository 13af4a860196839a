/*
 * Picks the Mtop instance for the host app. Both getters return the instance named "INNER" when
 * the environment's app group equals "AliApp" and "OPEN" otherwise, obtained through Mtop.instance
 * with the application context from RVEnvironmentService. No custom domain is supplied.
 */
package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

public class MultiMtopProxyImpl implements IMultiMtopProxy {

    public static transient volatile IpChange $ipChange;

    @Override
    public Mtop getTBMtopInstance() {
        if (null != $ipChange) {
            return (Mtop) $ipChange.ipc$dispatch("getTBMtopInstance.()Lmtopsdk/mtop/intf/Mtop;", new Object[]{this});
        }
        // The literal comes first in equals, so a null app group selects "OPEN" instead of
        // throwing.
        return "AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup()) ? Mtop.instance("INNER",RVProxy.get(RVEnvironmentService.class).getApplicationContext()) : Mtop.instance("OPEN",RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }

    @Override
    public Mtop getMtopInstance(String instanceId) {
        if (null != $ipChange) {
            return (Mtop) $ipChange.ipc$dispatch("getMtopInstance.(Ljava/lang/String;)Lmtopsdk/mtop/intf/Mtop;", new Object[]{this, instanceId});
        }
        // instanceId plays no part, so the result is the same as getTBMtopInstance for any id.
        return "AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup()) ? Mtop.instance("INNER",RVProxy.get(RVEnvironmentService.class).getApplicationContext()) : Mtop.instance("OPEN",RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }

    @Override
    public String getCustomDomain(EnvModeEnum envMode, Mtop mtop) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getCustomDomain.(Lmtopsdk/mtop/domain/EnvModeEnum;Lmtopsdk/mtop/intf/Mtop;)Ljava/lang/String;", new Object[]{this, envMode, mtop});
        }
        // Returns null for every envMode and mtop.
        return null;
    }
}
