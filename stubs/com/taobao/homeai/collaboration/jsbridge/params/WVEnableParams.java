// Stand-in for com.taobao.homeai.collaboration.jsbridge.params.WVEnableParams, a class that the first commit uses and holds in no file of its package, written from its callers: The page's on/off parameter of the plugin's mute and enablePlanSync calls ({"enable":true}).
package com.taobao.homeai.collaboration.jsbridge.params;

import java.io.Serializable;

/**
 * The page's on/off parameter of the plugin's mute and enablePlanSync calls ({"enable":true}).
 */
public class WVEnableParams implements Serializable {
    public boolean enable;
}
