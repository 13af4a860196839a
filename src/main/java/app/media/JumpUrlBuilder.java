/*
 * Builds a jump page address for an activity id. The gallery address carrying the id is
 * URL-encoded as a whole and appended as the jump page's targetUrl parameter. The jump page's host
 * depends on the current environment.
 */
package app.media;

import android.taobao.mulitenv.EnvironmentSwitcher;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppPackageInfo;

import java.net.URLEncoder;

public class JumpUrlBuilder {
    public static transient volatile IpChange $ipChange;

    public static String buildJumpUrl(String activityId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String encodedTarget = URLEncoder.encode("http://m.artapp.example/artgallery?activityId=" + activityId);
            // Only an environment value equal to the PRODUCT ordinal selects the production host;
            // any other value gets the alternate host.
            if (EnvironmentSwitcher.a() == AppPackageInfo.Env.PRODUCT.ordinal()) {
                return "https://market.m.shop.example/app/mobile/gallery-app/pages/jump?targetUrl=" + encodedTarget;
            }
            return "https://market.pre.shop.example/app/mobile/gallery-app/pages/jump?targetUrl=" + encodedTarget;
        }
        return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{activityId});
    }
}
