package com.taobao.message.weex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.taobao.message.kit.eventbus.Subscribe;
import com.taobao.message.util.EventBusHelper;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeexContainerModuleTest {

    public static class Listener {
        final List<WeexContainerModule.WeexContainerEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(WeexContainerModule.WeexContainerEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aPagesShowAndMarginCallsReachTheMessageBusAsContainerEventsOfThatPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        page.renderByUrl("popup", "https://example.test/popup.js", null, null, null);
        WeexContainerModule module = new WeexContainerModule();
        module.mWXSDKInstance = page;
        Listener listener = new Listener();
        EventBusHelper.getEventBusInstance().register(listener);
        try {
            module.show();
            module.margin(5, 20, -5, 0);
        } finally {
            EventBusHelper.getEventBusInstance().unregister(listener);
        }

        assertEquals(2, listener.events.size());
        WeexContainerModule.WeexContainerEvent show = listener.events.get(0);
        assertEquals(WeexContainerModule.WeexContainerEvent.TYPE_SHOW, show.type);
        assertEquals("https://example.test/popup.js", show.instanceId);
        WeexContainerModule.WeexContainerEvent margin = listener.events.get(1);
        assertEquals(WeexContainerModule.WeexContainerEvent.TYPE_MARGIN, margin.type);
        // the module halves each margin in integer steps
        assertEquals(2f, margin.arg0f, 0f);
        assertEquals(10f, margin.arg1f, 0f);
        assertEquals(-2f, margin.arg2f, 0f);
        assertEquals(0f, margin.arg3f, 0f);
    }
}
