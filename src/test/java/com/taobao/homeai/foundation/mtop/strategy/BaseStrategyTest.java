package com.taobao.homeai.foundation.mtop.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.homeai.foundation.mtop.GenericMarker;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseStrategyTest {

    private static class Strategy extends BaseStrategy {
        @Override
        public void onExecute(IMTOPDataObject restApi, GenericMarker callback, Class<?> dataClass) {
        }

        @Override
        public void onExecute(IMTOPDataObject restApi, ICacheRemoteBaseListener listener, Class<?> dataClass) {
        }
    }

    private static class Listener implements ICacheRemoteBaseListener<Object> {
        final List<String> calls = new ArrayList<>();
        boolean valid;

        @Override public void onCacheSuccess(Object data, String message) { calls.add("cache"); }
        @Override public void onCacheFail() { calls.add("cacheFail"); }
        @Override public boolean onDataValidCheck(int t, MtopResponse r, BaseOutDo o, Object c) { return valid; }
        @Override public void onSuccess(int t, MtopResponse r, BaseOutDo o, Object c) { calls.add("success"); }
        @Override public void onError(int t, MtopResponse r, Object c) { calls.add("error:" + r.getRetCode()); }
        @Override public void onSystemError(int t, MtopResponse r, Object c) { calls.add("system"); }
    }

    private static MtopResponse reply() {
        MtopResponse response = new MtopResponse("SUCCESS", "ok");
        response.setBytedata("{\"a\":1}".getBytes());
        return response;
    }

    @Test
    public void rejectedReplyBecomesErrorAndLateInterruptIsRefused() {
        Strategy strategy = new Strategy();
        Listener listener = new Listener();
        strategy.execute(new IMTOPDataObject() {}, listener, null);

        strategy.onSuccess(0, reply(), null, null);
        assertEquals("[error:dataPreCheckError]", listener.calls.toString());
        assertFalse(strategy.interrupt());
    }

    @Test
    public void interruptBeforeReplySilencesListener() {
        Strategy strategy = new Strategy();
        Listener listener = new Listener();
        listener.valid = true;
        strategy.execute(new IMTOPDataObject() {}, listener, null);

        assertTrue(strategy.interrupt());
        strategy.onSystemError(0, new MtopResponse("ANDROID_SYS_NETWORK_ERROR", "no network"), null);
        assertTrue(listener.calls.isEmpty());
    }

    @Test
    public void interruptBeforeASuccessfulReplySilencesListener() {
        Strategy strategy = new Strategy();
        Listener listener = new Listener();
        listener.valid = true;
        strategy.execute(new IMTOPDataObject() {}, listener, null);

        assertTrue(strategy.interrupt());
        strategy.onSuccess(0, reply(), null, null);
        assertTrue(listener.calls.isEmpty());
    }
}
