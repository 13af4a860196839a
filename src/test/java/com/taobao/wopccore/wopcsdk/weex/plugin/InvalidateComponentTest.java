package com.taobao.wopccore.wopcsdk.weex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.WXValidateProcessor;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentFactory;
import com.taobao.wopccore.service.ScopeListProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.media.ServiceManager;
import app.media.WopcSdkGateway;

/** The open platform's page check puts its InvalidateComponent in place of a component an app's page may not use. */
@RunWith(RobolectricTestRunner.class)
public class InvalidateComponentTest {

    @After
    public void tearDown() {
        ServiceManager.serviceInstances.remove(ScopeListProvider.class);
    }

    @Test
    public void aComponentWithoutLicenseIsReplaced() {
        WopcSdkGateway.registerWeex();
        ServiceManager.serviceInstances.put(ScopeListProvider.class, new ScopeListProvider() {
            public List<String> getGrantedScopes() { return Collections.singletonList("^https://isv\\.m\\.ihome\\.com/"); }
            public List<String> getDeniedScopes() { return null; }
            public List<String> getPendingScopes() { return null; }
            public Map<String, String> getScopeLabels() { return null; }
            public Map<String, String> getScopeDescriptions() { return null; }
            public List<String> getRecentScopes() { return null; }
        });
        String url = "https://isv.m.ihome.com/app/page.js";
        com.taobao.wopc.WopcSdkGateway.commitPageNeedAuth(url, "2345", null);
        WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        page.renderByUrl("p", url, null, null, WXRenderStrategy.APPEND_ASYNC);

        WXValidateProcessor check = WXSDKManager.getInstance().getValidateProcessor();
        assertTrue(check.onComponentValidate(page, "text", null).isSuccess);
        // no license answer (no server): the component is refused and replaced
        WXValidateProcessor.WXComponentValidateResult refused = check.onComponentValidate(page, "map", null);
        assertFalse(refused.isSuccess);
        assertEquals(InvalidateComponent.COMPONENT_NAME, refused.replacedComponent);

        WXComponent replacement = WXComponentFactory.newInstance(page, null, new BasicComponentData("r1", refused.replacedComponent, ""));
        assertTrue(replacement instanceof InvalidateComponent);
        assertEquals("组件渲染失败", ((TextView) replacement.getHostView()).getText().toString());
    }
}
