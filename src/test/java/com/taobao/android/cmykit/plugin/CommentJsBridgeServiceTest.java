package com.taobao.android.cmykit.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.bifrost.event.EventBusRegistry;
import com.taobao.android.cmykit.event.HomeEventIds;
import com.taobao.android.cmykit.interact.api.recommend.RecommendJsBridgeService;
import com.taobao.android.community.comment.jsbridge.CommentBizJSBridgeService;
import com.taobao.homeai.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.IntObjectEvent;

import java.util.ArrayList;
import java.util.List;

/** The community bridge services of the manifest hand the bridge their plugins by name. */
@RunWith(RobolectricTestRunner.class)
public class CommentJsBridgeServiceTest {

    private final List<String> answers = new ArrayList<>();
    private final WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(ok + " " + result));

    private WVApiPlugin plugin(String name) {
        Application app = RuntimeEnvironment.getApplication();
        WVApiPlugin plugin = WVPluginManager.createPlugin(name, app);
        assertNotNull(name, plugin);
        plugin.initialize(app, new WVUCWebView(app));
        return plugin;
    }

    @Test
    public void aPagesCommentChangeIsBroadcastToTheAppsListsAndARecommendIsAnswered() throws Exception {
        // the bridge asks the bridge services the manifest declares
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> service : new Class<?>[]{CommentJsBridgeService.class, RecommendJsBridgeService.class, CommentBizJSBridgeService.class}) {
            assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, service), 0));
        }

        final List<Intent> changes = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent);
            }
        }, new IntentFilter("ACTION_COMMENT_CHANGE"));

        assertTrue(plugin("WVCmyComment").execute("addComment", "{\"postId\":\"42\",\"type\":\"add\",\"commentId\":\"7\"}", callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());
        assertEquals("42", changes.get(0).getStringExtra("postId"));
        assertEquals("7", changes.get(0).getStringExtra("commentId"));

        plugin("WVUserRecommend").execute("cancelRecommendPost", "{\"articleId\":\"42\"}", callback);
        assertEquals("true {\"ret\":\"HY_SUCCESS\",\"isSuccess\":\"true\",\"articleId\":\"42\"}", answers.get(0));

        assertNotNull(plugin("TBCommunityCommitJSBridge"));
    }

    @Test
    public void closingOnePageLeavesTheOtherPageItsCommentDialogResults() {
        final List<String> fired = new ArrayList<>();
        WVApiPlugin closed = plugin("WVCmyComment");
        WVApiPlugin open = plugin("WVCmyComment");
        open.execute("openCommentDialog", "{\"postId\":\"42\"}", new WVCallBackContext((ok, result) -> { }) {
            @Override
            public void fireEvent(String event, String data) {
                fired.add(data);
            }
        });
        closed.onDestroy();

        JSONObject result = new JSONObject();
        result.put("commentCount", "3");
        EventBusRegistry.getBusFor(AppContextProvider.getInstance())
                .post(new IntObjectEvent(HomeEventIds.EVENT_ID_COMMENT_JS_CALLBACK, result));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"commentCount\":\"3\"}]", fired.toString());
    }

    /** A recommend whose params are no JSON object is answered with an error. */
    @Test
    public void aRecommendWithParamsThatAreNoJsonIsAnsweredWithAnError() {
        plugin("WVUserRecommend").execute("cancelRecommendPost", "articleId=42", callback);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("false"));
    }
}
