package com.alibaba.triver.map.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapEmbedViewTest {
    private static Page pageOn(Activity activity) {
        PageContext context = () -> activity;
        return (Page) Proxy.newProxyInstance(Page.class.getClassLoader(), new Class<?>[]{Page.class},
                (proxy, method, a) -> "getPageContext".equals(method.getName()) ? context : null);
    }

    private static BridgeCallback callback(List<JSONObject> answers) {
        return new BridgeCallback() {
            public void sendJSONResponse(JSONObject data) { answers.add(data); }
            public void sendJSONResponse(JSONObject data, boolean keep) { answers.add(data); }
            public void sendBridgeResponse(BridgeResponse response) { answers.add(null); }
        };
    }

    /** After the launch, the page's map element gets the loaded map engine's map at the page's centre, and the page's calls reach it. */
    @Test
    public void pageGetsTheMapViewAndItsCallsReachTheEngine() {
        LaunchIdle.afterTheLaunch();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapEmbedView view = new MapEmbedView();
        view.bind(null, pageOn(activity));
        Map<String, String> params = new HashMap<>();
        params.put("id", "map1");
        params.put("latitude", "30.2");
        params.put("longitude", "120.1");

        View mapView = view.getView(300, 200, "map1", "map", params);
        assertEquals("map", view.getType());
        AMap map = ((MapView) mapView).getMap();
        assertEquals(120.1, map.getCameraPosition().target.longitude, 1e-9);

        view.onReceivedMessage("showsCompass", JSONObject.parseObject("{\"isShowsCompass\":1}"), null);
        view.onReceivedMessage("showsScale", JSONObject.parseObject("{\"isShowsScale\":0}"), null);
        assertTrue(map.getUiSettings().isCompassEnabled());
        assertFalse(map.getUiSettings().isScaleControlsEnabled());

        List<JSONObject> answers = new ArrayList<>();
        view.onReceivedMessage("moveTo", JSONObject.parseObject("{\"latitude\":31.5,\"longitude\":121.25}"), null);
        view.onReceivedMessage("getCenterLocation", new JSONObject(), callback(answers));
        assertEquals(121.25, answers.get(0).getDoubleValue("longitude"), 1e-9);
    }

    /** Without a screen to show on there is no map; a call before the map exists is dropped. */
    @Test
    public void noScreenNoMapAndEarlyCallsAreDropped() {
        LaunchIdle.afterTheLaunch();
        MapEmbedView view = new MapEmbedView();
        view.bind(null, pageOn(null));
        List<JSONObject> answers = new ArrayList<>();

        assertNull(view.getView(300, 200, "map1", "map", Collections.emptyMap()));
        view.onReceivedMessage("getCenterLocation", new JSONObject(), callback(answers));
        assertEquals(Collections.emptyList(), answers);
    }

    /** A route whose params do not parse is answered as failed, so the page does not wait. */
    @Test
    public void aRouteThatDoesNotParseIsAnsweredAsFailed() {
        LaunchIdle.afterTheLaunch();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapEmbedView view = new MapEmbedView();
        view.bind(null, pageOn(activity));
        view.getView(300, 200, "map1", "map", Collections.emptyMap());
        List<JSONObject> answers = new ArrayList<>();

        view.onReceivedMessage("showRoute", JSONObject.parseObject("{\"startLat\":\"north\"}"), callback(answers));

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).getBooleanValue("success"));
    }
}
