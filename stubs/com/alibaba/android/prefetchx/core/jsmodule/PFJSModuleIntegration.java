// Stand-in for com.alibaba.android.prefetchx.core.jsmodule.PFJSModuleIntegration, a class that the first commit uses and holds in no file of its package, written from its callers: Joins a Weex page's prefetched JS modules to its bundle: evolve gives the bundle url that carries them, or null to keep the page's own.
package com.alibaba.android.prefetchx.core.jsmodule;

import android.content.Context;

/**
 * Joins a Weex page's prefetched JS modules to its bundle: evolve gives the bundle url that
 * carries them, or null to keep the page's own. The prefetch job that keeps modules
 * (InitPrefetchX) is no file's, so no page has modules to join and each keeps its bundle.
 */
public class PFJSModuleIntegration {
    public String evolve(Context context, String weexUrl, String bundleUrl) {
        return null;
    }
}
