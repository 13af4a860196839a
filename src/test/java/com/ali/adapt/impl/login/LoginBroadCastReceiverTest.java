package com.ali.adapt.impl.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ali.adapt.api.login.AliTaobaoLoginCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginBroadCastReceiverTest {

    /** The login service registers the receiver, which reports each login broadcast to the callbacks until one is removed. */
    @Test
    public void loginBroadcastsReachTheCallbacks() {
        List<Integer> results = new ArrayList<>();
        AliTaobaoLoginCallback callback = results::add;
        TaobaoLoginAdaptServiceImpl service = new TaobaoLoginAdaptServiceImpl();
        service.addLoginCallback(callback);
        for (String action : new String[]{"NOTIFY_LOGIN_SUCCESS", "NOTIFY_LOGOUT", "OTHER"}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 2), results);

        service.removeLoginCallback(callback);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("NOTIFY_LOGIN_SUCCESS"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
    }
}
