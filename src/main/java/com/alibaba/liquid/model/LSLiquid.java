/*
 * Root model of a liquid document: a list of feeds, a feed info and a list of plugins. Its check
 * runs nothing locally, so feeds, info and plugins are not validated through it. Only a set hook
 * receives the call.
 */
package com.alibaba.liquid.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class LSLiquid extends LSModel {
    public static transient volatile IpChange $ipChange;
    public List<LSFeed> feeds;
    public LSFeedInfo info;
    public List<LSPlugin> plugins;

    /**
     * This method declares no checked exception, so the InstantReloadException built here leaves
     * through rethrowUnchecked unchanged. The throw in front of that call satisfies the compiler,
     * since the helper never returns.
     */
    public static Object ipc$super(LSLiquid liquid, String signature, Object... args) {
        try {
            signature.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    signature, Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/model/LSLiquid"));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override // com.alibaba.liquid.model.LSModel
    public void doCheck() throws Exception {
        IpChange ipChange = $ipChange;
        // The empty branch is the no-hook path and performs no validation.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("doCheck.()V", new Object[]{this});
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
