/*
 * Routes JavaScript bridge events from a web page to plugins keyed by the action names each plugin
 * declares. A plugin is registered once, fills an H5PluginFilter in onPrepare, and is then indexed
 * under every non-empty action it added. dispatch looks up the event's action and offers the event
 * first to each plugin's intercept, then to each plugin's handleEvent, stopping at the first that
 * returns true. unRegister and onDestroy undo the indexing, and onDestroy also gives every plugin
 * its onRelease call.
 */
package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class H5PluginManager {
    /**
     * When this hook is non-null, every method forwards its call to it with a signature string and
     * returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holds each plugin that passed registration; it is what makes a second register of the same
     * plugin return false.
     */
    private Set<H5Plugin> registeredPlugins = new HashSet();
    /**
     * Maps an action name to the plugins that declared it, in registration order; a plugin
     * declaring three actions appears in three lists.
     */
    private Map<String, List<H5Plugin>> pluginsByAction = new ConcurrentHashMap();

    /**
     * Returns false and changes nothing for null, an already registered plugin, a plugin whose
     * onPrepare throws, or one that declares no actions.
     */
    public boolean register(H5Plugin h5Plugin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("register.(Lcom/alipay/android/msp/ui/webview/plugin/H5Plugin;)Z", new Object[]{this, h5Plugin})).booleanValue();
        }
        if (h5Plugin == null || this.registeredPlugins.contains(h5Plugin)) {
            return false;
        }
        // A fresh filter per plugin collects only the actions this plugin adds, so no plugin's
        // declarations leak into another's.
        H5PluginFilter h5PluginFilter = new H5PluginFilter();
        try {
            h5Plugin.onPrepare(h5PluginFilter);
        } catch (Throwable th) {
            LogUtil.printExceptionStackTrace(th);
            return false;
        }
        Iterator<String> it = h5PluginFilter.iterator();
        if (!it.hasNext()) {
            return false;
        }
        // The plugin is recorded before the loop, so a filter holding only empty strings still
        // leaves it registered but reachable by no action.
        this.registeredPlugins.add(h5Plugin);
        while (it.hasNext()) {
            String next = it.next();
            if (!TextUtils.isEmpty(next)) {
                List<H5Plugin> list;
                if (this.pluginsByAction.containsKey(next)) {
                    list = this.pluginsByAction.get(next);
                } else {
                    list = new ArrayList<>();
                    this.pluginsByAction.put(next, list);
                }
                // Appending keeps registration order, which dispatch walks backwards so later
                // plugins get the first chance.
                list.add(h5Plugin);
            }
        }
        return true;
    }

    public boolean unRegister(H5Plugin h5Plugin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("unRegister.(Lcom/alipay/android/msp/ui/webview/plugin/H5Plugin;)Z", new Object[]{this, h5Plugin})).booleanValue();
        }
        // Returns false for null or a plugin that was never registered.
        if (h5Plugin == null || !this.registeredPlugins.contains(h5Plugin)) {
            return false;
        }
        this.registeredPlugins.remove(h5Plugin);
        // ConcurrentHashMap's key iterator tolerates removal from the map during the walk, which
        // the empty-list cleanup below relies on.
        Iterator<String> it = this.pluginsByAction.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            List<H5Plugin> list = this.pluginsByAction.get(next);
            Iterator<H5Plugin> it2 = list.iterator();
            while (it2.hasNext()) {
                // Compares by identity rather than equals, so only this exact instance is removed
                // from each list.
                if (h5Plugin == it2.next()) {
                    it2.remove();
                }
            }
            // Dropping empty lists keeps dispatch's lookup returning null for actions that no
            // plugin serves any more.
            if (list.isEmpty()) {
                this.pluginsByAction.remove(next);
            }
        }
        return true;
    }

    /**
     * Returns true only if some plugin claimed the event; a null event, an empty action or an
     * action nobody serves gives false.
     */
    public boolean dispatch(Context context, H5Event h5Event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatch.(Landroid/content/Context;Lcom/alipay/android/msp/ui/webview/jsbridge/H5Event;)Z", new Object[]{this, context, h5Event})).booleanValue();
        }
        if (h5Event == null) {
            return false;
        }
        String str = h5Event.action;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        List<H5Plugin> list = this.pluginsByAction.get(str);
        if (list == null || list.isEmpty()) {
            return false;
        }
        int size = list.size();
        // Walks from the last registered plugin to the first: with A then B registered for one
        // action, the calls go B.intercept, A.intercept, B.handleEvent, A.handleEvent.
        for (int i = size - 1; i >= 0; i--) {
            H5Plugin h5Plugin = list.get(i);
            boolean intercepted;
            try {
                intercepted = h5Plugin.intercept(context, h5Event);
            } catch (Throwable th) {
                LogUtil.printExceptionStackTrace(th);
                // A plugin that throws counts as not having claimed the event, so the remaining
                // plugins still get their turn.
                intercepted = false;
            }
            if (intercepted) {
                return true;
            }
        }
        // The handling pass starts only after every plugin declined to intercept, so any
        // intercepting plugin outranks all handlers.
        for (int i2 = size - 1; i2 >= 0; i2--) {
            H5Plugin h5Plugin2 = list.get(i2);
            boolean handled;
            try {
                handled = h5Plugin2.handleEvent(context, h5Event);
            } catch (Throwable th2) {
                LogUtil.printExceptionStackTrace(th2);
                handled = false;
            }
            if (handled) {
                return true;
            }
        }
        return false;
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Release errors are swallowed so one failing plugin cannot keep the others from being
        // released or the collections from being cleared.
        for (H5Plugin h5Plugin : this.registeredPlugins) {
            try {
                h5Plugin.onRelease();
            } catch (Throwable th) {
            }
        }
        this.registeredPlugins.clear();
        this.pluginsByAction.clear();
    }
}
