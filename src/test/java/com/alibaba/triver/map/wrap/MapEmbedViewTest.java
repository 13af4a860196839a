package com.alibaba.triver.map.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapEmbedViewTest {
    private final IMapService engines = RVProxy.get(IMapService.class);
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();

    @After
    public void restoreProxies() {
        RVProxy.set(IMapService.class, engines);
    }

    private View useRecordingEngine(Activity activity) {
        View mapView = new View(activity);
        RVProxy.set(IMapService.class, (IMapService) Proxy.newProxyInstance(IMapService.class.getClassLoader(),
                new Class<?>[]{IMapService.class}, (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.add(a);
                    return "getView".equals(method.getName()) ? mapView
                            : method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        return mapView;
    }

    private static Page pageOn(Activity activity) {
        PageContext context = () -> activity;
        return (Page) Proxy.newProxyInstance(Page.class.getClassLoader(), new Class<?>[]{Page.class},
                (proxy, method, a) -> "getPageContext".equals(method.getName()) ? context : null);
    }

    /** The page's map element gets the engine's view, and the page's calls reach the engine. */
    @Test
    public void pageGetsTheMapViewAndItsCallsReachTheEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View mapView = useRecordingEngine(activity);
        MapEmbedView view = new MapEmbedView();
        view.bind(null, pageOn(activity));

        assertSame(mapView, view.getView(300, 200, "map1", "map", Collections.singletonMap("id", "map1")));
        assertEquals("map", view.getType());
        assertTrue(calls.indexOf("init") < calls.indexOf("onCreate"));

        view.onReceivedMessage("showsCompass", JSONObject.parseObject("{\"isShowsCompass\":1}"), null);
        view.onReceivedMessage("showsScale", JSONObject.parseObject("{\"isShowsScale\":0}"), null);
        assertEquals(Boolean.TRUE, args.get(calls.indexOf("setCompass"))[0]);
        assertEquals(Boolean.FALSE, args.get(calls.indexOf("setScaleControl"))[0]);
    }

    /** Without a screen to show on there is no map; a call before the map exists is dropped. */
    @Test
    public void noScreenNoMapAndEarlyCallsAreDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        useRecordingEngine(activity);
        MapEmbedView view = new MapEmbedView();
        view.bind(null, pageOn(null));

        assertNull(view.getView(300, 200, "map1", "map", Collections.emptyMap()));
        view.onReceivedMessage("clear", new JSONObject(), null);
        assertEquals(Collections.emptyList(), calls);
    }
}
