package com.taobao.ranger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.ranger.api.DefaultRangerAppConfig;
import com.taobao.ranger.api.IRanger;
import com.taobao.ranger.api.RangerAppConfig;
import com.taobao.ranger.api.RangerConnector;
import com.taobao.ranger3.console.BucketTestFragment;
import com.taobao.ranger3.console.ControlFragment;
import com.taobao.ranger3.console.LogFragment;
import com.taobao.ranger3.console.PageListFragment;
import com.taobao.ranger3.console.RangerConsoleActivity;
import com.taobao.ranger3.data.Operation;
import com.taobao.ranger3.jsbridge.RangerWindvaneService;
import com.taobao.ranger3.util.RangerLog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RangerTest {

    // The config a test sets stays: the service's start (UrlRewriter.initialize, once a process) waits
    // on the AsyncTask thread, which every AsyncTask shares, until a config is there.
    @After
    public void tearDown() {
        RangerHolder.strictMode = false;
        RangerLog.clearEntries();
    }

    /** The launch binds the ranger's service by its action: the app's config is handed to it and links pass through its rewriter. */
    @Test
    public void theLaunchBindsTheRangerService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(IRanger.ACTION_NAME).setPackage(app.getPackageName());
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        RangerService service = Robolectric.buildService(RangerService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, RangerService.class), service.onBind(intent));

        RangerConnector.bindRangerService();
        shadowOf(Looper.getMainLooper()).idle();

        IRanger ranger = RangerConnector.getRanger();
        assertNotNull(ranger);
        assertTrue(RangerHolder.getConfig() instanceof DefaultRangerAppConfig);
        // no experiment is deployed here, so a link stays as it is
        assertEquals("https://m.example.com/item?id=1", ranger.getUrl("https://m.example.com/item?id=1"));
    }

    /** A page's call to RangerWindvaneService reaches the plugin through the manifest's bridge service and gets its target url. */
    @Test
    public void thePageAsksTheBridgeForItsTargetUrl() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(RangerWindvaneService.class, new com.taobao.ranger3.jsbridge.DynamicJsbridgeService().getBridgeClass("RangerWindvaneService"));
        WVApiPlugin plugin = WVPluginManager.createPlugin("RangerWindvaneService", page);
        assertTrue(plugin instanceof RangerWindvaneService);
        List<String> answers = new ArrayList<>();
        plugin.execute("rangerService", "{\"url\":\"https://m.example.com/a\"}", new WVCallBackContext((ok, result) -> answers.add(result)));
        JSONObject answer = JSON.parseObject(answers.get(0));
        assertEquals("https://m.example.com/a", answer.getString("url"));
        assertEquals("https://m.example.com/a", answer.getString("targetUrl"));
        // a malformed call still gets its own parameters back
        plugin.execute("rangerService", "{bad", new WVCallBackContext((ok, result) -> answers.add(result)));
        assertEquals("{bad", answers.get(1));
    }

    /** A bucket's path rewrite of a base url without a path keeps the rest of the link's path, and an empty utparam is filled once. */
    @Test
    public void aBucketRewritesTheLinksPathPrefixOnly() {
        Operation operation = JSON.parseObject("{\"path\":\"/new\"}", Operation.class);
        Uri rewritten = operation.operate2(null, "b1", "https://m.example.com", Uri.parse("https://m.example.com/detail/1.htm?utparam="));
        assertEquals("/new/detail/1.htm", rewritten.getPath());
        assertEquals(1, rewritten.getQueryParameters("utparam").size());
        assertEquals("b1", JSON.parseObject(rewritten.getQueryParameter("utparam")).getString("ranger_buckets"));
    }

    /** The console opens from a link with its four pages (experiments, operations, log, bucket test), each shown in its tab. */
    @Test
    public void theConsoleShowsItsPages() {
        // the device's id, which the console shows
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        RangerHolder.setConfig(new DefaultRangerAppConfig());
        Intent link = new Intent(RuntimeEnvironment.getApplication(), RangerConsoleActivity.class)
                .setData(Uri.parse("https://ranger.example.com/console?bucketId=42"));
        ActivityController<RangerConsoleActivity> controller = Robolectric.buildActivity(RangerConsoleActivity.class, link).setup();
        RangerConsoleActivity console = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(console.isFinishing());
        assertTrue("opening the console turns debug mode on", RangerHolder.strictMode);
        assertEquals("实验列表", ((RadioButton) console.findViewById(R.id.tab1)).getText().toString());

        ViewPager pager = console.findViewById(R.id.ranger_vp);
        Class<?>[] pages = {PageListFragment.class, ControlFragment.class, LogFragment.class, BucketTestFragment.class};
        for (int i = 0; i < pages.length; i++) {
            ((RadioButton) console.findViewById(new int[]{R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4}[i])).setChecked(true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
        List<Fragment> shown = console.getSupportFragmentManager().getFragments();
        for (Class<?> type : pages) {
            Fragment fragment = find(shown, type);
            assertNotNull(type.getSimpleName(), fragment);
            assertNotNull(type.getSimpleName(), fragment.getView());
        }
        assertTrue(find(shown, ControlFragment.class).getView() instanceof ListView);
        // the link's bucket is the one the bucket page tests
        assertEquals("42", ((TextView) find(shown, BucketTestFragment.class).getView().findViewById(R.id.bucket_id)).getText().toString());

        // in debug mode each log line is kept, and the log page lists it under its header
        RangerLog.info("hello ranger");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView log = find(shown, LogFragment.class).getView().findViewById(R.id.rv);
        assertEquals(RangerLog.getEntries().size() + 1, log.getAdapter().getItemCount());
        assertEquals("hello ranger", RangerLog.getEntries().get(RangerLog.getEntries().size() - 1).message);
    }

    /** Before the ranger has its config the console closes at once. */
    @Test
    public void theConsoleClosesBeforeTheRangerIsReady() {
        RangerAppConfig config = RangerHolder.getConfig();
        RangerHolder.setConfig(null);
        RangerConsoleActivity console = Robolectric.buildActivity(RangerConsoleActivity.class).setup().get();
        RangerHolder.setConfig(config);
        assertTrue(console.isFinishing());
        assertFalse(RangerHolder.strictMode);
    }

    /** A rule whose blacklisted paths hold an empty entry is still prepared and still keeps its other paths out. */
    @Test
    public void aRuleWithAnEmptyPathEntryStillBlocksItsPaths() {
        com.taobao.ranger3.data.MatchRule rule = JSON.parseObject("{\"blackHostPath\":[null,{\"key\":\"https://m.example.com/cart\"}]}", com.taobao.ranger3.data.MatchRule.class);
        rule.init();
        assertFalse(rule.match(Uri.parse("https://m.example.com/cart")));
        assertTrue(rule.match(Uri.parse("https://m.example.com/item")));
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}
