package com.taobao.tbpoplayer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.Event;
import com.alibaba.poplayer.trigger.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

import app.core.PopLayerWeexInstance;

@RunWith(RobolectricTestRunner.class)
public class PopLayerWeexViewTest {

    private ActivityController<Activity> controller;
    private FrameLayout root;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        root = new FrameLayout(controller.get());
        controller.get().setContentView(root);
        // the window attaches on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(root.isAttachedToWindow());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private PopLayerWeexView popUp(String params) {
        BaseConfigItem config = new BaseConfigItem();
        config.type = "weex";
        config.params = params;
        PopLayerWeexView view = new PopLayerWeexView(controller.get(), new h(controller.get(), 2, new Event(), config));
        root.addView(view);
        for (int i = 0; i < 20 && view.getInstance() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return view;
    }

    /** On its screen the pop-up renders its configured page; with no Weex engine the render fails, which closes it and destroys the page. */
    @Test
    public void aPopUpRendersItsPageAndClosesWhenTheRenderFails() {
        PopLayerWeexView view = popUp("{\"weexUrl\":\"https://pop.example/coupon.js\"}");
        PopLayerWeexInstance page = view.getInstance();
        assertEquals("https://pop.example/coupon.js", page.getBundleUrl());

        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getParent());
        assertFalse(view.isDisplaying());
        assertTrue(page.f());
        assertNull(view.getInstance());
    }

    /** A configuration the page's module changes is told to the page as its event, on the main thread. */
    @Test
    public void theModulesConfigChangeReachesThePage() {
        PopLayerWeexView view = popUp("{\"weexUrl\":\"https://pop.example/coupon.js\"}");
        PopLayerTrackingEventModule module = new PopLayerTrackingEventModule();
        module.mWXSDKInstance = view.getInstance();
        ShadowLog.clear();

        module.updateMetaConfig(Collections.singletonMap("showCloseBtn", "true"), r -> { }, r -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isCloseButtonShown());
        assertTrue(ShadowLog.getLogsForTag("WXSDKInstance").stream()
                .anyMatch(l -> l.msg.startsWith("global event PopLayer.Configure.closeBtnShow")));
    }
}
