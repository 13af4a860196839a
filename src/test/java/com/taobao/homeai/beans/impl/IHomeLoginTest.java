package com.taobao.homeai.beans.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.homeai.AppContextProvider;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.media.ActionCallbacks;

@RunWith(RobolectricTestRunner.class)
public class IHomeLoginTest {

    private final IHomeLogin login = IHomeLogin.getInstance();

    /** Records the hooks in the order they are called. */
    private static class Calls implements ActionCallbacks {
        final List<String> calls = new ArrayList<>();

        @Override
        public void start() {
            calls.add("start");
        }

        @Override
        public void stop() {
            calls.add("stop");
        }

        @Override
        public void reset() {
            calls.add("reset");
        }
    }

    @After
    public void signOut() {
        Login.logout();
    }

    private void send(LoginAction action) {
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcastSync(new Intent(action.name()));
    }

    @Test
    public void signedOutTheUserIsNobodyAndLogoutLiftsAnyBan() {
        assertFalse(login.isSessionValid());
        assertNull(login.getUserId());

        login.setSecurityStatus(IHomeLogin.UserStatus.FORBIDDENWORD.ordinal());
        assertTrue(login.isForbiddenWord());
        assertFalse(login.isForbiddenAll());
        login.setSecurityStatus(IHomeLogin.UserStatus.FORBIDDENALL.ordinal());
        assertTrue(login.isForbiddenWord());
        assertTrue(login.isForbiddenAll());
        login.setAvatarUrl(null);
        assertTrue(login.getAvatarUrl().contains("TB18r_evvb2gK0jSZK9XXaEgFXa"));

        login.logout();
        assertEquals(-1, login.getUserStatus());
        assertFalse(login.isForbiddenWord());
        assertFalse(login.isForbiddenAll());
        login.setAvatarUrl(null);
        assertTrue(login.getAvatarUrl().contains("TB1DVCcX8iE3KVjSZFMXXbQhVXa"));
    }

    @Test
    public void theSignInServicesAnswersEndThePendingCallbackOnce() {
        login.init();

        Calls cancelled = new Calls();
        login.loginWithCallback(false, cancelled);
        send(LoginAction.NOTIFY_LOGIN_CANCEL);
        send(LoginAction.NOTIFY_LOGIN_CANCEL);
        assertEquals(List.of("reset"), cancelled.calls);

        Calls failed = new Calls();
        login.loginWithCallback(false, failed);
        send(LoginAction.NOTIFY_LOGIN_FAILED);
        send(LoginAction.NOTIFY_LOGIN_CANCEL);
        assertEquals(List.of("stop"), failed.calls);
    }

    @Test
    public void aSignInStartsTheWaitingCallback() {
        login.init();
        Calls signedIn = new Calls();
        login.loginWithCallback(false, signedIn);

        // the sign-in service's success, once its session is open: the session goes to its RPC service
        Login.signInForTest("42", "ann");
        send(LoginAction.NOTIFY_LOGIN_SUCCESS);
        assertEquals(List.of("start"), signedIn.calls);
    }

    @Test
    public void aLogoutForgetsTheUsersNameAndAvatar() {
        login.init();
        login.setCachedUserName("ann");
        login.setAvatarUrl("//img/ann.png");

        send(LoginAction.NOTIFY_LOGOUT);

        assertEquals("", login.getCachedUserName());
        assertFalse(login.getAvatarUrl().contains("ann"));
    }
}
