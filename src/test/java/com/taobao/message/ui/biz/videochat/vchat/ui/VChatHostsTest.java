package com.taobao.message.ui.biz.videochat.vchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;

import com.taobao.message.chatbiz.videochat.VideoChatCustomServiceimpl;
import com.taobao.message.ui.biz.videochat.custom.IVideoChatCustomService;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The message UI's call screens show their fragments by the call's open type. */
@RunWith(RobolectricTestRunner.class)
public class VChatHostsTest {
    private ActivityController<? extends Activity> controller;

    /** Hands each call to the target's method of the same name (the newer chat's service and
     *  logger have the older chat's methods). */
    @SuppressWarnings("unchecked")
    private static <T> T sameNamed(Class<T> type, final Object target) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Method m = method.getDeclaringClass().isInstance(target) ? method
                    : com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService.class.getMethod(method.getName(), method.getParameterTypes());
            Object answer = m.invoke(target, args);
            return method.getName().equals("getLogger") ? sameNamed(IVideoChatCustomService.ILogger.class, answer) : answer;
        });
    }

    @Before
    public void registerTheCallService() {
        // the application the IM start gives the kit
        com.taobao.message.kit.util.Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        // the app's call service (the older chat's, which the newer one's module registers in its place)
        VideoChatCustomManager.getInstance().registerVideoChatCustomService(
                sameNamed(IVideoChatCustomService.class, new VideoChatCustomServiceimpl()));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static Intent callIntent(Class<? extends Activity> host, int openType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host);
        intent.putExtra("EXTRA_OPEN_TYPE", openType);
        intent.putExtra("EXTRA_CHANNEL_ID", "4821_1000");
        intent.putExtra("EXTRA_TARGET_PARAM", new TargetParam("2001", "cntaobaoalice", "3", "10001", ""));
        intent.putExtra("user_context", new UserContext("cntaobaobob", "1001", "1001", "im_cc"));
        intent.putExtra("VideoChatNick", "alice");
        intent.putExtra("VideoChatAvatarUrl", "http://img.example/alice.png");
        return intent;
    }

    private Activity open(Class<? extends Activity> host, int openType) {
        controller = Robolectric.buildActivity(host, callIntent(host, openType)).setup();
        return controller.get();
    }

    private static Fragment shownIn(Activity activity, int containerId) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(containerId);
    }

    @Test
    public void anIncomingVoiceCallShowsTheCallerAndTheAcceptButton() {
        Activity activity = open(VoiceChatActivity.class, 1);
        assertFalse(activity.isFinishing());
        assertTrue(shownIn(activity, R.id.voice_chat_receiving_layout) instanceof VoiceChatReceivingFragment);
        assertEquals("alice", ((TextView) activity.findViewById(R.id.caller_name_tv)).getText().toString());
        assertTrue(activity.findViewById(R.id.voice_chat_accept_tv).isShown());
    }

    @Test
    public void anOutgoingVoiceCallShowsWhomItCallsAndTheCancelButton() {
        Activity activity = open(VoiceChatActivity.class, 2);
        assertTrue(shownIn(activity, R.id.voice_chat_calling_layout) instanceof VoiceChatCallingFragment);
        assertEquals("alice", ((TextView) activity.findViewById(R.id.receiver_name_tv)).getText().toString());
        assertTrue(activity.findViewById(R.id.voice_chat_cancel_tv).isShown());
    }

    @Test
    public void aVoiceCallBackFromTheFloatingWindowShowsThePeerAndTheHangUp() {
        Activity activity = open(VoiceChatActivity.class, 3);
        assertTrue(shownIn(activity, R.id.voice_chat_main_action_layout) instanceof VoiceChatMainFragment);
        assertEquals("alice", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        assertTrue(activity.findViewById(R.id.action_hangup_layout).isShown());
    }

    @Test
    public void theVideoCallShowsItsActions() {
        Activity activity = open(VideoChatActivity.class, 3);
        assertFalse(activity.isFinishing());
        // the pager's two pages: the call's actions and the empty page after them
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            pages.add(page.getClass());
        }
        assertTrue(pages.containsAll(Arrays.asList(VideoChatMainFragment.class, VideoChatEmptyFragment.class)));
        // the actions page is in the pager (before a call runs its rows are not all shown)
        assertNotNull(activity.findViewById(R.id.action_hangup_layout));
        assertNotNull(activity.findViewById(R.id.action_muter));
        assertNotNull(activity.findViewById(R.id.small_video_view));
    }

    @Test
    public void theCallScreensBaseNeedsTheAccount() {
        // declared, as the other chat's base is; the call screens are it with their views
        Intent withAccount = callIntent(IMBaseActivity.class, 1);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(withAccount, 0));
        assertFalse(open(IMBaseActivity.class, 1).isFinishing());
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(IMBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IMBaseActivity.class)).setup();
        assertTrue(controller.get().isFinishing());
    }
}
