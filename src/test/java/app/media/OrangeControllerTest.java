package app.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The mini-app's render preload switch, as the host's configuration sets it: lists by template and app, a blacklist, a rate. */
@RunWith(RobolectricTestRunner.class)
public class OrangeControllerTest {

    private final Map<String, Object> config = new HashMap<>();

    private void useConfig() {
        RVProxy.set(RVConfigService.class, (RVConfigService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RVConfigService.class}, (proxy, method, args) -> {
                    Object value = config.get((String) args[0]);
                    if ("getConfig".equals(method.getName())) {
                        return value != null ? value : args[1];
                    }
                    return "getConfigJSONArray".equals(method.getName()) ? value : null;
                }));
    }

    @After
    public void tearDown() {
        RVProxy.set(RVConfigService.class, null);
    }

    @Test
    public void listedTemplatesAndAppsPreloadUnlessBlacklisted() {
        config.put("enableRenderPreloadTemplateList", JSONArray.parseArray("[\"tpl-1\"]"));
        config.put("enableRenderPreloadAppIdList", JSONArray.parseArray("[\"app-2\"]"));
        config.put("renderPreloadBlackList", JSONArray.parseArray("[\"app-3\"]"));
        useConfig();
        assertTrue(OrangeController.isRenderPreloadEnabled("app-1", "tpl-1"));
        assertTrue(OrangeController.isRenderPreloadEnabled("app-2", null));
        assertFalse(OrangeController.isRenderPreloadEnabled("app-3", "tpl-1"));
        assertFalse(OrangeController.isRenderPreloadEnabled("app-4", "tpl-4"));
        assertFalse(OrangeController.isRenderPreloadEnabled(null, null));
    }

    @Test
    public void allAndTheRateOpenEveryAppButTheBlacklisted() {
        config.put("enableRenderPreloadAppIdList", JSONArray.parseArray("[\"all\"]"));
        config.put("renderPreloadBlackList", JSONArray.parseArray("[\"app-3\"]"));
        useConfig();
        assertTrue(OrangeController.isRenderPreloadEnabled("app-9", null));
        assertFalse(OrangeController.isRenderPreloadEnabled("app-3", null));

        config.clear();
        config.put("renderPreloadRate", "100");
        assertTrue(OrangeController.isRenderPreloadEnabled("app-9", "tpl-9"));
        config.put("renderPreloadRate", "not a number");
        assertFalse(OrangeController.isRenderPreloadEnabled("app-9", "tpl-9"));
    }
}
