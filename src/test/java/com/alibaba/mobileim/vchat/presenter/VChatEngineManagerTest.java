package com.alibaba.mobileim.vchat.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.mobileim.ui.videochat.custom.IVideoChatCustomService;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VChatEngineManagerTest {

    /** The host's call service as the app registers it: only the application matters here. */
    @SuppressWarnings("unchecked")
    private static <T> T host(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == Application.class) return RuntimeEnvironment.getApplication();
            if (r == boolean.class) return false;
            if (r == long.class) return 0L;
            if (r == String.class) return "";
            if (r.isInterface()) return host(r);
            return null;
        });
    }

    @Test
    public void exchangeSwapsTheMainVideoAndLeaveChannelEndsTheCall() {
        VideoChatCustomManager.getInstance().registerVideoChatCustomService(host(IVideoChatCustomService.class));
        VChatEngineManager manager = VChatEngineManager.getInstance();
        manager.create(RuntimeEnvironment.getApplication(), "appkey", "local", "service", null, "peer", null);

        assertEquals("peer", manager.getCurrentMainId());
        manager.exchangeVideoWindow();
        assertEquals("local", manager.getCurrentMainId());
        manager.exchangeVideoWindow();
        assertEquals("peer", manager.getCurrentMainId());

        manager.setInWindowMode(true);
        manager.setVideoMuter(true);
        manager.setVoiceHandFree(true);
        manager.leaveChannel();
        assertFalse(manager.getInWindowMode());
        assertFalse(manager.isVideoMuter());
        assertFalse(manager.isVoiceHandFree());
        assertNull(manager.getTargetId());
        assertNull(manager.getLocalId());
    }
}
