package com.taobao.android.publisher.homemv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.taobao.android.publisher.homemv.asyncpublish.MVVisibleChangeTask;
import com.taobao.android.publisher.homemv.generator.HomeMvPublishPresenter;
import com.taobao.android.publisher.homemv.preview.MVPreviewActivity;
import com.taobao.android.publisher.homemv.template.TemplateManager2;
import com.taobao.android.publisher.homemv.template.UgcTemplateParser;
import com.taobao.android.publisher.homemv.template.model.HomeMVScriptModel;
import com.taobao.android.publisher.homemv.widget.VideoPlayer;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.data.MVModifyData;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.core.PublishListenerAdapter;
import app.core.PublishTaskManager;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the publish task center is one for the process, and other tests' tasks and listeners use it too.
@Config(instrumentedPackages = "com.taobao.android.publisher.homemv")
public class HomeMvPreviewTest {
    private ActivityController<MVPreviewActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MVPreviewActivity open(String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.taobao.com/ihome/homemv_preview.html" + query));
        controller = Robolectric.buildActivity(MVPreviewActivity.class, intent).setup();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (the task center's worker reports through it). */
    private static void idleUntil(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void ownVideoShowsPlayerAndItsPanelThenClosesWhenTheQueryFails() {
        MVPreviewActivity activity = open("?videoId=v1&self=true");
        assertTrue(activity.findViewById(R.id.video_player) instanceof VideoPlayer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_panel).getVisibility());
        assertNotNull(activity.findViewById(R.id.visible_layout));
        assertNotNull(activity.findViewById(R.id.download_layout));
        assertNotNull(activity.findViewById(R.id.edit_layout));
        // No server here: the video's query fails, and the screen closes as given up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anotherUsersVideoHidesThePanelAndNoVideoIdCloses() {
        MVPreviewActivity activity = open("?videoId=v2&self=false");
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_panel).getVisibility());
        controller.pause().stop().destroy();

        activity = open("?self=true");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void visibilityChangeTaskFailsForGoodWithoutServer() throws InterruptedException {
        final AtomicReference<PublishError> failed = new AtomicReference<>();
        PublishListenerAdapter listener = new PublishListenerAdapter() {
            @Override
            public void onTaskFailed(PublishTask task, PublishError error) {
                if (task instanceof MVVisibleChangeTask) {
                    failed.set(error);
                }
            }
        };
        PublishTaskManager.getInstance().addListener(listener);
        MVModifyData data = new MVModifyData();
        data.mVideoId = "v1";
        data.mVisible = 1;
        // As the preview's visible switch submits it.
        PublishTaskManager.getInstance().addTask(new MVVisibleChangeTask(data));
        idleUntil(failed);
        PublishTaskManager.getInstance().removeListener(listener);
        assertNotNull(failed.get());
        assertEquals(MVVisibleChangeTask.ERROR_CODE_PUBLISH, failed.get().errorCode);
        assertTrue(failed.get().isFatalError());
        // The switch is not flipped in the data when the change fails.
        assertEquals(1, data.mVisible);
    }

    @Test
    public void uploadEndsInItsFailurePathThroughTheUploader() throws InterruptedException {
        final AtomicReference<PublishStep> step = new AtomicReference<>();
        final int[] action = {-1};
        HomeMvPublishPresenter presenter = new HomeMvPublishPresenter();
        presenter.setCallback(new HomeMvPublishPresenter.PublishCallback() {
            @Override
            public void onFailure(String reason, int act, PublishStep s) {
                action[0] = act;
                step.set(s);
            }

            @Override
            public void onSuccess(String cdnUrl, int act, PublishStep s) {
            }
        });
        presenter.startUpload("/sdcard/mv.mp4");
        idleUntil(step);
        assertEquals(PublishStep.STEP_UPLOAD, step.get());
        assertEquals(HomeMvPublishPresenter.PublishCallback.ACTION_ADD, action[0]);
    }

    @Test
    public void templateIsReadFromItsFolderOrTheFirstSubfolderHoldingIt() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mv_template");
        File sub = new File(dir, "inner");
        sub.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(sub, "template.json"))) {
            out.write("{}".getBytes("UTF-8"));
        }
        final AtomicReference<HomeMVScriptModel> loaded = new AtomicReference<>();
        final AtomicReference<String> failed = new AtomicReference<>();
        TemplateManager2.ResultCallback<HomeMVScriptModel> callback = new TemplateManager2.ResultCallback<HomeMVScriptModel>() {
            @Override
            public void onSuccess(HomeMVScriptModel data) {
                loaded.set(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                failed.set(errorMsg);
            }
        };
        new UgcTemplateParser().loadTemplate(RuntimeEnvironment.getApplication(), "1", dir, callback);
        idleUntil(loaded);
        assertEquals(sub, loaded.get().parentDir);

        // A folder without template.json fails the load.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mv_empty");
        empty.mkdirs();
        new UgcTemplateParser().loadTemplate(RuntimeEnvironment.getApplication(), "2", empty, callback);
        idleUntil(failed);
        assertNotNull(failed.get());

        // Malformed JSON fails the load too, instead of leaving the caller waiting.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mv_broken");
        broken.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(broken, "template.json"))) {
            out.write("{\"musicUrl\":".getBytes("UTF-8"));
        }
        failed.set(null);
        new UgcTemplateParser().loadTemplate(RuntimeEnvironment.getApplication(), "3", broken, callback);
        idleUntil(failed);
        assertEquals("template parse error", failed.get());
    }
}
