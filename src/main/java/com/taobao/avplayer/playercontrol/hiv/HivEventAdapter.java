package com.taobao.avplayer.playercontrol.hiv;

import com.taobao.avplayer.component.weex.WeexPlayerComponent;

import java.util.Map;

/** The host's layers over the player that a page of the player opens and closes (written from the player's Weex module). */
public interface HivEventAdapter {
    void openViewOnFullScreenLayer(WeexPlayerComponent component, Map<String, String> args);

    void closeFullScreenLayer(WeexPlayerComponent component);

    void openWeexViewLayer(WeexPlayerComponent component, Map<String, String> args);

    void closeWeexViewLayer(WeexPlayerComponent component);
}
