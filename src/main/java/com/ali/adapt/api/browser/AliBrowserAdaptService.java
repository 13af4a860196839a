package com.ali.adapt.api.browser;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The adapter layer's browser service (written from its implementation BrowserAdaptServiceImpl):
 * opens a web page (its "url" and "defaultTitle", see AliBrowserParam) and adds or drops a plugin
 * that pages call by name.
 */
public interface AliBrowserAdaptService {
    void startPage(Bundle bundle);

    void registerPlugin(String pluginName, ArrayList<String> actions, AliBrowserAdaptPlugin plugin);

    void unRegisterPlugin(String pluginName, ArrayList<String> actions, AliBrowserAdaptPlugin plugin);
}
