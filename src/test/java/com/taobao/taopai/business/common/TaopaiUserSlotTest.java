package com.taobao.taopai.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.android.launcher.biz.launcher.TaopaiInitTask;
import com.taobao.login4android.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.core.LoginProviderImpl;
import app.core.ServiceRegistry;

/** The taopai module's start fills the user slot that the recording and goods pages read. */
@RunWith(RobolectricTestRunner.class)
// The slot and the signed-in session are statics that other tests' launches also set.
@Config(instrumentedPackages = "com.taobao.taopai.business.common")
public class TaopaiUserSlotTest {

    @Test
    public void moduleStartFillsTheUserSlotWithTheSignedInUser() {
        new TaopaiInitTask("InitIHomeTaoPai").run(RuntimeEnvironment.getApplication(), new HashMap<>());
        assertTrue(ServiceRegistry.pageTracker instanceof LoginProviderImpl);

        Login.signInForTest("2200000031", "tester");
        assertEquals("2200000031", AvatarHelper.getAvatarUserId());
    }
}
