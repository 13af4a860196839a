package com.taobao.taopai.business.bizrouter.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taobao.taopai.business.common.model.TaopaiParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.media.Navigator2;
import app.media.ServiceLocator2;

/** The workflow router's interceptors: registered by their path conditions, asked on each step. */
@RunWith(RobolectricTestRunner.class)
// TPControllerManager keeps one static instance that other screens' tests also start.
@Config(instrumentedPackages = "com.taobao.taopai.business.bizrouter")
public class InterceptorRegistryTest {

    private final List<String> opened = new ArrayList<>();
    private Navigator2 started;
    private ActivityController<Activity> controller;

    @Before
    public void setUp() {
        started = ServiceLocator2.navigator;
        ServiceLocator2.navigator = (Navigator2) Proxy.newProxyInstance(Navigator2.class.getClassLoader(),
                new Class<?>[] {Navigator2.class}, (proxy, method, a) -> {
                    if ("withRequestCode".equals(method.getName())) {
                        opened.add("code " + a[0]);
                    } else if ("withUrl".equals(method.getName())) {
                        opened.add((String) a[0]);
                    }
                    return method.getReturnType() == Navigator2.class ? proxy : null;
                });
        controller = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://h5.m.taobao.com/taopai/socialrecord.html?biz_scene=social"))).create();
    }

    @After
    public void tearDown() {
        ServiceLocator2.navigator = started;
        controller.destroy();
    }

    private static Bundle enter(String bizScene) {
        Bundle data = new Bundle();
        data.putSerializable("taopai_enter_param", TaopaiParams.from(
                Uri.parse("http://h5.m.taobao.com/taopai/socialrecord.html?biz_scene=" + bizScene)));
        return data;
    }

    @Test
    public void routerRegistersBothByTheirPathsAndRecordToPreviewOpensTheOldPreview() {
        InterceptorRegistry registry = new InterceptorRegistry();
        assertTrue(registry.interceptors.get("recordpreview") instanceof RecordToPreviewInterceptor);
        assertTrue(registry.interceptors.get("?end") instanceof EndInterceptor);
        assertEquals(2, registry.interceptors.size());

        assertTrue(registry.dispatch(controller.get(), enter("social"), "record", "preview"));
        assertEquals("[code 2001, http://h5.m.taobao.com/taopai/social_preview_old.html]", opened.toString());
    }

    @Test
    public void onionScenesWithTheEditDegradeAndOtherStepsFallThrough() {
        InterceptorRegistry registry = new InterceptorRegistry();
        // the remote switch is unset, which counts as degraded: onion scenes keep the workflow's page
        assertFalse(registry.dispatch(controller.get(), enter("tbonion"), "record", "preview"));
        // the end step prepares no upload for this link and lets the workflow finish
        assertFalse(registry.dispatch(controller.get(), enter("social"), "edit", "end"));
        assertFalse(registry.dispatch(controller.get(), enter("social"), "record", "edit"));
        assertTrue(opened.isEmpty());

        // an interceptor naming a page the workflow does not know, or no path, is not registered
        registry.register(new ToNowhere());
        registry.register((activity, bundle) -> new InterceptResult(true, true));
        assertEquals(2, registry.interceptors.size());
    }

    @PathCondition(from = "record", to = "nowhere")
    static class ToNowhere implements Interceptor {
        @Override
        public InterceptResult intercept(Activity activity, Bundle bundle) {
            return new InterceptResult(true, true);
        }
    }
}
