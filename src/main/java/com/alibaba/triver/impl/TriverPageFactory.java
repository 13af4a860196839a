/*
 * Creates page nodes for an app and reuses the node id from preloaded page info when the preload
 * scheduler holds one for the app's start token.
 */
package com.alibaba.triver.impl;

import android.os.Bundle;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.proxy.RVPageFactory;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.triver.preload.PreloadScheduler;
import com.android.alibaba.ip.runtime.IpChange;

import tb.PreloadInfo;

public class TriverPageFactory implements RVPageFactory {

    public static transient volatile IpChange $ipChange;

    @Override
    public PageNode createPage(App app, String url, Bundle startParams, Bundle extras) {
        if (null != $ipChange) {
            return (PageNode) $ipChange.ipc$dispatch("createPage.(Lcom/alibaba/ariver/app/api/App;Ljava/lang/String;Landroid/os/Bundle;Landroid/os/Bundle;)Lcom/alibaba/ariver/app/PageNode;", new Object[]{this, app, url, startParams, extras});
        }
        PageNode pageNode = new PageNode(app, url, BundleUtils.clone(startParams), BundleUtils.clone(extras));
        // With a null app there is no start token to look up, so the node id stays as the
        // constructor set it.
        if (app != null) {
            PreloadInfo preloadInfo = PreloadScheduler.getInstance().takePreloaded(app.getStartToken(),
                    PreloadInfo.class);
            // No preloaded info for this token leaves the node id unchanged.
            if (preloadInfo != null) {
                pageNode.setNodeId(preloadInfo.getNodeId());
            }
        }
        return pageNode;
    }
}
