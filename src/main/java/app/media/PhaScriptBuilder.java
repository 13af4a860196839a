/*
 * Assembles the JavaScript injected into a PHA page. buildEnvironmentScript first assigns a JSON
 * environment object to window.__pha_environment__, then appends the provider script, optional
 * safe-area CSS variables, any host script, the navigation bar height variable and, when enabled
 * and ready, the state store script, all in one string. The environment object starts from
 * MergeConfig.buildEnvironment and is extended with the manifest preset, page key, sub-page flag
 * and manifest URL.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.HostHelper;
import com.taobao.pha.core.controller.PageController;
import com.taobao.pha.core.ScriptProvider;
import com.taobao.pha.core.model.PageModel;
import com.taobao.pha.core.MergeConfig;
import com.taobao.pha.core.PhaSdk;
import com.taobao.pha.core.StateStore;

import java.util.Locale;

public class PhaScriptBuilder {

    /**
     * Builds the script that sets window.__pha_environment__ and the page's CSS variables.
     */
    public static String buildEnvironmentScript(PageController controller, PageModel pageModel) {
        JSONObject json = buildEnvironmentJson(controller, pageModel);
        String jsonString = json.toJSONString();
        StringBuilder script = new StringBuilder("window.__pha_environment__=")
                .append(jsonString)
                .append(";");
        script.append(ScriptProvider.getScript());
        // Set safe area inset data
        if (PhaSdk.getConfig().isSafeAreaInsetEnabled()) {
            // Only the top inset comes from the controller, converted to CSS px; left, right and
            // bottom are always set to 0.
            script
                    .append("document.documentElement.style.setProperty('--safe-area-inset-top', '")
                    .append(UnitConverter.toCssPx(controller.getSafeAreaInsetTop()))
                    .append("px');")
                    .append(
                            "document.documentElement.style.setProperty('--safe-area-inset-left', '0');")
                    .append(
                            "document.documentElement.style.setProperty('--safe-area-inset-right', '0');")
                    .append(
                            "document.documentElement.style.setProperty('--safe-area-inset-bottom', '0');");
        }
        // Without a host helper its script is simply left out.
        HostHelper hostHelper = PhaSdk.getAdapter().getHostHelper();
        if (hostHelper != null) {
            script.append(hostHelper.getScript());
        }
        // Navigation bar height
        script.append(buildNavigationBarScript(controller));
        // The store script is added only when the flag is on, the store exists and reports ready,
        // and its script is non-null.
        if (PhaSdk.getConfig().isStateStoreEnabled()) {
            StateStore store = PhaSdk.getAdapter().getStateStore();
            if (store != null && store.isReady()) {
                String js = store.getScript();
                if (js != null) {
                    script.append(js);
                }
            }
        }
        return script.toString();
    }

    /**
     * For example, a converted height of 12.5 becomes '12.50000vw'.
     */
    private static String buildNavigationBarScript(PageController controller) {
        // The height is converted to vw and printed with five decimals using a dot as the
        // decimal separator.
        return String.format(
                Locale.US,
                "document.documentElement.style.setProperty('--navigation-bar-height', '%.5fvw');",
                UnitConverter.toVw(controller.getNavigationBar().getHeight()));
    }


    private static JSONObject buildEnvironmentJson(PageController controller, PageModel pageModel) {
        JSONObject object = MergeConfig.buildEnvironment(controller);
        object.put("manifestPreset", pageModel.manifestPreset);

        String pageKey = getPageKey(pageModel);
        // The key is omitted when null or empty rather than written as an empty value.
        if (!TextUtils.isEmpty(pageKey)) {
            object.put("pageKey", pageKey);
        }

        object.put("subPage", pageModel.isSubPage());
        // Needs a non-null manifest URI, since toString is called on it directly.
        object.put("manifestUrl", controller.getManifestUri().toString());

        return object;
    }

    private static String getPageKey(PageModel pageModel) {
        return pageModel.key;
    }

}
