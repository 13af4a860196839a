/*
 * Implements MtopEnvExtension by asking the Mtop instance keyed "INNER", built with the
 * application context, for an environment name. The init and finalize callbacks do nothing unless
 * $ipChange is set, in which case each call goes to its ipc$dispatch.
 */
package app.media;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.intf.Mtop;

public class MtopEnvProvider implements MtopEnvExtension {
    public static transient volatile IpChange $ipChange;

    @Override
    public String getEnvName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The result is c.name() on the object returned by b(); an empty string is passed as
            // the third argument of Mtop.instance.
            return Mtop.instance("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext(), "").b().c.name();
        }
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
        }
    }

    @Override
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
        }
    }
}
