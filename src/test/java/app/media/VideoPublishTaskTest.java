package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskCenter;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener;

import org.junit.After;
import org.junit.Before;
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

import app.core.PublishTaskManager;

/** The user page's video publish tasks, run by the task center through the video engine. */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishTaskTest {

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

    @Before
    public void setUp() {
        PublishTaskManager.getInstance().addListener(listener);
    }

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

    private File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    /** A new video post whose cover the upload service refuses is tried again, then fails for good and is kept as a video draft. */
    @Test
    public void aNewVideoPostWhoseUploadIsRefusedFailsAndIsKeptAsADraft() throws Exception {
        UgcVideo video = new UgcVideo();
        video.localPath = file("sofa.mp4").getPath();
        video.compressPath = video.localPath;
        video.localCoverPath = file("sofa_cover.jpg").getPath();
        UgcPost post = new UgcPost();
        post.setContent("my new sofa");
        post.setVideo(video);

        UgcPostPublishTask task = new UgcPostPublishTask(post, 2);
        PublishTaskManager.getInstance().addTask(task);
        runUntilEnded();

        assertEquals("started", events.get(0));
        assertEquals(2, events.stream().filter("retry"::equals).count());
        assertEquals("failed", events.get(events.size() - 1));
        assertEquals("exceed_retry_count", failure.errorCode);
        assertTrue(failure.message.startsWith("NETWORK_ERROR"));
        assertNull(video.remoteCoverPath);
        assertNull(video.remoteFileId);
        assertTrue(task.getProgress() < 0.4f);
        assertFalse(PublishTaskManager.getInstance().hasTask(task.getTaskId()));
        assertEquals("1", post.getDraftType());
    }

    /** An edit whose video is already uploaded skips transcoding and upload: its publish request fails (no network) and is retried. */
    @Test
    public void anEditWithItsVideoUploadedGoesStraightToThePublishRequest() throws Exception {
        UgcVideo video = new UgcVideo();
        video.remotePath = "https://video.example/sofa.mp4";
        video.remoteFileId = "file-1";
        video.remoteCoverPath = "https://img.example/sofa.jpg";
        UgcPost post = new UgcPost();
        post.setVideo(video);

        AsyncEditPublishTask task = new AsyncEditPublishTask(post);
        PublishTaskManager.getInstance().addTask(task);
        runUntilEnded();

        assertEquals(2, events.stream().filter("retry"::equals).count());
        assertEquals("exceed_retry_count", failure.errorCode);
        assertEquals("network unavailable", failure.message);
        assertTrue(TextUtils.isEmpty(post.getPostId()));
    }

    /** A publish cancelled after its video was prepared, then tried again, prepares the video again instead of uploading the deleted file. */
    @Test
    public void aRetryAfterACancelPreparesTheVideoAgain() throws Exception {
        UgcVideo video = new UgcVideo();
        video.localPath = file("sofa.mp4").getPath();
        UgcPost post = new UgcPost();
        post.setVideo(video);
        VideoPublishTask.TranscodeStage stage = new UgcPostPublishTask(post, 2).new TranscodeStage();

        assertTrue(stage.execute());
        stage.cancel();
        assertTrue(stage.execute());

        assertTrue(new File(video.compressPath).exists());
    }
}
