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

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.refresh.WrapRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.media.ICacheEntry;
import app.media.IDataCallback;
import app.media.IDataLoader;
import app.media.ServiceRegistry;

/**
 * The photo browser's comment link opens the post's comment dialog: it shows the count and the
 * list, loads the post's comments once its panel has slid in and shows the gateway's failure as
 * its error view; closing hands the count back.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogActivityTest {

    @After
    public void restoreTheKitsServices() {
        ProtocolRegistry.registerProtocols();
    }

    /** Opens the dialog for post 42 and lets its first load run. */
    private static CommentDialogActivity open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://nav.example/ihome/commentDialog"));
        intent.putExtra("postId", "42");
        intent.putExtra("targetType", "post");
        CommentDialogActivity activity = Robolectric.buildActivity(CommentDialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The kit's services, with a data loader that answers every request with this page. */
    private static void answerWith(final String page) {
        ProtocolRegistry.registerProtocols();
        ServiceRegistry.getInstance().registerServices(new IDataLoader() {
            @Override
            public void loadData(ICacheEntry cache, IDataCallback callback) {
                assertEquals("union_comment_list", cache.getPageName());
                assertEquals("42", cache.getParams().get("postId"));
                callback.onSuccess(JSONObject.parseObject("{\"data\":{\"comments\":{\"success\":\"true\",\"data\":" + page + "}}}"));
            }
        });
    }

    @Test
    public void aPageOfCommentsIsListedWithItsTotalAndAnEmptyPageShowsTheEmptyView() {
        answerWith("{\"page\":{\"totalCount\":\"2\",\"score\":\"s1\",\"hasNextPage\":false},"
                + "\"data\":[{\"bindData\":{\"commentId\":\"1\"}},{\"bindData\":{\"commentId\":\"2\"}}]}");
        CommentDialogActivity activity = open();
        assertEquals("2条评论", ((TextView) activity.findViewById(R.id.totalNumTv)).getText().toString());
        WrapRecyclerView list = activity.findViewById(R.id.commentRecycleview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list's own rows, the load-more footer aside.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.err_view).getVisibility());

        answerWith("{\"page\":{\"totalCount\":\"0\"},\"data\":[]}");
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_content_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.commentRecycleview).getVisibility());
    }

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
