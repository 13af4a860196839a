/*
 * Opens a URL through the Nav router with the application context from Globals. When isHybrid is
 * true the request carries the HYBRID_UI intent category; otherwise it goes out with no category.
 * The boolean from toUri is returned unchanged.
 */
package app.core;

import com.taobao.android.nav.Nav;
import com.taobao.tao.Globals;

public class NavigationProvider implements com.taobao.wopccore.service.NavService {
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    @Override
    public boolean openUrl(String url, boolean isHybrid) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((java.lang.Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)Z", new java.lang.Object[]{this, url, java.lang.Boolean.valueOf(isHybrid)})).booleanValue();
        }
        return isHybrid ?
                Nav.from(Globals.getApplication()).withCategory("com.taobao.intent.category.HYBRID_UI").toUri(url) :
                Nav.from(Globals.getApplication()).toUri(url);
    }
}
