// Stand-in for com.taobao.homeai.designer.DesignerUtil, a class that the first commit uses and holds in no file of its package, written from its callers: The designer pages' shared helpers: their theme colour and the JSON form of a request's parts.
package com.taobao.homeai.designer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.router.core.FragmentRouter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The designer pages' shared helpers: their theme colour and the JSON form of a request's parts.
 */
public class DesignerUtil {

    /** The designer pages' theme colour (a case's status text unless the case names its own). */
    public static final int themeColor = Color.parseColor("#FF5000");

    /** The text of a raw resource (UTF-8), null when it can't be read. */
    public static String readRawText(int rawId, Context context) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The page a designer link opens: the fragment routed for it, null for none. */
    public static Class<?> resolveFragmentClass(String url) {
        return TextUtils.isEmpty(url) ? null : FragmentRouter.getRouteClass(Uri.parse(url));
    }

    /** A request's data and its parts go to the server as JSON text. */
    public static String toJsonString(Object value) {
        return JSON.toJSONString(value);
    }
}
