package com.taobao.message.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.AppConfig;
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

/**
 * The message search test page: in a debug build it counts a store's messages and times a search
 * of both stores; a release build closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TestSerachActivityTest {

    @After
    public void signOut() {
        AppConfig.isDebug = false;
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void aDebugBuildCountsAndSearchesTheStoredMessages() throws Exception {
        String userId = "2200000135";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        AppConfig.isDebug = false;
        assertTrue(Robolectric.buildActivity(TestSerachActivity.class).setup().get().isFinishing());

        AppConfig.isDebug = true;
        TestSerachActivity page = Robolectric.buildActivity(TestSerachActivity.class).setup().visible().get();
        assertFalse(page.isFinishing());
        TextView time = page.findViewById(R.id.time);
        TextView count = page.findViewById(R.id.count);

        // none asked for: nothing inserted, the store's count is shown
        ((EditText) page.findViewById(R.id.editCount)).setText("0");
        page.findViewById(R.id.insertCCData).performClick();
        waitFor(count, "CC message  count is 0");

        ((EditText) page.findViewById(R.id.edit_key)).setText("沙发");
        page.findViewById(R.id.search).performClick();
        waitFor(time, "Bc serach  time is");
        waitFor(time, "Cc serach  time is");
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 50 && !view.getText().toString().contains(text); i++) {
            // the store is read on the IM SDK's pool, in real time
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getText().toString(), view.getText().toString().contains(text));
    }
}
