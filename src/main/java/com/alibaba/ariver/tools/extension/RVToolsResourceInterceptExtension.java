/*
 * Appends a bundled script to the framework script when a resource whose URL starts with the
 * framework path is loaded and the tools have run; every other resource gets null here. The
 * returned OfflineResource holds the original bytes followed by the injected text, and it keeps
 * the original's owning package when there is one.
 */
package com.alibaba.ariver.tools.extension;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.content.OfflineResource;
import com.alibaba.ariver.resource.api.extension.ResourceInterceptPoint;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.utils.RVToolsAppUtils;
import com.taobao.homeai.R;

/**
 * Appends the RVTools inject js to the appx framework script
 *
 */
@Keep
public class RVToolsResourceInterceptExtension implements ResourceInterceptPoint {

    private static final String LOG_TAG = "RVTools_RVToolsResourceInterceptExtension";

    @Override
    public Resource intercept(Resource resource) {
        String urlStr = resource.getUrl();
        // Only the framework script is rewritten; an empty or different URL returns null and the
        // resource is left untouched by this point.
        if (!TextUtils.isEmpty(urlStr) && urlStr.startsWith("https://appx/af-appx.min.js")) {
            // Injection waits until RVTools has run; before then null is returned.
            if (!RVTools.hasRun()) {
                RVLogger.d(LOG_TAG, "tools not run");
                return null;
            }
            RVLogger.d(LOG_TAG, "start inject js");
            String injectionJsStr = RVToolsAppUtils.readRawResource(R.raw.rvtools_inject_js);
            if (TextUtils.isEmpty(injectionJsStr)) {
                RVLogger.d(LOG_TAG, "inject js is empty");
                return null;
            }
            // The injected text goes after the original script text.
            String originJsStr = new String(resource.getBytes());
            originJsStr += injectionJsStr;
            OfflineResource offlineResource = new OfflineResource(resource.getUrl(), originJsStr.getBytes());
            // Copying the owning package ties the new resource to the same package as the one it
            // replaces; non-offline resources have no package to copy.
            if (resource instanceof OfflineResource) {
                offlineResource.setBelongsPackage(((OfflineResource) resource).getBelongsPackage());
            }
            return offlineResource;
        }
        return null;
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }
}
