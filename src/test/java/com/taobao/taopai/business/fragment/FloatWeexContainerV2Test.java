package com.taobao.taopai.business.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.weex.OnionWeexModule;
import com.taobao.taopai.container.record.TPBusinessExtend;
import com.taobao.weex.WXSDKEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ContainerEntry;
import app.core.ContainerGroupRegistry;

/**
 * The recording screen's goods panel ("goods_weex" of ContainerGroupRegistry), made from the
 * registry and shown in a plain activity as the recording screen (not in yet) shows a group's
 * container: it hides the screen's views, registers the onion module for its Weex page, and on
 * leaving tells the screen either to finish or to take the picked goods.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWeexContainerV2Test {

    private final List<String> actions = new ArrayList<>();
    private ActivityController<AppCompatActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private FloatWeexContainerV2 show(String query) throws Exception {
        Class<?> page = null;
        for (ContainerEntry entry : ContainerGroupRegistry.getInstance().getContainers()) {
            if (entry.name.equals(ContainerGroupRegistry.GOODS_WEEX)) {
                page = entry.pageClass;
            }
        }
        FloatWeexContainerV2 panel = (FloatWeexContainerV2) page.newInstance();
        TPBusinessExtend extend = new TPBusinessExtend();
        extend.wxUrl = "http://pages.example/goods-search";
        Bundle arguments = new Bundle();
        arguments.putSerializable("record_fragment_param",
                TaopaiParams.from(Uri.parse("http://h5.m.shop.example/taopai/socialrecord.html?" + query)));
        arguments.putSerializable("record_fragment_extend", extend);
        panel.setArguments(arguments);
        panel.setRecordFragmentCallback((action, value) -> actions.add(action + ":" + value));

        controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        panel.show(controller.get().getSupportFragmentManager(), FloatWeexContainerV2.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void thePanelHidesTheScreensViewsAndItsBackFinishesWhenTheLinkCannotSkip() throws Exception {
        FloatWeexContainerV2 panel = show("canskip=false");

        assertTrue(panel.isAdded());
        assertEquals(OnionWeexModule.class, WXSDKEngine.getModule(FloatWeexContainerV2.WX_ONION_MODULE_NAME));
        assertEquals(Arrays.asList("record_action_hideview:record_view_all"), actions);

        panel.getView().findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isAdded());
        assertEquals("record_action_finishvccurrent:null", actions.get(actions.size() - 1));
    }

    @Test
    public void leavingASkippablePanelHandsThePickedGoodsBackAndRemovesIt() throws Exception {
        FloatWeexContainerV2 panel = show("canskip=true");
        Map<String, String> item = new HashMap<>();
        item.put("itemId", "42");
        item.put("desc", "lamp");
        ArrayList<Map<String, String>> picked = new ArrayList<>();
        picked.add(item);
        panel.setSelectedItems(picked);

        panel.getView().findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isAdded());
        assertEquals(4, actions.size());
        assertTrue(actions.get(1).startsWith("record_action_update_goodsinfo:"));
        assertEquals("42", panel.getSelectedItem().get(0).getItemId());
        assertEquals("record_action_showview:record_view_all", actions.get(2));
        assertEquals("record_action_removecontainer:goods_weex", actions.get(3));
    }
}
