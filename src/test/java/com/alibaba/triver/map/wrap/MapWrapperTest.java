package com.alibaba.triver.map.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.triver.map.model.Point;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapWrapperTest {

    /** A page's map config is replayed onto the map engine: cleared and updated, centred, its markers drawn, then fitted to its points. */
    @Test
    public void updateReplaysThePagesConfigOntoTheEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View mapView = new View(activity);
        List<String> calls = new ArrayList<>();
        List<Object[]> args = new ArrayList<>();
        IMapService engine = (IMapService) Proxy.newProxyInstance(IMapService.class.getClassLoader(), new Class<?>[]{IMapService.class},
                (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.add(a);
                    return "getView".equals(method.getName()) ? mapView
                            : method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        MapWrapper map = new MapWrapper(activity, null, new HashMap<>(Collections.singletonMap("id", "map1")));
        map.initMapService(engine);

        map.update(JSONObject.parseObject("{\"latitude\":30.2,\"longitude\":120.1,"
                + "\"markers\":[{\"latitude\":30.21,\"longitude\":120.11}],\"include-points\":[{\"latitude\":30.3,\"longitude\":120.2}]}"));

        assertEquals("init", calls.get(0));
        assertTrue(calls.indexOf("clear") < calls.indexOf("update"));
        Point center = (Point) args.get(calls.indexOf("moveTo"))[0];
        assertEquals(120.1, center.getLongitude(), 1e-9);
        assertEquals(1, ((List<?>) args.get(calls.indexOf("addMarkers"))[0]).size());
        assertTrue(calls.indexOf("addMarkers") < calls.lastIndexOf("animateBounds"));
        assertEquals(map, MapWrapper.getInstance());
    }
}
