package com.taobao.homeai.discovery.barrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The TPBarrage node: its bullets cross its DanmakuView one per interval, again and again. */
@RunWith(RobolectricTestRunner.class)
public class BarrageWidgetNodeTest {
    private ActivityController<Activity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static JSONObject bullet(String name, String heat) {
        JSONObject bullet = new JSONObject();
        bullet.put("name", name);
        bullet.put("heat", heat);
        return bullet;
    }

    @Test
    public void bulletsCrossOnePerIntervalAndRepeat() {
        // frames only as the clock is moved: a barrage in repeat mode never rests
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(Activity.class).setup();
        BarrageWidgetNode node = (BarrageWidgetNode) new BarrageWidgetNode().build(null);
        JSONArray bullets = new JSONArray();
        bullets.add(bullet("sofa", "high"));
        bullets.add(bullet("", "low"));
        bullets.add(bullet("lamp", "medium"));
        node.onSetListAttribute(BarrageWidgetNode.DXTPBARRAGE_BULLETS, bullets);
        node.onSetIntAttribute(BarrageWidgetNode.DXTPBARRAGE_INTERVAL, 1);

        View view = node.onCreateView(controller.get());
        assertTrue(view instanceof DanmakuView);
        DanmakuView danmaku = (DanmakuView) view;
        controller.get().setContentView(danmaku);
        // attached at the next frame, it sends the first bullet at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, danmaku.getChildCount());
        assertEquals("sofa", ((TextView) danmaku.getChildAt(0)).getText().toString());

        // the nameless bullet is skipped: the next one second later is "lamp", on the next track
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, danmaku.getChildCount());
        TextView lamp = (TextView) danmaku.getChildAt(1);
        assertEquals("lamp", lamp.getText().toString());
        assertTrue(((FrameLayout.LayoutParams) lamp.getLayoutParams()).topMargin > 0);

        // each crosses in six seconds and is taken off; in repeat mode "sofa" comes again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
        boolean sofaAgain = false;
        for (int i = 0; i < danmaku.getChildCount(); i++) {
            TextView child = (TextView) danmaku.getChildAt(i);
            sofaAgain |= "sofa".equals(child.getText().toString()) && child.getTranslationX() > 0;
        }
        assertTrue(sofaAgain);
        assertTrue(danmaku.getChildCount() <= 2);
    }

    /** Template data without the bullets list leaves the barrage empty. */
    @Test
    public void withoutABulletsListTheBarrageShowsEmpty() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        BarrageWidgetNode node = (BarrageWidgetNode) new BarrageWidgetNode().build(null);
        DanmakuView danmaku = (DanmakuView) node.onCreateView(controller.get());
        controller.get().setContentView(danmaku);
        node.onRenderView(controller.get(), danmaku);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, danmaku.getChildCount());
    }
}
