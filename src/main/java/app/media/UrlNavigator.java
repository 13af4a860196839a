/*
 * Opens a URL through Nav using the application context and returns Nav's result.
 */
package app.media;

import com.taobao.android.nav.Nav;
import com.taobao.tao.Globals;
import com.taobao.wopccore.service.NavService;

public class UrlNavigator implements NavService {
    @Override
    public boolean openUrl(String url, boolean isMiniApp) {
        // Mini-app URLs also get the HYBRID_UI category.
        if (isMiniApp) {
            return Nav.from(Globals.getApplication()).withCategory("com.taobao.intent.category.HYBRID_UI").toUri(url);
        } else {
            return Nav.from(Globals.getApplication()).toUri(url);
        }
    }
}
