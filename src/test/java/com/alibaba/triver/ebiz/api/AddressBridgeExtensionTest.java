package com.alibaba.triver.ebiz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.ChooseAddressActivity;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The mini-app's chooseAddress bridge opens the address screen for the calling page and answers the page with what the user does there. */
@RunWith(RobolectricTestRunner.class)
public class AddressBridgeExtensionTest {

    private final List<Object> answers = new ArrayList<>();
    private final BridgeCallback callback = new BridgeCallback() {
        @Override
        public void sendJSONResponse(JSONObject data) {
            answers.add(data);
        }

        @Override
        public void sendJSONResponse(JSONObject data, boolean keep) {
            answers.add(data);
        }

        @Override
        public void sendBridgeResponse(BridgeResponse response) {
            answers.add(response);
        }
    };

    @Test
    public void theScreenOpensWithThePagesOptionsAndItsCancelAnswersThePage() {
        LaunchIdle.afterTheLaunch();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page() {
            public com.alibaba.ariver.app.api.PageContext getPageContext() { return () -> host; }
            public String getPageURI() { return null; }
            public com.alibaba.ariver.engine.api.Render getRender() { return null; }
            public com.alibaba.ariver.app.api.App getApp() { return null; }
            public android.os.Bundle getStartParams() { return new android.os.Bundle(); }
        };
        AddressBridgeExtension bridge = new AddressBridgeExtension();

        bridge.chooseAddress("maybe", null, null, page, callback);
        assertSame(BridgeResponse.INVALID_PARAM, answers.remove(0));

        bridge.chooseAddress("hide", "show", null, page, callback);
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseAddressActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.getBooleanExtra("showAddAddress", true));
        assertTrue(opened.getBooleanExtra("showSearchAddress", false));
        ChooseAddressActivity screen = Robolectric.buildActivity(ChooseAddressActivity.class, opened).setup().get();
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof BridgeResponse.Error);
    }
}
