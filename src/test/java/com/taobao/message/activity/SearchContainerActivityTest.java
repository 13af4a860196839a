package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.ui.search.SearchFragment;
import com.taobao.message.ui.search.WeexSearchLayer;
import com.taobao.message.weex.WeexSearchModule;
import com.taobao.message.weex.WeexUtilityKitModule;
import com.taobao.weex.WXSDKEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchContainerActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    /** The search page registers the search's Weex modules and shows its search page (the search layer). */
    @Test
    public void theSearchPageRegistersItsWeexModulesAndShowsTheSearch() throws Exception {
        // a signed-in start: the IM start registers the message center's components (the search layer among them)
        Login.signInForTest("2200000081", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier("2200000081"), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
        SearchContainerActivity page = Robolectric.buildActivity(SearchContainerActivity.class).setup().get();
        Fragment search = null;
        for (int i = 0; i < 50 && search == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            search = page.getSupportFragmentManager().findFragmentById(R.id.container);
        }
        assertSame(WeexSearchModule.class, WXSDKEngine.getModule("MPMSearchModule"));
        assertSame(WeexUtilityKitModule.class, WXSDKEngine.getModule("MPMUtilityKitModule"));
        assertTrue(search instanceof SearchFragment);
        assertFalse(page.getSupportActionBar().isShowing());
        assertNotNull(((SearchFragment) search).getDynamicContainer());
        android.view.ViewGroup shown = (android.view.ViewGroup) search.getView();
        for (int i = 0; i < 50 && shown.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // the search layer is mounted in the page's container and shows its view
        assertTrue(((SearchFragment) search).getDynamicContainer().getComponentFromMemory(WeexSearchLayer.NAME) instanceof WeexSearchLayer);
        assertEquals(1, shown.getChildCount());
    }

    /** A search that the engine refuses (a scope it has no service for) ends the page's wait with an error. */
    @Test
    public void aRefusedSearchAnswersThePageWithAnError() throws Exception {
        Login.signInForTest("2200000082", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier("2200000082"), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
        JSONObject params = new JSONObject();
        params.put("keyword", "sofa");
        params.put("searchScope", 128);
        List<Object> answers = new ArrayList<>();
        new WeexSearchModule().search(params, answers::add);

        assertEquals(1, answers.size());
        assertTrue(((JSONObject) answers.get(0)).getBooleanValue("complete"));
        assertEquals("error", ((JSONObject) answers.get(0)).getString("result"));
    }
}
