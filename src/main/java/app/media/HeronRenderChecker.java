/*
 * Decides per page url whether rendering uses the Heron engine, based on the API level and
 * switches read from the Weex config adapter. As side effects, it initializes the render
 * environment on first use and turns render logging on or off.
 */
package app.media;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.aliweex.WeexRuntime;
import com.alibaba.aliweex.ConfigAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.bridge.WXRenderUI;

public class HeronRenderChecker {

    public static transient volatile /* synthetic */ IpChange $ipChange = null;

    /**
     * Indicates whether current render should use Heron render mode.
     */
    public static final String RENDER_TYPE_HERON = "wx_heron=true";

    /**
     * Check whether current page supports wx_heron render engine.
     */
    public static boolean isHeronSupported(String sourceUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{sourceUrl});
        }
        // Below API 21, an empty url or a missing config adapter yields false before any switch is
        // read.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        if (TextUtils.isEmpty(sourceUrl)) {
            return false;
        }
        ConfigAdapter bridge = WeexRuntime.getInstance().getConfigAdapter();
        if (bridge == null) {
            return false;
        }

        // 开关控制
        if (!TextUtils.equals(bridge.getConfig("WXHeronSDKConfig", "wx_heron_switch", "on"), "on")) {
            return false;
        }
        // The marker must occur past index 0, as in a query string; a url that lacks it, or starts
        // with it, is rejected.
        if (sourceUrl.indexOf(RENDER_TYPE_HERON) <= 0) {
            return false;
        }

        // check its render environment
        if (!RenderEnvironment.getInstance().isInitialized()) {
            // On first use the answer is whatever ensureInitialized returns, and the log switch
            // below is not applied on that call.
            return RenderEnvironment.getInstance().ensureInitialized();
        }

        // adjust heron log status
        if (TextUtils.equals(bridge.getConfig("WXHeronSDKConfig", "wx_heron_log_switch", "off"), "on")) {
            // The log switch defaults to off, so only an exact "on" value enables render logging;
            // any other value turns it off on every call.
            WXRenderUI.getInstance().openRenderLog(true);
        }
        else {
            WXRenderUI.getInstance().openRenderLog(false);
        }

        return true;
    }


}
