package com.taobao.message.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taobao.message.init.IInitListener;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.login.ILoginListener;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.tao.welcome.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterCategoryActivityTest {

    /**
     * Opened as WangxinJumpControler opens the contact list, after the launch ran the IM start.
     * With nobody signed in the IM SDK is not started, so the screen restarts the app from its
     * launcher and adds no list to its container.
     */
    @Test
    public void withNobodySignedInItRestartsTheAppAndShowsNoList() {
        // nobody is signed in: no IM start has registered its listeners (another test's may have)
        GlobalContainer.getInstance().register(IInitListener.class, null);
        GlobalContainer.getInstance().register(ILoginListener.class, null);
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(RuntimeEnvironment.getApplication(), MsgCenterCategoryActivity.class);
        MsgCenterCategoryActivity activity = Robolectric.buildActivity(MsgCenterCategoryActivity.class, intent).setup().get();

        Intent restart = shadowOf(activity).getNextStartedActivity();
        // a sign-in link that the IM login check of an account started earlier in the process may
        // open first is passed over
        while (restart != null && restart.getComponent() == null) {
            restart = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Welcome.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNotNull(activity.findViewById(R.id.container));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(activity.getIntent().getBooleanExtra("onTab", true));
    }
}
