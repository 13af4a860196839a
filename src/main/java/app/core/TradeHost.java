/*
 * Gives plugins and handlers access to a trade page's Activity, engine, plugin and component
 * managers, popup, data and page name.
 */
package app.core;

import android.app.Activity;

import com.taobao.android.ultron.common.model.IDMComponent;

public interface TradeHost {

     Activity getActivity();

     PluginManager2 getPluginManager();

     PopupView getPopupView();

     ComponentManager getComponentManager();

     void addComponent(IDMComponent idmComponent);

     DinamicEngine getDinamicEngine();

     ComponentData getTradeModel();

     String getPageName();

}
