/*
 * Instantiates plugin classes by name and lets each one register its handlers into one shared
 * PluginMap. loadPlugins walks the info list and calls createPlugin for each entry. getPlugins
 * then exposes whatever the plugins registered, so it should be called after loading.
 */
package com.alibaba.android.ultron.trade.extplugin;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.BaseTradePresenter;
import app.core.ExtPluginHandler;
import app.core.ReflectUtils2;

public class PluginLoader {

  public transient static volatile IpChange $ipChange;

  private PluginMap registry = new PluginMap();

  public void loadPlugins(List<ExtPlugInfo> pluginInfos, BaseTradePresenter presenter) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/util/List;Ltb/tv;)V", new Object[]{this, pluginInfos, presenter});
      return;
    }
    // A null list loads nothing, but a null element would throw here, outside createPlugin's
    // catch.
    if (pluginInfos != null) {
      Iterator iterator = pluginInfos.iterator();

      while (iterator.hasNext()) {
        ExtPlugInfo info = (ExtPlugInfo) iterator.next();
        // The returned plugin is dropped; only what its init registered survives.
        this.createPlugin(info.initiatorCls, presenter);
      }
    }

  }

  private IPurchaseInitiatorPlugin createPlugin(String cls, BaseTradePresenter presenter) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (IPurchaseInitiatorPlugin) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/tv;)Lcom/alibaba/android/ultron/trade/extplugin/IPurchaseInitiatorPlugin;", new Object[]{this, cls, presenter});
    }
    Class clS = null;
    // Any Throwable from class lookup, instantiation, the cast or init is swallowed and yields
    // null. Handlers registered before init failed stay in the map.
    try {
      clS = Class.forName(cls);
      Object object = ReflectUtils2.newInstance(clS);
      IPurchaseInitiatorPlugin plugin = (IPurchaseInitiatorPlugin) object;
      plugin.init(this.registry, presenter);
      return plugin;
    } catch (Throwable e) {
      //do nothing
    }
    return null;
  }

  public Map<String, ExtPluginHandler> getPlugins() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Map) ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
    }
    return this.registry.getPlugins();
  }



}
