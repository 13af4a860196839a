/*
 * Adapts the browser service onto the WindVane JS bridge and the Nav router. Starting a page reads
 * the bundle's "url" entry and navigates to it from the application context. Each bridge call for
 * a registered plugin name is wrapped as a BrowserEventImpl holding its action and parameter, and
 * handed with a BrowserBridgeContextImpl to the adapt plugin. Unregistering goes by plugin name
 * alone.
 */
package com.ali.adapt.impl.browser;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;
import android.taobao.windvane.jsbridge.n;

import com.ali.adapt.api.browser.AliBrowserAdaptPlugin;
import com.ali.adapt.api.browser.AliBrowserAdaptService;
import com.taobao.android.nav.Nav;
import com.taobao.tao.Globals;

import java.util.ArrayList;

public class BrowserAdaptServiceImpl implements AliBrowserAdaptService {
    @Override
    public void startPage(Bundle bundle) {
        String url = bundle.getString("url");
        String title = bundle.getString("defaultTitle");
        Nav.from(Globals.getApplication().getApplicationContext()).toUri(url);
    }

    @Override
    public void registerPlugin(String pluginName, ArrayList<String> actions, final AliBrowserAdaptPlugin plugin) {
        //支持多个未实现
        n.a(pluginName, new c() {

            @Override
            public boolean execute(String action, String param, WVCallBackContext callBackContext) {
                BrowserEventImpl event = new BrowserEventImpl();
                event.setAction(action);
                event.setParam(param);

                // The plugin answers asynchronously through the wrapper's sendBridgeResult, which
                // writes to this same callback context; its boolean return is passed straight back
                // to the bridge.
                return plugin.handleEvent(event, new BrowserBridgeContextImpl(callBackContext));
            }
        });
    }


    @Override
    public void unRegisterPlugin(String pluginName, ArrayList<String> actions, AliBrowserAdaptPlugin plugin) {
        //支持actions 参数未实现
        n.b(pluginName);
    }
}
