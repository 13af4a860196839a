package com.taobao.taopai.business.edit.template;

import java.util.HashMap;

/**
 * Tracking hooks of the pose template panel and its overlays: a control event for taps, a custom
 * event for the rest (the panel's exposures). The recording container implements it.
 */
public interface TrackCallback {

    void onControlEvent(String event, HashMap<String, String> extMap);

    void onCustomEvent(String event, HashMap<String, String> extMap);
}
