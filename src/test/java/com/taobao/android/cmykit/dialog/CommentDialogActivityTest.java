package com.taobao.android.cmykit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.cmykit.protocal.ProtocolRegistry;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The photo browser's comment link opens the post's comment dialog: it shows the count and the
 * list, loads the post's comments once its panel has slid in and shows the gateway's failure as
 * its error view; closing hands the count back.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogActivityTest {

    @Test
    public void theCommentLinkOpensTheDialogWhichShowsTheLoadFailureAndHandsTheCountBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The community kit's start registers the data loader the list requests through.
        ProtocolRegistry.registerProtocols();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://nav.example/ihome/commentDialog"));
        intent.putExtra("postId", "42");
        intent.putExtra("targetType", "post");
        assertEquals(CommentDialogActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ActivityController<CommentDialogActivity> controller = Robolectric.buildActivity(CommentDialogActivity.class, intent).setup();
        CommentDialogActivity activity = controller.get();
        // The first load runs once the panel's slide-in has ended (the first frames drawn).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView count = activity.findViewById(R.id.totalNumTv);
        assertEquals("0条评论", count.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.err_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.commentRecycleview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_content_view).getVisibility());

        activity.findViewById(R.id.dialog_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("commentNum"));
    }
}
