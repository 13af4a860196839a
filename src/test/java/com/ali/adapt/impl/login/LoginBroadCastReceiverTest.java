package com.ali.adapt.impl.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ali.adapt.api.login.AliTaobaoLoginCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginBroadCastReceiverTest {

    /** The declared receiver tells its callbacks of a sign-in (0) and a sign-out (2); a removed callback hears nothing more. */
    @Test
    public void signInBroadcastsReachTheCallbacks() {
        final List<Integer> results = new ArrayList<>();
        AliTaobaoLoginCallback callback = results::add;
        LoginBroadCastReceiver receiver = new LoginBroadCastReceiver();
        receiver.addCallback(callback);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("NOTIFY_LOGIN_SUCCESS"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("NOTIFY_LOGOUT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertEquals(Integer.valueOf(0), results.get(0));
        assertEquals(Integer.valueOf(2), results.get(1));

        receiver.removeCallback(callback);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("NOTIFY_LOGOUT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
    }

    /** A callback that removes itself when told of a sign-in does not keep the next callback from hearing it. */
    @Test
    public void aCallbackRemovingItselfLeavesTheOthersTold() {
        final List<Integer> results = new ArrayList<>();
        final LoginBroadCastReceiver receiver = new LoginBroadCastReceiver();
        AliTaobaoLoginCallback once = new AliTaobaoLoginCallback() {
            @Override
            public void onLoginResult(int resultCode) {
                receiver.removeCallback(this);
            }
        };
        AliTaobaoLoginCallback other = results::add;
        receiver.addCallback(once);
        receiver.addCallback(other);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("NOTIFY_LOGIN_SUCCESS"));
        shadowOf(Looper.getMainLooper()).idle();
        receiver.removeCallback(other);
        assertEquals(1, results.size());
        assertEquals(Integer.valueOf(0), results.get(0));
    }
}
