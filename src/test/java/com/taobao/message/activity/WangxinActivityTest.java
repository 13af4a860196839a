package com.taobao.message.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.tao.welcome.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WangxinActivityTest {

    /**
     * A jump to a WangXin user while no one is signed in to the IM: the transfer page shows without
     * its bar and, finding no IM sign-in to wait for, starts the app again from its launcher.
     */
    @Test
    public void aJumpWithNoImSignInShowsThePageAndStartsTheAppAgain() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WangxinActivity.class);
        intent.putExtra("to_user", "cntaobaoseller");
        WangxinActivity page = Robolectric.buildActivity(WangxinActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isFinishing());
        assertFalse(page.getSupportActionBar().isShowing());
        ViewGroup content = page.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() == 1);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(Welcome.class.getName(), next.getComponent().getClassName());
    }
}
