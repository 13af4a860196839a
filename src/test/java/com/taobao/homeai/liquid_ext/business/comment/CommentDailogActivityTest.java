package com.taobao.homeai.liquid_ext.business.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.android.cmykit.plugin.CommentJsBridge;
import com.taobao.android.cmykit.protocal.ProtocolRegistry;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.comment.CommentReplyComponent;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A page's openCommentDialog (the WVCmyComment bridge) builds the post's comment link; the link
 * opens the comment panel with the post, and its close button slides it out and finishes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDailogActivityTest {

    @Test
    public void theCommentLinkOpensThePostsPanelAndCloseFinishesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The community kit's start registers the services the comment box reports through.
        ProtocolRegistry.registerProtocols();
        new CommentJsBridge().execute("openCommentDialog", "{\"postId\":\"42\",\"targetType\":\"post\",\"topCommentIds\":\"7\"}", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        Uri link = intent.getData();
        assertEquals("/comment", link.getPath());
        assertEquals(CommentDailogActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        CommentDailogActivity activity = Robolectric.buildActivity(CommentDailogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.fl_fragment_container);
        assertNotNull(container.findViewById(R.id.reply_container));
        CommentDailogFragment fragment = CommentDailogActivity.getFragment(activity);
        assertEquals("42", fragment.getArguments().getString("postId"));
        assertEquals("7", fragment.getArguments().getString("topCommentIds"));

        container.findViewById(R.id.dialog_close).performClick();
        assertTrue(activity.closing);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingThePanelWithTheCommentBoxOpenReleasesIt() {
        ProtocolRegistry.registerProtocols();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/comment?postId=42"));
        intent.setClass(RuntimeEnvironment.getApplication(), CommentDailogActivity.class);
        ActivityController<CommentDailogActivity> controller = Robolectric.buildActivity(CommentDailogActivity.class, intent).setup();
        CommentReplyComponent box = CommentBizComponent.getInstance(controller.get()).getCommentReplyComponent();
        box.show(controller.get());
        assertTrue(box.isShowing());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box.isShowing());
    }
}
