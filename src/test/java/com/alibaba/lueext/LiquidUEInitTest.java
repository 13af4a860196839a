package com.alibaba.lueext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.liquidue.model.LUEContext;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.alibaba.lueext.executor.StrategyFetcherExecutor;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ExecutorCallback;
import app.media.LiquidUeEngine;

import mtopsdk.mtop.domain.MtopResponse;

@RunWith(RobolectricTestRunner.class)
public class LiquidUEInitTest {

    /** Records each strategy it runs for, with the event's params. */
    static class Probe implements LUEExecutor {
        final List<Map<String, Object>> seen = new ArrayList<>();

        @Override
        public void onExecute(LUEContext context, LUEStrategy strategy, ExecutorCallback callback) {
            seen.add(context.b());
        }
    }

    private static String strategy(String name, String event, String executor, String status, String rules) {
        return "{\"group\":\"g\",\"name\":\"" + name + "\",\"eventName\":\"" + event + "\",\"executorName\":\""
                + executor + "\",\"status\":\"" + status + "\",\"rules\":" + rules + "}";
    }

    @Test
    public void theLaunchJobLoadsTheStrategiesAndTurnsLueLinksIntoEvents() {
        Application app = RuntimeEnvironment.getApplication();
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitLiquidUE")).execute();

        // with none stored, the built-in strategies fetch new ones at launch
        assertNotNull(LiquidUeEngine.getInstance().getStrategies().get("app_launch"));

        Probe probe = new Probe();
        LiquidUeEngine.getInstance().registerExecutor("probe", probe);
        LiquidUeEngine.getInstance().loadStrategies(JSON.parseArray("["
                + strategy("on_push_link", "open_url", "probe", "running",
                "[{\"name\":\"string\",\"key\":\"from\",\"operation\":\"equal\",\"value\":\"push\"}]") + "]"));

        // the nav hook takes the link over and hands its query on as the event's params
        assertFalse(Nav.from(app).toUri("https://m.shophost.example/lue?from=push"));
        assertEquals(1, probe.seen.size());
        assertEquals("push", probe.seen.get(0).get("from"));

        Nav.from(app).toUri("https://m.shophost.example/lue?from=mail");
        assertEquals(1, probe.seen.size());
    }

    @Test
    public void onlyRunningStrategiesWhoseRulesAllMatchReachTheirExecutor() {
        LiquidUeEngine engine = new LiquidUeEngine();
        Probe probe = new Probe();
        engine.registerExecutor("probe", probe);
        engine.registerExecutor("broken", new LUEExecutor() {
            @Override
            public void onExecute(LUEContext context, LUEStrategy strategy, ExecutorCallback callback) {
                throw new IllegalStateException("executor fails");
            }
        });
        engine.loadStrategies(JSON.parseArray("["
                + strategy("a", "search", "broken", "running", "[]") + ","
                + strategy("b", "search", "probe", "stop", "[]") + ","
                + strategy("c", "search", "probe", "running",
                "[{\"name\":\"string\",\"key\":\"q\",\"operation\":\"equal\",\"value\":\"sofa\"}]") + ","
                + strategy("d", "search", "probe", "running",
                "[{\"name\":\"string\",\"key\":\"q\",\"operation\":\"contains\",\"value\":\"sofa\"}]") + ","
                + strategy("e", "other", "probe", "running", "[]") + "]"));

        Map<String, Object> params = new HashMap<>();
        params.put("q", "sofa");
        engine.dispatchEvent(new LUEContext("search", params));
        // a fails without stopping the rest, b is stopped, d's operation is not equality, e is another event's
        assertEquals(1, probe.seen.size());

        params.put("q", "lamp");
        engine.dispatchEvent(new LUEContext("search", params));
        assertEquals(1, probe.seen.size());
    }

    @Test
    public void aStrategyLoadedAgainUnderItsNameReplacesTheOld() {
        LiquidUeEngine engine = new LiquidUeEngine();
        engine.loadStrategies(JSON.parseArray("[" + strategy("a", "search", "probe", "running", "[]") + "]"));
        engine.loadStrategies(JSON.parseArray("[" + strategy("a", "search", "probe", "stop", "[]") + ","
                + strategy("b", "search", "probe", "running", "[]") + "]"));

        List<LUEStrategy> search = engine.getStrategies().get("search");
        assertEquals(2, search.size());
        assertEquals(LUEStrategy.STATUS.STOP, search.get(0).a());
        assertNull(engine.getStrategies().get("a"));
    }

    @Test
    public void anExecutorNamedByClassIsMadeOnFirstUse() {
        LiquidUeEngine engine = new LiquidUeEngine();
        engine.setProperty("made", Made.class.getName());
        engine.setProperty("missing", "com.example.NoSuchExecutor");
        engine.loadStrategies(JSON.parseArray("[" + strategy("a", "tap", "made", "running", "[]") + ","
                + strategy("b", "tap", "missing", "running", "[]") + "]"));

        engine.dispatchEvent(new LUEContext("tap", new HashMap<String, Object>()));
        engine.dispatchEvent(new LUEContext("tap", new HashMap<String, Object>()));
        assertEquals(1, Made.instances);
        assertTrue(Made.runs >= 2);
    }

    /** The strategy service, answering with nothing under the fetch's code. */
    @Implements(MtopBusiness.class)
    public static class NoStrategies {
        @RealObject
        private MtopBusiness business;

        @Implementation
        protected void startRequest(int requestType, Class<?> outputClass) {
            MtopResponse response = new MtopResponse("SUCCESS", "ok");
            response.setBytedata("{\"data\":{}}".getBytes(StandardCharsets.UTF_8));
            IRemoteBaseListener listener = ReflectionHelpers.getField(business, "listener");
            listener.onSuccess(requestType, response, null, null);
        }
    }

    @Test
    @Config(shadows = NoStrategies.class, instrumentedPackages = "com.taobao.tao.remotebusiness")
    public void aFetchAnsweredWithNoStrategiesKeepsTheLoadedOnes() {
        LiquidUeEngine.getInstance().loadStrategies(JSON.parseArray("[" + strategy("a", "search", "probe", "running", "[]") + "]"));

        new StrategyFetcherExecutor().onExecute(new LUEContext("app_launch", new HashMap<String, Object>()), null, null);

        assertEquals(1, LiquidUeEngine.getInstance().getStrategies().get("search").size());
    }

    public static class Made implements LUEExecutor {
        static int instances;
        static int runs;

        public Made() {
            instances++;
        }

        @Override
        public void onExecute(LUEContext context, LUEStrategy strategy, ExecutorCallback callback) {
            runs++;
        }
    }
}
