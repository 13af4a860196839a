package com.taobao.message.weex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.message.activity.MyTaoFriendCodeActivity;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The profile and contacts pages' modules and the add-friend page's component, registered by the app's Weex start. */
@RunWith(RobolectricTestRunner.class)
public class WeexContactsModulesTest {

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void start() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeWeexComponent")).execute();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private <T> T module(String name) throws Exception {
        @SuppressWarnings("unchecked")
        T module = (T) WXSDKEngine.getModule(name).newInstance();
        ((com.taobao.weex.common.WXModule) module).mWXSDKInstance = new WXSDKInstance(activity);
        return module;
    }

    @Test
    public void theProfileModuleOpensALinkWithItsTypedExtras() throws Exception {
        MsgWeexProfileModule profile = module("MsgWeexProfileModule");
        Map<String, String> params = new HashMap<>();
        params.put("count", "I_42");
        params.put("shown", "B_true");
        params.put("size", "L_7");
        params.put("name", "Ann");
        profile.nav("ihome://m.ihome.com/userhome", params);

        Bundle extras = shadowOf(activity).getNextStartedActivity().getExtras();
        assertEquals(42, extras.getInt("count"));
        assertEquals(true, extras.getBoolean("shown"));
        assertEquals(7L, extras.getLong("size"));
        assertEquals("Ann", extras.getString("name"));
    }

    @Test
    public void theProfileModuleTellsThePageOfAnAddedFriendOnly() throws Exception {
        final List<String> fired = new ArrayList<>();
        MsgWeexProfileModule profile = module("MsgWeexProfileModule");
        profile.mWXSDKInstance = new WXSDKInstance(activity) {
            @Override
            public void a(String eventName, Map<String, Object> params) {
                fired.add(eventName + "=" + params.get("type"));
            }
        };
        profile.registerReceiverOnCreated(1);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        broadcasts.sendBroadcast(new Intent("FriendsOperation").putExtra("type", 100));
        broadcasts.sendBroadcast(new Intent("FriendsOperation").putExtra("type", 101));
        shadowOf(Looper.getMainLooper()).idle();
        profile.unRegisterReceiverOnDestroyed();
        broadcasts.sendBroadcast(new Intent("FriendsOperation").putExtra("type", 103));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, fired.size());
        assertEquals("MsgExtendProfile.addFriendSuccess=add", fired.get(0));
        assertEquals("MsgExtendProfile.addFriendSuccess=null", fired.get(1));
    }

    @Test
    public void theProfileModuleShowsTheUsersHeadPictureWhole() throws Exception {
        MsgWeexProfileModule profile = module("MsgWeexProfileModule");
        profile.showUserImage("https://img.example/head.png");
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowHeadIconActivity.class.getName(), shown.getComponent().getClassName());

        ActivityController<ShowHeadIconActivity> page = Robolectric.buildActivity(ShowHeadIconActivity.class, shown).setup();
        ViewGroup content = page.get().findViewById(android.R.id.content);
        TUrlImageView picture = (TUrlImageView) content.getChildAt(0);
        assertEquals("https://img.example/head.png", picture.getImageUrl());
        picture.performClick();
        assertEquals(true, page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void theContactsModuleHandsTheListsErrorToThePage() throws Exception {
        WeexContactsModule contacts = module("WeexContactsModule");
        List<Object> answers = new ArrayList<>();
        contacts.getTaoFriendsList(answers::add);
        contacts.getSubscibeList(answers::add);

        assertEquals(2, answers.size());
        assertEquals("CONTACTS_NOT_AVAILABLE", answers.get(0));
        assertEquals("CONTACTS_NOT_AVAILABLE", answers.get(1));
    }

    @Test
    public void theAddFriendComponentsCodeRowOpensTheUsersCode() {
        WeexAddFriendComponent component = (WeexAddFriendComponent) WXComponentFactory.newInstance(new WXSDKInstance(activity), null,
                new BasicComponentData("1", "WeexAddFriendComponent", ""));
        component.createView();
        View row = component.getHostView().findViewById(R.id.qr_code);
        component.onViewClick(row);

        assertEquals(MyTaoFriendCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
