package com.alibaba.triver.inside.impl.v8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ProcessLock;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.triver.triver_worker.v8worker.DelayedCallTask;
import com.alibaba.triver.triver_worker.v8worker.TaskHost;
import com.alipay.mobile.jsengine.Delegate;
import com.alipay.mobile.jsengine.v8.V8Array;
import com.alipay.mobile.jsengine.v8.V8Function;
import com.alipay.mobile.jsengine.v8.V8Object;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The V8 worker's host side: the engine's delegate answers from the host's config and holds a process lock once; a script's timer runs its function on the worker's thread. */
@RunWith(RobolectricTestRunner.class)
public class TriverV8ProxyTest {

    private RVConfigService config;

    @Before
    public void afterTheLaunch() {
        LaunchIdle.afterTheLaunch();
        config = RVProxy.get(RVConfigService.class);
    }

    @After
    public void restoreTheLaunchsConfig() {
        RVProxy.set(RVConfigService.class, config);
    }

    @Test
    public void theEnginesDelegateAnswersFromTheHost() {
        RVProxy.set(RVConfigService.class, (RVConfigService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RVConfigService.class}, (proxy, method, args) ->
                        "getConfig".equals(method.getName()) && "ta_v8_flags".equals(args[0]) ? "--lite" : args[1]));
        Delegate delegate = new TriverV8Proxy().generateDelegate();

        assertEquals("--lite", delegate.getConfig("ta_v8_flags", ""));
        assertEquals("none", delegate.getConfig("other", "none"));
        Object lock = delegate.takeProcessLock("v8-test-lock");
        assertTrue(lock instanceof ProcessLock);
        assertNull(delegate.takeProcessLock("v8-test-lock"));
        delegate.releaseProcessLock(lock);
        assertTrue(new ProcessLock("v8-test-lock").tryLock());
    }

    @Test
    public void aTimersFunctionRunsOnTheWorkersThreadAndARepeatingOneStays() {
        List<Integer> removed = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper());
        TaskHost host = new TaskHost() {
            public Handler getHandler() { return handler; }
            public void removeTask(int id) { removed.add(id); }
        };
        List<String> calls = new ArrayList<>();
        V8Function timeout = new V8Function() {
            public Object call(V8Object receiver, V8Array parameters) { calls.add("timeout"); return null; }
            public void release() { calls.add("released"); }
        };
        V8Function interval = new V8Function() {
            public Object call(V8Object receiver, V8Array parameters) { calls.add("interval"); return null; }
        };
        DelayedCallTask once = new DelayedCallTask(host, timeout, 7, true);
        DelayedCallTask repeating = new DelayedCallTask(host, interval, 8, false);

        once.run();
        repeating.run();
        assertTrue(calls.isEmpty());
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("timeout", "released", "interval"), calls);
        assertEquals(List.of(7), removed);
        assertTrue(once.isFinished());
        assertFalse(repeating.isFinished());
    }
}
