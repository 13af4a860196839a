// Stand-in for the web container's camera plugin (android.taobao.windvane.jsbridge.api.WVCamera): takes the class that uploads the photos a page takes, and a page's takePhoto; no camera runs here, so takePhoto tells the page it failed and nothing reaches upload.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

public class WVCamera extends WVApiPlugin {
    private static Class<?> uploadService;

    /** Whether the page that asked for a photo is still there to hear of it. */
    protected boolean isAlive;

    public static void registerUploadService(Class<?> service) {
        uploadService = service;
    }

    /** A photo taken, to be uploaded: its local path. */
    public static class a_2 {
        public String a;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("takePhoto".equals(action)) {
            takePhoto(callback, params);
            return true;
        }
        return false;
    }

    public synchronized void takePhoto(WVCallBackContext callback, String params) {
        WVResult result = new WVResult();
        result.setResult("HY_FAILED");
        callback.error(result);
    }

    public void upload(a_2 param) {
    }
}
