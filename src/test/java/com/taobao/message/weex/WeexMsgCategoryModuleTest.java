package com.taobao.message.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeexMsgCategoryModuleTest {

    /**
     * The message center's Weex page reads the user's notification settings: the channel switches
     * default to on, a switched-off one reads off, the app's own switches default to off, and an
     * empty or unknown key is no success.
     */
    @Test
    public void aPageReadsTheNotificationSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeexMsgCategoryModule module = new WeexMsgCategoryModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("is_market_notification", 0).putBoolean("ringOn", true).commit();
        List<Object> answers = new ArrayList<>();

        module.getItem("im", answers::add);
        module.getItem("market", answers::add);
        module.getItem("MessageNotifyState", answers::add);
        module.getItem("", answers::add);
        module.getItem("other", answers::add);

        assertTrue(((JSONObject) answers.get(0)).getBooleanValue("value"));
        assertFalse(((JSONObject) answers.get(1)).getBooleanValue("value"));
        JSONObject state = ((JSONObject) answers.get(2)).getJSONObject("value");
        assertTrue(state.getBooleanValue("isRingOn"));
        assertFalse(state.getBooleanValue("isAppMessageOn"));
        assertEquals(Boolean.FALSE, ((JSONObject) answers.get(3)).get("success"));
        assertNull(((JSONObject) answers.get(4)).get("success"));
    }
}
