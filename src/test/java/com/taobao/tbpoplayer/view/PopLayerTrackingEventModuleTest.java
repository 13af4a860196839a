package com.taobao.tbpoplayer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.Event;
import com.alibaba.poplayer.trigger.h;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.PopLayerWeexInstance;

@RunWith(RobolectricTestRunner.class)
public class PopLayerTrackingEventModuleTest {

    private final List<Object> successes = new ArrayList<>();
    private final List<Object> failures = new ArrayList<>();
    private Activity screen;
    private h request;
    private PopLayerWeexView view;
    private PopLayerTrackingEventModule module;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        request = new h(screen, 2, new Event(), new BaseConfigItem());
        view = new PopLayerWeexView(screen, request);
        module = new PopLayerTrackingEventModule();
        module.mWXSDKInstance = new PopLayerWeexInstance(screen, view);
    }

    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** A call from a page that is no pop-up's page is answered with failure. */
    @Test
    public void aCallWithoutItsPopUpFails() {
        module.mWXSDKInstance = null;
        module.display(data(), successes::add, failures::add);
        assertTrue(successes.isEmpty());
        assertEquals(1, failures.size());
    }

    /** The pop-up shows, then closes off its screen when its page asks. */
    @Test
    public void thePageShowsAndClosesItsPopUp() {
        FrameLayout root = new FrameLayout(screen);
        root.addView(view);
        module.display(data(), successes::add, failures::add);
        assertTrue(view.isDisplaying());

        module.close(data("reason", ""), successes::add, failures::add);
        assertFalse(view.isDisplaying());
        assertNull(view.getParent());
        assertEquals(2, successes.size());
        assertTrue(failures.isEmpty());
    }

    /** A page that asks to open a link without giving one is told the link is empty. */
    @Test
    public void aLinkWithoutItsUrlFails() {
        module.navToUrl(data("title", "coupon"), successes::add, failures::add);
        assertTrue(successes.isEmpty());
        assertEquals("urlEmpty", failures.get(0));
    }

    /** The threshold is a fraction scaled to 0..255; a value that is no number fails; meta config applies known keys only. */
    @Test
    public void theThresholdAndMetaConfigFollowTheirRules() {
        module.setModalThreshold(data("modalThreshold", "0.5"), successes::add, failures::add);
        assertEquals(127, view.getPenetrateAlpha());
        module.setModalThreshold(data("modalThreshold", "half"), successes::add, failures::add);
        assertEquals(127, view.getPenetrateAlpha());
        assertEquals(1, successes.size());
        assertEquals(1, failures.size());

        module.updateMetaConfig(data("modalThreshold", "0.25", "embed", "0", "showCloseBtn", "yes"), successes::add, failures::add);
        assertEquals(63, view.getPenetrateAlpha());
        assertFalse(request.x().embed);
        assertTrue(view.isCloseButtonShown());
        assertEquals(2, successes.size());

        module.updateMetaConfig(data("colour", "red"), successes::add, failures::add);
        assertEquals("an unknown key only fails", 2, failures.size());
    }

    /** A value the page binds is read back for the same pop-up on the same screen. */
    @Test
    public void aBoundValueIsReadBack() throws Exception {
        module.bindValueToNative(data("value", "coupon-7"), successes::add, failures::add);
        module.readValueFromNative(data(), successes::add, failures::add);
        assertEquals("coupon-7", new JSONObject((String) successes.get(1)).getString("value"));

        PopRequestCache.getInstance().clearActivity(screen);
        module.readValueFromNative(data(), successes::add, failures::add);
        assertEquals("", new JSONObject((String) successes.get(2)).getString("value"));
    }
}
