package app.media;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;

import org.json.JSONObject;

/**
 * The navigation hook a page container sets for the Weex pages it shows: a page's push opens the
 * "url" of its request from the screen; pop is left to the page.
 */
public class VesselNavBarSetter implements IActivityNavBarSetter {
    private final Activity activity;

    public VesselNavBarSetter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean push(String param) {
        if (activity == null || TextUtils.isEmpty(param)) {
            return false;
        }
        try {
            String url = new JSONObject(param).optString("url", "");
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Nav.from(activity).toUri(url);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean pop(String param) {
        return false;
    }
}
