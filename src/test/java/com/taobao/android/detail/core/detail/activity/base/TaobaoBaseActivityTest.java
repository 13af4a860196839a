package com.taobao.android.detail.core.detail.activity.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.AdapterHub;

@RunWith(RobolectricTestRunner.class)
public class TaobaoBaseActivityTest {

    @After
    public void tearDown() {
        AdapterHub.setTrackAdapter(null);
    }

    @Test
    public void reportsThePageToTheDetailTrackAdapterThroughItsLife() {
        final List<String> calls = new ArrayList<>();
        AdapterHub.setTrackAdapter(new ITrackAdapter() {
            public void pageEnter(Activity a, String cls, String page, String param) { calls.add("enter " + cls + " " + page); }
            public void pageLeave(Activity a, String page, String param) { calls.add("leave " + page); }
            public void pageDestroy(String cls) { calls.add("destroy " + cls); }
            public void pageUpdate(Activity a, String page, Map<String, String> params) { }
            public void ctrlClickedOnPage(Context c, String control, String page, Pair<String, String>... args) { }
            public void commitEvent(String id, int type, Object a1, Object a2, Object a3, String... args) { }
            public void appearTrack(String key, int a1, Object a2, Object a3, Object a4, String... args) { }
            public void disappearTrack(String key, int a1, Object a2, Object a3, Object a4, String... args) { }
        });

        ActivityController<TaobaoBaseActivity> controller = Robolectric.buildActivity(TaobaoBaseActivity.class).setup();
        controller.pause().stop().destroy();

        String cls = TaobaoBaseActivity.class.getName();
        assertEquals(3, calls.size());
        assertEquals("enter " + cls + " Page_TaobaoBase", calls.get(0));
        assertEquals("leave Page_TaobaoBase", calls.get(1));
        assertEquals("destroy " + cls, calls.get(2));
    }
}
