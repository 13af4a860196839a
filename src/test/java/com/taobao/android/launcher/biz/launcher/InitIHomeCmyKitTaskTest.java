package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.AttributeSet;

import com.fenrinex.homeai.interaction.component.like.LikeJsBridge;
import com.taobao.android.cmykit.network.BatchReport;
import com.taobao.android.cmykit.protocal.ImageLoadAdapter;
import com.taobao.android.cmykit.view.PostPicInfo;
import com.taobao.android.cmykit.view.SelectedPicList;
import com.taobao.android.community.comment.CommentStore;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.media.IImageAdapter;
import app.media.ServiceRegistry;
import app.media.StateHub;

/**
 * The start runs the community kit's launch job: its services and bridge plugins are registered and
 * the state hub has its one "batchReport" handler; a later start (each test's application runs one
 * over the same hub) leaves the kit as it is.
 */
// A sandbox of its own: the job runs once a process, and this test looks at that first run.
@Config(instrumentedPackages = "com.taobao.android.launcher.biz.launcher")
@RunWith(RobolectricTestRunner.class)
public class InitIHomeCmyKitTaskTest {

    @Test
    public void theStartBringsUpTheCommunityKitAndItsBatchReport() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LauncherRuntime.configuration.dispatcher.executed().contains("InitIHomeCmyKit"));
        assertTrue(InitIHomeCmyKitTask.cmyKitInited);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ServiceRegistry.getInstance().getService(IImageAdapter.class) instanceof ImageLoadAdapter);
        assertTrue(WVPluginManager.createPlugin("WVTBCommunityLike", app) instanceof LikeJsBridge);
        assertThrows(IllegalArgumentException.class,
                () -> StateHub.getInstance().registerCallback("batchReport", new BatchReport(), false));

        // the job run again does not start the kit a second time
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeCmyKit")).execute();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCommentPictureWhoseUploadEndsWhileTheSendWaitsIsNotReportedFailed() {
        SelectedPicList pictures = new SelectedPicList(RuntimeEnvironment.getApplication(), (AttributeSet) null);
        PostPicInfo picture = new PostPicInfo();
        picture.setState(SelectedPicList.UPLOADING);
        pictures.getSelectedImgs().add(picture);

        assertFalse(CommentStore.getBizListener().collectImages(pictures, null).enablePublish);
        picture.setState(SelectedPicList.COMPLETE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
