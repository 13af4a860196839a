package com.taobao.tbpoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.net.Uri;
import android.util.Pair;

import com.alibaba.poplayer.trigger.BaseConfigItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The pop-up layer's rules: which screens may show a pop-up, which configurations apply, and the block list of pop-ups. */
@RunWith(RobolectricTestRunner.class)
public class TBPopLayerTest {

    private static BaseConfigItem config(String uuid, String type, String params, String extra) {
        BaseConfigItem item = new BaseConfigItem();
        item.uuid = uuid;
        item.type = type;
        item.params = params;
        item.extra = extra;
        return item;
    }

    @Test
    public void blockedScreensAndActivityGroupsShowNoPopUp() {
        TBPopLayer popLayer = new TBPopLayer();
        Activity plain = Robolectric.buildActivity(Activity.class).get();
        assertTrue(popLayer.isValidActivity(plain));
        assertFalse(popLayer.isValidActivity(Robolectric.buildActivity(ActivityGroup.class).get()));

        PopLayerBlockList.getInstance().getBlockedActivities().add(Activity.class.getName());
        try {
            assertFalse(popLayer.isValidActivity(plain));
        } finally {
            PopLayerBlockList.getInstance().getBlockedActivities().clear();
        }
    }

    @Test
    public void aConfigurationForAnotherUserOrAStrongerDeviceDoesNotApply() {
        TBPopLayer popLayer = new TBPopLayer();
        popLayer.setup(RuntimeEnvironment.getApplication());

        assertEquals(Pair.create(false, "common"), popLayer.isValidConfigWithReason(null));
        assertEquals(Pair.create(true, ""), popLayer.isValidConfigWithReason(config("1", "webview", null, null)));
        assertEquals(Pair.create(true, ""), popLayer.isValidConfigWithReason(config("1", "webview", null, "{}")));
        // nobody is signed in, so a configuration for one user is not shown
        assertEquals(Pair.create(false, "userId"),
                popLayer.isValidConfigWithReason(config("1", "webview", null, "{\"userId\":\"42\"}")));
        // the device level is unknown (-1): neither a high nor a middle level device
        assertEquals(Pair.create(false, "deviceLevel"),
                popLayer.isValidConfigWithReason(config("1", "webview", null, "{\"enableDeviceLevel\":\"middle\"}")));
        assertEquals(Pair.create(true, ""),
                popLayer.isValidConfigWithReason(config("1", "webview", null, "{\"enableDeviceLevel\":\"low\"}")));
    }

    @Test
    public void aBlockListEntryMatchesByHostIdAndPageUrl() {
        BaseConfigItem web = config("7", "webview", "{\"url\":\"https://m.example.com/act/spring.html\"}", null);
        Uri anyPopUp = Uri.parse("poplayer://home");
        Uri otherHost = Uri.parse("poplayer://detail");
        Uri otherId = new Uri.Builder().scheme("poplayer").authority("home").appendQueryParameter("uuid", "8").build();
        Uri sameUrl = new Uri.Builder().scheme("poplayer").authority("home")
                .appendQueryParameter("params", "{\"url\":\"act/spring\"}").build();
        Uri otherUrl = new Uri.Builder().scheme("poplayer").authority("home")
                .appendQueryParameter("params", "{\"url\":\"act/autumn\"}").build();
        Uri weexUrl = new Uri.Builder().scheme("poplayer").authority("home")
                .appendQueryParameter("params", "{\"weexUrl\":\"act/spring\"}").build();
        Uri home = Uri.parse("poplayer://home");

        assertTrue(TBPopLayer.isHitBlackList(home, web, Collections.singletonList(anyPopUp)));
        assertFalse(TBPopLayer.isHitBlackList(home, web, Collections.singletonList(otherHost)));
        assertTrue(TBPopLayer.isHitBlackList(Uri.parse("poplayer:"), web, Collections.singletonList(otherHost)));
        assertFalse(TBPopLayer.isHitBlackList(home, web, Collections.singletonList(otherId)));
        assertTrue(TBPopLayer.isHitBlackList(home, web, Collections.singletonList(sameUrl)));
        assertFalse(TBPopLayer.isHitBlackList(home, web, Arrays.asList(otherId, otherUrl)));
        // the entry names a weex page, the pop-up is a web page: the whole entry applies
        assertTrue(TBPopLayer.isHitBlackList(home, web, Collections.singletonList(weexUrl)));
        assertFalse(TBPopLayer.isHitBlackList(home, null, Collections.singletonList(anyPopUp)));
    }
}
