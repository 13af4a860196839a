/*
 * Contract for a loadable plugin that registers handlers into a registry during init.
 */
package com.alibaba.android.ultron.trade.extplugin;

import java.io.Serializable;

import app.core.BaseTradePresenter;

public interface IPurchaseInitiatorPlugin extends Serializable {

    void init(PluginRegistry registry, BaseTradePresenter presenter);

}
