package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Weex launch job starts the engine's hook, which registers the Weex SDK's own modules, component and plugin. */
@RunWith(RobolectricTestRunner.class)
public class WeexInitTaskTest {

    private WXSDKInstance page;

    @Before
    public void launch() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitWeex")).execute();
        page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void aPagesActionSheetAnswersWithTheRowChosen() {
        final List<Object> answers = new ArrayList<>();
        WXBridgeManager.getInstance().callModuleMethod(page, "WXActionSheetModule", "show",
                "{\"title\":\"Share\",\"items\":[\"Copy link\",{\"title\":\"Save image\"}]}", (JSCallback) answers::add);

        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Save image", sheet.getListView().getAdapter().getItem(1));
        org.robolectric.Shadows.shadowOf(sheet).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((Map<?, ?>) answers.get(0)).get("index"));
        assertEquals("Save image", ((Map<?, ?>) answers.get(0)).get("item"));
    }

    /** A sheet with a message still lists its rows (an alert dialog shows either a message or a list). */
    @Test
    public void aSheetWithAMessageStillListsItsRows() {
        WXBridgeManager.getInstance().callModuleMethod(page, "WXActionSheetModule", "show",
                "{\"title\":\"Share\",\"message\":\"Pick one\",\"items\":[\"Copy link\"]}", (JSCallback) result -> { });

        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(sheet.getListView().isShown());
    }

    @Test
    public void theRenderFrameAndTheOldAudioPluginAreThere() {
        WXComponent segment = WXComponentFactory.newInstance(page, null, new BasicComponentData("r1", "segment", ""));
        assertEquals(com.taobao.weex.render.component.WXRenderFrameComponent.class, segment.getClass());
        RenderView frame = (RenderView) segment.getHostView();
        assertEquals("r1", frame.getPageId());
        assertEquals(1, frame.getChildCount());

        // the audio plugin was removed from the SDK: it refuses every action
        assertFalse(WVPluginManager.createPlugin("SimpleAudioPlayer", RuntimeEnvironment.getApplication())
                .execute("play", "{}", new WVCallBackContext((ok, result) -> { })));
    }

    /** The awareness sensor module keeps a page's gravity rule once its engine connects and answers with the rule's id. */
    @Test
    public void theSensorModuleRegistersAPagesRule() {
        final List<Object> answers = new ArrayList<>();
        final List<Object> errors = new ArrayList<>();
        assertEquals(com.tmall.wireless.awareness_api.awareness2.weex.TMWXAwarenessSensorModule.class,
                com.taobao.weex.WXSDKEngine.getModule("SensorModule"));
        WXBridgeManager.getInstance().callModuleMethod(page, "SensorModule", "registerRule", 1, com.alibaba.fastjson.JSON.parseObject("{\"style\":2}"),
                (JSCallback) answers::add, (JSCallback) errors::add);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        Map<?, ?> rule = (Map<?, ?>) answers.get(0);
        assertEquals(1, rule.get("type"));
        assertEquals(2, rule.get("style"));
        assertEquals(0, rule.get("success_code"));
        assertEquals(0, errors.size());

        WXBridgeManager.getInstance().callModuleMethod(page, "SensorModule", "unregisterRule", "no-such-rule",
                (JSCallback) answers::add, (JSCallback) errors::add);
        assertEquals("unregister_failed_invalid_id", ((Map<?, ?>) errors.get(0)).get("error_msg"));
    }

    /** The sensor module answers a rule with no params, or a call with no page, once on its error callback. */
    @Test
    public void theSensorModuleAnswersABadRuleOnceWithAnError() {
        final List<Object> errors = new ArrayList<>();
        WXBridgeManager.getInstance().callModuleMethod(page, "SensorModule", "registerRule", 1, null,
                (JSCallback) errors::add, (JSCallback) errors::add);
        assertEquals("params_cannot_be_null", ((Map<?, ?>) errors.get(0)).get("error_msg"));

        errors.clear();
        WXBridgeManager.getInstance().callModuleMethod(null, "SensorModule", "registerRule", 1, com.alibaba.fastjson.JSON.parseObject("{\"style\":2}"),
                (JSCallback) errors::add, (JSCallback) errors::add);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, errors.size());
        assertEquals("disable_by_config", ((Map<?, ?>) errors.get(0)).get("error_msg"));
    }

    /** The awareness plugin keeps a page's gravity rule once its engine connects, tells the page its id, and drops it on request. */
    @Test
    public void theAwarenessPluginRegistersAndDropsAPagesRule() throws Exception {
        final List<String> events = new ArrayList<>();
        WVCallBackContext page = new WVCallBackContext((ok, result) -> { }) {
            @Override
            public void fireEvent(String event, String data) {
                events.add(event + " " + data);
            }
        };
        WVApiPlugin awareness = WVPluginManager.createPlugin("TMAwarenessPlugin", RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();

        awareness.execute("registerRule", "{\"type\":1,\"params\":{\"style\":2}}", page);
        org.json.JSONObject registered = new org.json.JSONObject(events.get(0).substring("AWARENESS.Event.REGISTER ".length()));
        assertEquals("1", registered.getString("success"));

        awareness.execute("unregisterRule", "{\"id\":\"" + registered.getString("id") + "\"}", page);
        assertEquals("1", new org.json.JSONObject(events.get(1).substring("AWARENESS.Event.UNREGISTER ".length())).getString("success"));
    }
}
