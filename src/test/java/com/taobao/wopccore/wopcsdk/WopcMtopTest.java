package com.taobao.wopccore.wopcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.wopccore.wopcsdk.h5.plugin.OldWopcMtopPlugin;
import com.taobao.wopccore.wopcsdk.h5.plugin.WopcMtopPlugin;
import com.taobao.wopccore.wopcsdk.weex.plugin.WopcMtopModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A page's open-platform mtop call is sent through the mtop client and answered through its callback (no mtop gateway here: the call fails as offline). */
@RunWith(RobolectricTestRunner.class)
public class WopcMtopTest {

    private static final String CALL = "{\"api\":\"mtop.taobao.shop.get\",\"v\":\"1.0\",\"param\":\"{\\\"shopId\\\":\\\"7\\\"}\",\"appKey\":\"123\"}";

    @Test
    public void aWebPagesCallIsAnsweredWithTheServersError() {
        List<String> answers = new ArrayList<>();
        assertTrue(new WopcMtopPlugin().execute("request", CALL, new WVCallBackContext((ok, result) -> answers.add(ok + " " + result))));
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("false "));
        assertTrue(answers.get(0), answers.get(0).contains("\"errorCode\":\"ANDROID_SYS_NO_NETWORK\"") && answers.get(0).contains("\"ret\":\"HY_FAILED\""));
    }

    @Test
    public void aWeexPagesCallGoesToItsFailureCallback() {
        List<Object> ok = new ArrayList<>();
        List<Object> failed = new ArrayList<>();
        new WopcMtopModule().send(CALL, (JSCallback) ok::add, (JSCallback) failed::add);
        ShadowLooper.idleMainLooper();

        assertTrue(ok.isEmpty());
        assertEquals("ANDROID_SYS_NO_NETWORK", ((JSONObject) failed.get(0)).getString("errorCode"));
    }

    @Test
    public void anOldStyleCallIsAnsweredWithTheServersError() {
        List<String> answers = new ArrayList<>();
        new OldWopcMtopPlugin().execute("", "{\"mtopApi\":\"mtop.taobao.shop.get\",\"mtopParam\":{\"needLogin\":\"true\","
                + "\"businessParam\":{\"shopId\":7}}}", new WVCallBackContext((ok, result) -> answers.add(ok + " " + result)));
        ShadowLooper.idleMainLooper();

        assertTrue(answers.get(0), answers.get(0).startsWith("false ") && answers.get(0).contains("\"errorCode\":\"ANDROID_SYS_NO_NETWORK\""));
    }

    /** A call naming no api is refused at once with the parameter error. */
    @Test
    public void aCallWithoutItsApiIsRefused() {
        List<Object> failed = new ArrayList<>();
        new WopcMtopModule().request("{\"v\":\"1.0\"}", (JSCallback) failed::add, (JSCallback) failed::add);
        assertEquals("PARAM_ERROR", ((JSONObject) failed.get(0)).getString("errorCode"));
    }
}
