/*
 * Decides whether a page url should use the Heron renderer by checking the OS level, a remote
 * config switch and a marker in the url, starting RenderManager when it is not yet initialized.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.bridge.WXRenderUI;

public class HeronSupport {
    public static transient volatile IpChange $ipChange;

    public static final String RENDER_TYPE_HERON = "wx_heron=true";

    public static boolean isHeronEnabled(String url) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null)
            return (boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z",new Object[]{url});

        // Android versions below Lollipop and null or empty urls never use Heron.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || TextUtils.isEmpty(url)) {
            return false;
        }
        // 在判断是否有Heron配置
        com.alibaba.aliweex.ConfigAdapter configAdapter = com.alibaba.aliweex.WeexRuntime.getInstance().getConfigAdapter();
        if (configAdapter == null)
            return false;
        // The switch counts as "on" when no value is configured.
        String value = configAdapter.getConfig("WXHeronSDKConfig", "wx_heron_switch", "on");
        if (TextUtils.equals(value, "on")) {
            // 判断url中是否有WxHeron标记
            if (url.indexOf(RENDER_TYPE_HERON) > 0) {
                // Reached only when the marker occurs past index 0 of url. If RenderManager is not
                // yet initialized, the answer is whatever ensureInitialized returns, and the log
                // switch is not read in that call; otherwise render logging follows
                // wx_heron_log_switch, which defaults to off.
                if (!RenderManager.getInstance().isInitialized()) {
                    return RenderManager.getInstance().ensureInitialized();
                }
                String on = configAdapter.getConfig("WXHeronSDKConfig", "wx_heron_log_switch", "off");
                if (TextUtils.equals(on, "on")) {
                    WXRenderUI.getInstance().openRenderLog(true);
                } else {
                    WXRenderUI.getInstance().openRenderLog(false);
                }
                return true;
            }
        }

        return false;
    }

}
