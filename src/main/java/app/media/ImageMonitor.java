/*
 * Turns image request callbacks into IMAGE events. Each callback copies the given params into a
 * fresh map, adds requestId and usually the url, and hands the map to EventReporter2, so the
 * caller's map is left unchanged.
 */
package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * 监听图片请求事件并上报
 */
public class ImageMonitor implements ImageListener{
    @Override
    public void onRequest(String requestId, String url, Map<String, Object> params) {
        HashMap<String,Object> fmap = new HashMap<>(params);
        fmap.put("requestId",requestId);
        fmap.put("url",url);
        EventReporter2.reportEvent("IMAGE", "onRequest", fmap);
    }

    @Override
    public void onError(String requestId, String code, Map<String, Object> params) {
        HashMap<String,Object> fmap = new HashMap<>(params);
        fmap.put("requestId",requestId);
        // The error code comes from the params' resultCode entry and falls back to "error" when
        // that entry is absent.
        Object url = fmap.get("resultCode");
        EventReporter2.reportError("IMAGE", "onError", url==null?"error":url.toString(), fmap);
    }

    @Override
    public void onFinished(String requestId, String url, Map<String, Object> params) {
        HashMap<String,Object> fmap = new HashMap<>(params);
        fmap.put("requestId",requestId);
        fmap.put("url",url);
        EventReporter2.reportEvent("IMAGE", "onFinished", fmap);
    }

    @Override
    public void onEvent(String requestId, String event, Map<String, Object> params) {
        String subkey = null;
        // A requestUrl that is not a String is logged and leaves url null, instead of failing the
        // report.
        try {
            if(params!=null) {
                subkey = (String) params.get("requestUrl");
            }
        } catch (ClassCastException exception) {
            AppLogger2.logThrowable(exception);
        }
        // Unlike the other callbacks, onEvent accepts null params and starts from an empty map.
        HashMap<String,Object> fmap = params == null ? new HashMap<String,Object>() : new HashMap<>(params);
        fmap.put("requestId",requestId);
        fmap.put("url",subkey);
        EventReporter2.reportEvent("IMAGE",event,fmap);
    }
}
