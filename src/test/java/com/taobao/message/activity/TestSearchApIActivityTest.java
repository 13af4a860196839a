package com.taobao.message.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestSearchApIActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    /**
     * After a signed-in IM start (which registers the search's config), the search API's debug page
     * lays out its key inputs and search buttons, and closes in the running (non-debug) program.
     */
    @Test
    public void theDebugSearchPageShowsItsInputsAndClosesOutsideDebugBuilds() throws Exception {
        Login.signInForTest("2200000091", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier("2200000091"), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
        TestSearchApIActivity page = Robolectric.buildActivity(TestSearchApIActivity.class).setup().get();
        assertNotNull(page.findViewById(R.id.edit_key));
        assertNotNull(page.findViewById(R.id.edit_key_code));
        assertNotNull(page.findViewById(R.id.testALL));
        assertTrue(page.isFinishing());
    }
}
