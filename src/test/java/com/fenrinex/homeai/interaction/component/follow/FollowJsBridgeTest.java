package com.fenrinex.homeai.interaction.component.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.StateHub;

/** The page's follow bridge, registered by the start's community kit: a follow or unfollow a page reports goes to the follow state. */
@RunWith(RobolectricTestRunner.class)
public class FollowJsBridgeTest {

    @Test
    public void aFollowAndAnUnfollowFromThePageSetTheUsersFollowState() {
        Application app = RuntimeEnvironment.getApplication();
        WVApiPlugin plugin = WVPluginManager.createPlugin(FollowJsBridge.PLUGIN_NAME, app);
        assertTrue(plugin instanceof FollowJsBridge);
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> { });

        assertTrue(plugin.execute("addFollow", "{\"encryptDestId\":\"u7\",\"relationType\":1}", callback));
        JSONObject state = (JSONObject) StateHub.getInstance().getState("follow", "follow");
        assertEquals("u7", state.getString("U_ID"));
        assertEquals("1", state.getString("mode"));

        assertTrue(plugin.execute("removeFollow", "{\"encryptDestId\":\"u7\"}", callback));
        assertEquals("0", ((JSONObject) StateHub.getInstance().getState("follow", "follow")).getString("mode"));
    }

    @Test
    public void aFollowFromThePageIsAnswered() {
        final Boolean[] answer = new Boolean[1];
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> answer[0] = ok);

        assertTrue(new FollowJsBridge().execute("addFollow", "{\"encryptDestId\":\"u8\"}", callback));
        assertEquals(Boolean.TRUE, answer[0]);
    }
}
