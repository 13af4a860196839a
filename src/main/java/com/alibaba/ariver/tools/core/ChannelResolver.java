/*
 * Maps a mini app's start bundle to the channel that launched the diagnostic tools, checking
 * conditions in a fixed priority order. Offline mode wins, whether enabled by the start params or
 * by the config service; next comes a non-empty linkGroup in the start params, then a configured
 * IDE link group, and otherwise UNKNOWN.
 */
package com.alibaba.ariver.tools.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.tools.core.permission.RVToolsChannel;

/**
 * Identify the start mode
 */
public class ChannelResolver {

    /**
     * Order matters: a bundle that is in offline mode and also carries a linkGroup resolves to
     * START_BY_OTHER_TOOLS, not ALIPAY_HOME_SCAN.
     */
    public static RVToolsChannel resolveChannel(StartClientBundle bundle){
        Bundle startParams = bundle.startParams;
        if(isOfflineMode(startParams)){
            return RVToolsChannel.START_BY_OTHER_TOOLS;
        }else if(hasLinkGroup(startParams)){
            return RVToolsChannel.ALIPAY_HOME_SCAN;
        }else if(hasIdeLinkGroup()){
            return RVToolsChannel.ASSISTANT_SCAN;
        }
        return RVToolsChannel.UNKNOWN;
    }

    private static boolean isOfflineMode(Bundle bundle){
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        // The comparison ignores case, so "TRUE" also counts; a missing key yields null, which
        // equalsIgnoreCase treats as false.
        boolean offline = "true".equalsIgnoreCase(bundle.getString("rvtoolsEnableOfflineMode"));
        if(!offline){
            // The global config is consulted only when the start param did not already enable
            // offline mode.
            offline = "true".equalsIgnoreCase(rvConfigService.getConfig("rvtoolsEnableOfflineMode", ""));
        }
        return offline;
    }

    private static boolean hasLinkGroup(Bundle bundle){
        return !TextUtils.isEmpty(BundleUtils.getString(bundle, "linkGroup", ""));
    }

    private static boolean hasIdeLinkGroup(){
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        // Depends only on global config, so it gives the same answer for every bundle.
        return !TextUtils.isEmpty(rvConfigService.getConfig("rvtools_ide_link_group",""));
    }
}
