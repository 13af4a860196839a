package com.taobao.taopai.business.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.homeai.R;
import com.taobao.taopai.business.TPQNAActivity;
import com.taobao.taopai.business.TPWeexBaseActivity;
import com.taobao.taopai.business.fragment.FloatWeexFragment;
import com.taobao.taopai.business.pose.edit.PoseWeexActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The taopai screens and panels that host a Weex page: the page's result reaches the screen through
 * the module's finished call, its back through the back call; the floating panel's module closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaopaiWeexPagesTest {

    private static <T extends FragmentActivity> T open(String url, Class<T> screen) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(url, info);
        assertEquals(screen.getName(), info.activityInfo.name);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.fl_weex_root));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_weex_root) instanceof WeexPageFragment);
        return activity;
    }

    private static TaopaiWeexModule moduleOf(Activity host) {
        TaopaiWeexModule module = new TaopaiWeexModule();
        module.mWXSDKInstance = new WXSDKInstance(host);
        return module;
    }

    @Test
    public void theQuestionPickerHandsThePickedQuestionBackAndAnEmptyPickOnlyKeepsItOpen() {
        TPQNAActivity picker = open("http://h5.m.taobao.com/taopai/qna.html", TPQNAActivity.class);

        moduleOf(picker).finished(new HashMap<>());
        assertTrue(!picker.isFinishing());

        Map<String, String> picked = new HashMap<>();
        picked.put("pageType", "qnaType");
        picked.put("id", "7");
        picked.put("title", "Which sofa?");
        moduleOf(picker).finished(picked);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        TPQNAActivity.QNAModel model = TPQNAActivity.getQnaModelFromIntent(shadowOf(picker).getResultIntent());
        assertEquals("7", model.id);
        assertEquals("Which sofa?", model.title);
    }

    @Test
    public void theGoodsSearchPageSetsItsResultFromThePagesValues() {
        PoseWeexActivity search = open("http://h5.shop.example/app/pose-weex.html?url=http%3A%2F%2Fpages.example%2Fsearch&sellerId=9", PoseWeexActivity.class);

        Map<String, String> picked = new HashMap<>();
        picked.put("itemId", "123");
        moduleOf(search).finished(picked);

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("123", shadowOf(search).getResultIntent().getStringExtra("itemId"));
    }

    @Test
    public void theFloatingPanelRegistersTheOnionModuleWhoseCloseCallDismissesThePanel() throws Exception {
        ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity host = controller.get();
        host.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();

        FloatWeexFragment panel = new FloatWeexFragment();
        Bundle args = new Bundle();
        args.putString(FloatWeexFragment.KEY_WX_URL, "http://pages.example/goods-search");
        panel.setArguments(args);
        panel.show(host.getSupportFragmentManager(), FloatWeexFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isAdded());
        assertEquals(OnionWeexModule.class, WXSDKEngine.getModule("OnionUtils"));

        OnionWeexModule module = (OnionWeexModule) WXSDKEngine.getModule("OnionUtils").newInstance();
        FloatWeexFragment.FragmentWeexInstance instance = panel.new FragmentWeexInstance(host);
        FloatWeexFragment.FragmentWeexInstance.bindFragment(instance, panel);
        module.mWXSDKInstance = instance;
        module.closeFloat();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!panel.isAdded());
    }

    @Test
    public void theTrialPageOpensItsPageOnThisMachine() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/trial.html?biz_scene=social"))
                .setClass(RuntimeEnvironment.getApplication(), TPWeexBaseActivity.class);
        TPWeexBaseActivity trial = Robolectric.buildActivity(TPWeexBaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(trial.findViewById(R.id.fl_weex_root));
        assertTrue(trial.getSupportFragmentManager().findFragmentById(R.id.fl_weex_root) == trial.weexFragment);
        assertEquals("http://127.0.0.1:3333/src/pages/homepage.html?wh_weex=true", trial.weexFragment.getOriginalUrl());
    }
}
