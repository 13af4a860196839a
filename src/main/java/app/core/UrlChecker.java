/*
 * Recognizes the about and settings pages by URL and reads app identifiers from URI query
 * parameters. The about URL comes from the config group "group_windmill_common", with a built-in
 * default, and both page checks compare URLs after removing the query. The has-methods treat an
 * empty parameter the same as a missing one.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

import java.util.Map;

public class UrlChecker {

    private static final String KEY_TRIVER_ABOUT_URL = "aboutUrlForWeb";

    public static String getAboutUrl() {
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        Map<String, String> miniappConfig = configProxy.getConfigsByGroup("group_windmill_common");

        // A config entry with an empty value is ignored and the built-in default is used.
        if (miniappConfig != null && !TextUtils.isEmpty(miniappConfig.get(KEY_TRIVER_ABOUT_URL))) {
            return miniappConfig.get(KEY_TRIVER_ABOUT_URL);
        }

        return "http://market.example/app/more/pages/about";
    }


    public static String getSettingsUrl() {
        return "trvNative://authorize/settings";
    }

    public static boolean isAboutUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // The query is stripped from both, and the rest must equal the about URL.
                Uri uri = Uri.parse(url).buildUpon().clearQuery().build();

                String urlTemp = uri.toString();
                String aboutTemp = Uri.parse(getAboutUrl()).buildUpon().clearQuery().build().toString();
                if (aboutTemp.equals(urlTemp)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isSettingsUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url).buildUpon().clearQuery().build();

            String urlTemp = uri.toString();

            if (getSettingsUrl().equals(urlTemp)) {
                return true;
            }
        }
        return false;
    }


    public static String getAppIdFromUri(Uri uri) {
        // Opaque URIs such as mailto:x have no query, so null is returned instead of calling
        // getQueryParameter, which throws for them.
        if (uri.isHierarchical()) {
            return uri.getQueryParameter("_ariver_appid");
        }
        return null;
    }

    public static String getWmlCodeFromUri(Uri uri) {
        if (uri.isHierarchical()) {
            return uri.getQueryParameter("_wml_code");
        }
        return null;
    }

    public static boolean hasAppId(Uri uri) {
        if (TextUtils.isEmpty(getAppIdFromUri(uri))) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasWmlCode(Uri uri) {
        if (TextUtils.isEmpty(getWmlCodeFromUri(uri))) {
            return false;
        } else {
            return true;
        }
    }

}
