package com.alibaba.poplayer.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.Login;
import com.taobao.tbpoplayer.preCheck.MtopPopCheckHelper;
import com.taobao.tbpoplayer.preCheck.MtopPopCheckHelper$$Lambda$3;
import com.taobao.tbpoplayer.view.PopLayerTrackingEventModule;
import com.taobao.tbpoplayer.view.PopLayerWeexView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.PopLayerWeexInstance;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

@RunWith(RobolectricTestRunner.class)
public class TriggerTrackerTest {

    private Activity screen;

    @Before
    public void setUp() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitTBPoplayer")).execute();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Login.logout();
    }

    private h request(String localCrowd, String popPreCheckParams) {
        BaseConfigItem config = new BaseConfigItem();
        config.uuid = "77";
        config.localCrowd = localCrowd;
        config.popPreCheckParams = popPreCheckParams;
        return new h(screen, 2, new Event(), config);
    }

    private static boolean tracked(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("UTTracker".equals(item.tag) && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The crowd service gives no answer, so a non-strict crowd check lets the pop-up on; the user
     * check's mtop call fails twice, so its strict mode stops it. The pop-up's page reads both results.
     */
    @Test
    public void aPopUpRunsTheAppsCrowdAndUserChecksAndItsPageReadsTheirResults() {
        Login.signInForTest("1001", "tester");
        h request = request("{\"crowdList\":[\"c1\",\"\"]}", "{\"api\":\"mtop.test.popcheck\",\"strictMode\":true}");

        new TriggerTracker().startPopCheck(new TriggerContext(request));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("failNoStrict", request.t().i);
        assertEquals("paramError", request.m().get("errMsg"));
        assertEquals("requestFail", request.l().get("errMsg"));
        assertEquals(PopRequest.Status.REMOVED, request.getStatus());
        assertTrue(tracked("MtopPreCheckFail"));

        PopLayerTrackingEventModule module = new PopLayerTrackingEventModule();
        module.mWXSDKInstance = new PopLayerWeexInstance(screen, new PopLayerWeexView(screen, request));
        List<Object> answers = new ArrayList<>();
        module.getLocalCrowdReturn(new HashMap<>(), answers::add, answers::add);
        module.getPopCheckReturn(new HashMap<>(), answers::add, answers::add);
        assertEquals("paramError", ((Map) answers.get(0)).get("errMsg"));
        assertEquals("requestFail", ((Map) answers.get(1)).get("errMsg"));
    }

    /** A crowd check that needs a signed-in user stops the pop-up at once; the user check never runs. */
    @Test
    public void aCrowdCheckThatNeedsSignInStopsThePopUpBeforeTheUserCheck() {
        h request = request("{\"crowdList\":[\"c1\"],\"login\":true}", "{\"api\":\"mtop.test.popcheck\"}");

        new TriggerTracker().startPopCheck(new TriggerContext(request));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PopRequest.Status.REMOVED, request.getStatus());
        assertEquals("userIdEmpty", request.m().get("errMsg"));
        assertTrue(request.l().isEmpty());
        assertTrue(tracked("CrowdPreCheckNoPop"));
    }

    /**
     * The user check's answer decides: a pass makes the request ready, a refusal removes it; with no
     * check configured the request is ready at once, and a failing call in non-strict mode passes.
     */
    @Test
    public void theUserChecksAnswerDecidesAndNonStrictFailuresPass() throws Exception {
        TriggerTracker tracker = new TriggerTracker();
        for (boolean pass : new boolean[]{true, false}) {
            h request = request(null, "{\"api\":\"mtop.test.popcheck\",\"falseAction\":\"finishPop\"}");
            TriggerContext context = new TriggerContext(request);
            MtopResponse response = new MtopResponse("mtop.test.popcheck", "1.0", "SUCCESS", "ok");
            response.setDataJsonObject(new org.json.JSONObject().put("pass", pass).put("ruleType", "newUser"));
            new MtopPopCheckHelper$$Lambda$3(MtopPopCheckHelper.getInstance(), request, "77", false, "finishPop",
                    new UserCheckListener(tracker, context, PopRequest.Status.WAITING))
                    .onFinished(new MtopFinishEvent(response), JSONObject.parseObject(request.x().popPreCheckParams));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pass ? PopRequest.Status.READY : PopRequest.Status.REMOVED, request.getStatus());
            assertEquals(Boolean.TRUE, request.l().get("isSuc"));
        }
        assertTrue(tracked("newUser:notPass"));

        h unchecked = request(null, null);
        tracker.startPopCheck(new TriggerContext(unchecked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PopRequest.Status.READY, unchecked.getStatus());

        h lenient = request(null, "{\"api\":\"mtop.test.popcheck\"}");
        tracker.startPopCheck(new TriggerContext(lenient));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PopRequest.Status.READY, lenient.getStatus());
        assertEquals("requestFail", lenient.l().get("errMsg"));
    }
}
