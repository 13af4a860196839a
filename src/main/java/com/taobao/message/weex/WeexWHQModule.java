/*
 * Passes a guide check from XHQBiz to Weex in two forms, both applying the given timeout in
 * milliseconds to the stream. The first blocks the calling thread until the stream ends or the
 * timeout passes, then returns a map. The second returns at once and answers later through a JS
 * callback. The answer has show as "true" or "false" and url as the pair's second value.
 */
package com.taobao.message.weex;

import android.annotation.SuppressLint;
import android.support.v4.util.Pair;

import com.taobao.message.biz.xhq.XHQBiz;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tb.CompletionAction;
import tb.ConsumerCallback;

public class WeexWHQModule extends WXModule {

    /**
     * Blocking form: the error and completion handlers release a one-count latch, and the value
     * handler only fills the map. The map has both keys if a value arrived before the stream
     * ended, and is empty after an error, a timeout or an interruption.
     */
    @JSMethod(uiThread = false)
    @SuppressLint("CheckResult")
    public Map<String,String> isGuide(long timeout){
        final Map<String,String> result = new HashMap<>();
        // One count is enough because exactly one of error or completion ends the stream.
        final CountDownLatch latch = new CountDownLatch(1);
        XHQBiz.isGuide()
                .timeout(timeout, TimeUnit.MILLISECONDS)
                .subscribe(new ConsumerCallback<Pair<Boolean, String>>() {
                    @Override
                    public void accept(Pair<Boolean, String> pair) throws Exception {
                        result.put("show", pair.first ? "true":"false");
                        result.put("url", pair.second);
                    }
                }, new ConsumerCallback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                       latch.countDown();
                    }
                }, new CompletionAction() {
                    @Override
                    public void run() throws Exception {
                        latch.countDown();
                    }
                });
        try {
            // The wait uses the same timeout, so the call returns after about timeout ms even if
            // the stream never ends; on interrupt the trace is printed and the map is returned as
            // it stands.
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Callback form: the script is answered only when a value arrives. An error, including the
     * timeout, is only logged, so the script then gets no answer. Completion does nothing.
     */
    @JSMethod(uiThread = false)
    @SuppressLint("CheckResult")
    public void isGuide(long timeout, final JSCallback callback){
        final Map<String,String> map = new HashMap<>();
        XHQBiz.isGuide()
                .timeout(timeout, TimeUnit.MILLISECONDS)
                .subscribe(new ConsumerCallback<Pair<Boolean, String>>() {
                    @Override
                    public void accept(Pair<Boolean, String> pair) throws Exception {
                        map.put("show", pair.first ? "true":"false");
                        map.put("url", pair.second);
                        // invoke is one-shot, so the script receives the first value as its single
                        // answer.
                        callback.invoke(map);
                    }
                }, new ConsumerCallback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MessageLog.e("WeexWHQModule", throwable.toString());
                    }
                }, new CompletionAction() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

}
