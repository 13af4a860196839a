package com.taobao.homeai.message.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taobao.homeai.event.MessageEvent;
import com.taobao.login4android.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.MessageBridgeService;
import app.media.BeanLoader;

/**
 * The IM message bridge (MessageBridgeService) as callers get it, through the bean loader by its
 * interface: with nobody signed in, a listing answers that the IM SDK is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class IMessageIMBAImpTest {

    @Test
    public void withNobodySignedInAListingAnswersThatTheSdkIsNotThere() {
        Login.logout();
        MessageBridgeService bridge = BeanLoader.create(MessageBridgeService.class);
        assertTrue(bridge instanceof IMessageIMBAImp);

        List<Integer> states = new ArrayList<>();
        List<MessageEvent> results = new ArrayList<>();
        bridge.listMessageByPageSize("2200000001", 20, true, (state, result) -> {
            states.add(state);
            results.add(result);
        });
        assertEquals(1, states.size());
        assertEquals(MessageBridgeService.STATE_SDK_ERR, (int) states.get(0));
        assertNull(results.get(0));
    }
}
