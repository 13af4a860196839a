package com.taobao.homeai.collaboration.jsbridge.params;

import java.io.Serializable;

/**
 * The page's on/off parameter of the plugin's mute and enablePlanSync calls ({"enable":true}).
 */
public class WVEnableParams implements Serializable {
    public boolean enable;
}
