/*
 * Adds a tracking key to a parameter map and reports the same key and value as a home-page
 * tracking event. Each method follows the same steps: create the map if it is null, put the value,
 * send the event, and return the map.
 */
package app.media;

import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;

public class TrackingParams {


    /**
     * When null is passed, a new map is created and the caller's own reference stays null, so
     * callers must use the returned map.
     */
    public static HashMap<String, String> addSceneName(HashMap<String, String> resultMap, String sceneName) {
        if (resultMap == null) {
            resultMap = new HashMap<>();
        }

        // Overwrites any earlier scene, so only the last scene set stays in the map, while each
        // call still sends its own event.
        resultMap.put("nativeScene", sceneName);
        TrackingUtils.trackEvent("Page_iHomeAPP_Home", "nativeScene", sceneName, null, null);
        String msg = "addSceneName: " + sceneName;

        return resultMap;
    }


    public static HashMap<String, String> addBehavior(HashMap<String, String> resultMap, String behavior) {
        if (resultMap == null) {
            resultMap = new HashMap<>();
        }

        resultMap.put("behavior", behavior);
        TrackingUtils.trackEvent("Page_iHomeAPP_Home", "behavior", behavior, null, null);
        String msg = "addBehavior: " + behavior;

        return resultMap;
    }

    public static HashMap<String, String> addStrategy(HashMap<String, String> resultMap, String strategy) {
        if (resultMap == null) {
            resultMap = new HashMap<>();
        }

        resultMap.put("strategy", strategy);
        TrackingUtils.trackEvent("Page_iHomeAPP_Home", "strategy", strategy, null, null);
        String msg = "addStrategy: " + strategy;

        return resultMap;
    }
}
