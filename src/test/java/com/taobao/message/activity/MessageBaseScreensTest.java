package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;
import com.taobao.message.chatbiz.videochat.VideoChatCustomOperationImpl;
import com.taobao.message.chatbiz.videochat.VideoChatCustomServiceimpl;
import com.taobao.message.init.IInitListener;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.param.UserContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The message screens' base pages, declared: the video/voice chat base stays open with the
 * account it is given and closes without one; the message pages' base sends the user to the
 * app's start while the IM is not started.
 */
// its own sandbox: the IM's start listeners live in the message kit's global container, which
// other message tests fill
@Config(instrumentedPackages = "com.taobao.message.activity")
@RunWith(RobolectricTestRunner.class)
public class MessageBaseScreensTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, boolean withAccount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (withAccount) {
            intent.putExtra("user_context", new UserContext("cntaobaobob", "u1", "im_bc"));
        }
        assertNotNull(type.getName() + " is declared",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void theVideoChatBaseNeedsTheAccount() {
        // the call's service (and its logger), registered as UIInitializer.initVideoChat does once
        // an account has signed in
        VideoChatCustomManager.getInstance().registerVideoChatCustomOperation(new VideoChatCustomOperationImpl());
        VideoChatCustomManager.getInstance().registerVideoChatCustomService(new VideoChatCustomServiceimpl());
        assertFalse(open(com.alibaba.mobileim.vchat.ui.IMBaseActivity.class, true).isFinishing());
        assertTrue(open(com.alibaba.mobileim.vchat.ui.IMBaseActivity.class, false).isFinishing());
    }

    @Test
    public void theMessagePagesBaseSendsToTheStartBeforeTheImStarts() {
        // the IM not started: no start listener (another test's account may have started it)
        GlobalContainer.getInstance().register(IInitListener.class, null);
        Activity page = open(MessageBaseActivity.class, false);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .getComponent(), next.getComponent());
    }
}
