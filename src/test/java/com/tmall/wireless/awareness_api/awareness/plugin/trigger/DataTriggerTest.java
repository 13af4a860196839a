package com.tmall.wireless.awareness_api.awareness.plugin.trigger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.location.common.TBLocationDTO;
import com.tmall.awareness_sdk.rule.TriggerCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tb.TriggerInfo;

@RunWith(RobolectricTestRunner.class)
public class DataTriggerTest {

    /** Data for a keyword fires its rules: each rule's callback is asked first and told only if it allows; a fired rule is not taken again. */
    @Test
    public void dataForAKeywordFiresTheRulesThatAllowIt() throws Exception {
        final List<String> asked = new ArrayList<>();
        final List<String> fired = new ArrayList<>();
        TriggerCallback callback = new TriggerCallback() {
            public boolean onTriggered(String uuid) { fired.add(uuid); return true; }
            public boolean isTriggerable(String uuid, String desc) { asked.add(uuid); return "allow".equals(desc); }
        };
        DataTrigger trigger = new DataTrigger();
        trigger.setup(RuntimeEnvironment.getApplication());
        TriggerInfo allowed = rule("r1", "allow", callback);
        TriggerInfo refused = rule("r2", "refuse", callback);
        trigger.addTrigger(allowed);
        trigger.addTrigger(refused);
        shadowOf(Looper.getMainLooper()).idle();

        trigger.notifyDataChanged("cart", "3");

        assertEquals(Arrays.asList("r1", "r2"), asked);
        assertEquals(Arrays.asList("r1"), fired);
        assertEquals("3", allowed.data);
        trigger.addTrigger(rule("r1", "allow", callback));
        shadowOf(Looper.getMainLooper()).idle();
        trigger.notifyDataChanged("cart", "4");
        assertEquals(Arrays.asList("r1", "r2", "r1", "r2"), asked);
    }

    /** A geofence held back by its fatigue time stays registered and fires again once that time has passed. */
    @Test
    public void aGeofenceFiresAgainAfterItsFatigueTime() throws Exception {
        final List<String> fired = new ArrayList<>();
        TriggerCallback callback = new TriggerCallback() {
            public boolean onTriggered(String uuid) { fired.add(uuid); return true; }
            public boolean isTriggerable(String uuid, String desc) { return true; }
        };
        GeoFenceTrigger trigger = new GeoFenceTrigger();
        trigger.setup(RuntimeEnvironment.getApplication());
        TriggerInfo fence = new TriggerInfo();
        fence.uuid = "home";
        fence.params = new JSONObject().put("latitude", 30.0).put("longitude", 120.0).put("fatigueTime", 600);
        fence.callback = callback;
        trigger.addTrigger(fence);
        shadowOf(Looper.getMainLooper()).idle();
        TBLocationDTO inside = new TBLocationDTO();
        inside.setLatitude("30.0005");
        inside.setLongitude("120.0");
        GeoFenceTrigger.RealTimeLocationListener location = trigger.new RealTimeLocationListener();

        location.onLocationChanged(inside);
        location.onLocationChanged(inside);
        assertEquals(Arrays.asList("home"), fired);
        ShadowLooper.idleMainLooper(601, TimeUnit.SECONDS);
        location.onLocationChanged(inside);

        assertEquals(Arrays.asList("home", "home"), fired);
    }

    private static TriggerInfo rule(String uuid, String param, TriggerCallback callback) throws Exception {
        TriggerInfo info = new TriggerInfo();
        info.uuid = uuid;
        info.triggerParam = param;
        info.params = new JSONObject().put("keyword", "cart");
        info.callback = callback;
        return info;
    }
}
