package com.alibaba.triver.triver.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapPresenter2Test {

    /** A page's map params with a fractional scale set that scale and still put the markers on the map. */
    @Test
    public void aFractionalScaleIsSetAndTheMarkersStillFollow() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Map<String, String> rendererParams = new HashMap<>();
        List<String> calls = new ArrayList<>();
        MapRenderer renderer = (MapRenderer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MapRenderer.class}, (proxy, method, args) -> {
                    calls.add("setScale".equals(method.getName()) ? "setScale " + args[0] : method.getName());
                    if ("addParams".equals(method.getName())) {
                        rendererParams.putAll((Map<String, String>) args[0]);
                    }
                    if ("getParams".equals(method.getName())) {
                        return rendererParams;
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        MapPresenter2 presenter = new MapPresenter2(activity, null, new HashMap<String, String>());
        presenter.setMapRenderer(renderer);

        Map<String, String> params = new HashMap<>();
        params.put("scale", "15.5");
        params.put("markers", "[]");
        presenter.applyParams(params);

        assertTrue(calls.contains("setScale 15.5"));
        assertEquals(1, calls.stream().filter("setMarkers"::equals).count());
    }
}
