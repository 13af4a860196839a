package com.alibaba.android.ultron.trade.extplugin;

import java.io.Serializable;

/**
 * One entry of a trade page's plugin list (an asset in JSON): the class of the plugin that
 * registers the page's handlers.
 */
public class ExtPlugInfo implements Serializable {

    public String initiatorCls;
}
