// Stand-in for the web container's screen plugin (android.taobao.windvane.jsbridge.api.WVScreen): "capture" draws the page's screen into a PNG under the app's cache and answers its path.
package android.taobao.windvane.jsbridge.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.view.View;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

public class WVScreen extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("capture".equals(action)) {
            capture(callback, params);
            return true;
        }
        return false;
    }

    public void capture(WVCallBackContext callback, String params) {
        if (!(mContext instanceof Activity)) {
            callback.error("{\"msg\":\"NO_PAGE\"}");
            return;
        }
        View view = ((Activity) mContext).getWindow().getDecorView();
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(mContext.getCacheDir(), "screen_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            callback.success(new JSONObject().put("url", file.getAbsolutePath()).toString());
        } catch (Exception e) {
            callback.error("{\"msg\":\"CAPTURE_FAILED\"}");
        }
    }
}
