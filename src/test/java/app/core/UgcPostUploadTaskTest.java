package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskCenter;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UgcPostUploadTaskTest {

    private final List<String> events = new ArrayList<>();
    private final CountDownLatch ended = new CountDownLatch(1);
    private PublishError failure;

    private final PublishTaskListener listener = new PublishTaskListener() {
        @Override
        public void onTaskStarted(PublishTask task) {
            events.add("started");
        }

        @Override
        public void onRetry(PublishTask task) {
            events.add("retry");
        }

        @Override
        public void onTaskSucceeded(PublishTask task) {
            events.add("succeeded");
            ended.countDown();
        }

        @Override
        public void onTaskFailed(PublishTask task, PublishError error) {
            events.add("failed");
            failure = error;
            ended.countDown();
        }
    };

    @After
    public void tearDown() {
        PublishTaskCenter.getInstance().release();
    }

    private void runUntilEnded() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ended.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ended.await(20, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture the upload service refuses is tried again, then the post fails for good and is kept as a draft. */
    @Test
    public void aPostWhoseUploadFailsIsRetriedThenKeptAsADraft() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sofa.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        UgcPic pic = new UgcPic();
        pic.setOriginPath(picture.getPath());
        pic.setCompressPath(picture.getPath());
        ArrayList<UgcPic> pics = new ArrayList<>();
        pics.add(pic);
        UgcPost post = new UgcPost();
        post.setContent("my new sofa");
        post.setPicList(pics);
        PublishTaskManager.getInstance().addListener(listener);
        int draftsBefore = FlippedDraftDao.getInstance().findByBizCode("ihome").size();

        UgcPostUploadTask task = new UgcPostUploadTask(post);
        PublishTaskManager.getInstance().addTask(task);
        runUntilEnded();

        assertEquals("started", events.get(0));
        assertEquals(2, events.stream().filter("retry"::equals).count());
        assertEquals("failed", events.get(events.size() - 1));
        assertEquals("exceed_retry_count", failure.errorCode);
        assertTrue(failure.isFatalError());
        assertFalse(PublishTaskManager.getInstance().hasTask(task.getTaskId()));
        assertNull(pic.getRemotePath());
        // the compressed picture is kept for the draft, which holds the post
        List<TMFlippedDraftBean> drafts = FlippedDraftDao.getInstance().findByBizCode("ihome");
        assertEquals(draftsBefore + 1, drafts.size());
        assertEquals("1", post.getDraftType());
        assertTrue(picture.exists());
    }

    /** A picture whose compressed file is gone fails the publish at once: it is not tried again. */
    @Test
    public void aPostWhosePictureIsGoneFailsWithoutRetrying() throws Exception {
        UgcPic pic = new UgcPic();
        pic.setCompressPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        ArrayList<UgcPic> pics = new ArrayList<>();
        pics.add(pic);
        UgcPost post = new UgcPost();
        post.setPicList(pics);
        PublishTaskManager.getInstance().addListener(listener);

        PublishTaskManager.getInstance().addTask(new UgcPostDraftTask(post));
        runUntilEnded();

        assertEquals(0, events.stream().filter("retry"::equals).count());
        assertEquals("missing_photo_error", failure.errorCode);
        assertTrue(failure.isFatalError());
        // the missing file is forgotten, so a later publish compresses the picture again
        assertNull(pic.getCompressPath());
    }
}
