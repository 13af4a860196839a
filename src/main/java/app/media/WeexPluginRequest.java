/*
 * Request bound to a Weex instance. The domain and session id are both derived from the instance's
 * bundle URL, and the app key is whatever setOpenAppKey last stored.
 */
package app.media;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;

public class WeexPluginRequest extends ApiRequest {
    public WXSDKInstance weexInstance;
    public String name;
    private String openAppKey;

    @Override
    public String getDomain() {
        if (weexInstance != null && !TextUtils.isEmpty(weexInstance.getBundleUrl())) {
            String sessionId = weexInstance.getBundleUrl();
            // The host comes from the URI after the instance rewrites it as a "bundle" type, so
            // the domain follows any rewrite; without an instance or bundle URL the result is
            // null.
            Uri uri = weexInstance.rewriteUri(Uri.parse(sessionId), "bundle");
            if (uri != null) {
                return uri.getHost();
            }
        }
        return null;
    }

    @Override
    public String getAppKey() {
        // Null until setOpenAppKey is called.
        return this.openAppKey;
    }

    public void setOpenAppKey(String openAppKey) {
        this.openAppKey = openAppKey;
    }

    @Override
    public String getSessionId() {
        if (weexInstance == null) {
            return null;
        } else {
            return weexInstance.getBundleUrl();
        }
    }

}
