package com.taobao.android.publisher.modules.publish.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskCenter;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.PublishTaskManager;

@RunWith(RobolectricTestRunner.class)
// its own sandbox (its package instrumented too): a test class run before it in a shared one left static state behind
@Config(instrumentedPackages = {"com.taobao.android.publisher.modules.publish.video"})
public class IHomeVideoPublishActivityTest {

    private final List<PublishError> failures = new CopyOnWriteArrayList<>();

    private final PublishTaskListener listener = new PublishTaskListener() {
        @Override
        public void onTaskFailed(PublishTask task, PublishError error) {
            failures.add(error);
        }
    };

    @After
    public void tearDown() {
        PublishTaskCenter.getInstance().release();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * The video post page opened by its link shows the picked video; its publish goes through the
     * upload stand-in, which refuses it, so the post fails for good and is kept in the draft box.
     */
    @Test
    public void aVideoPostIsPublishedAndEndsInTheUploadFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UgcVideo video = new UgcVideo();
        video.localPath = File.createTempFile("clip", ".mp4").getPath();
        video.localCoverPath = File.createTempFile("cover", ".jpg").getPath();
        video.localWidth = 640;
        video.localHeight = 360;
        video.duration = 5000;
        UgcPost post = new UgcPost();
        post.setVideo(video);
        Bundle extras = new Bundle();
        extras.putParcelable("ugc_post", post);
        Nav.from(app).withExtras(extras).toUri("http://m.market.example/ihome/flipped_video_postdescription.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(IHomeVideoPublishActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        PublishTaskManager.getInstance().addListener(listener);
        final IHomeVideoPublishActivity activity =
                Robolectric.buildActivity(IHomeVideoPublishActivity.class, intent).setup().get();
        final RecyclerView media = (RecyclerView) activity.findViewById(R.id.publish_quick_media_rv);
        waitFor(() -> media.getAdapter().getItemCount() == 1);
        // The page prepares the video at once (its early task), which the upload refuses too.
        waitFor(() -> failures.size() == 1);

        ((EditText) activity.findViewById(R.id.post_input)).setText("Our new sofa");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_publish).performClick();
        assertTrue(activity.isFinishing());

        waitFor(() -> failures.size() == 2);
        PublishError error = failures.get(1);
        assertEquals("exceed_retry_count", error.errorCode);
        assertTrue(error.errorMsg, error.errorMsg.contains("no upload server"));
        boolean kept = false;
        for (TMFlippedDraftBean draft : FlippedDraftDao.getInstance().findByBizCode(FlippedDraftDao.logTag)) {
            kept |= "Our new sofa".equals(draft.mText) && draft.mVideo != null;
        }
        assertTrue(kept);
    }
}
