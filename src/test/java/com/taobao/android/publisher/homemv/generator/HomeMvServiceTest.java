package com.taobao.android.publisher.homemv.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.taobao.android.publisher.homemv.HomeMVController;
import com.taobao.android.publisher.homemv.HomeMvConstants;
import com.taobao.android.publisher.homemv.HomeMvPublishController;
import com.taobao.android.publisher.homemv.asyncpublish.HomeMvPublishTask;
import com.taobao.android.publisher.homemv.asyncpublish.MVPublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.ugcvision.liteeffect.LiteEffectController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.core.PublishListenerAdapter;
import app.core.PublishTaskManager;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the publish task center is one for the process, and other tests' tasks and listeners use it too.
@Config(instrumentedPackages = "com.taobao.android.publisher.homemv")
public class HomeMvServiceTest {

    private static void idleUntil(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void serviceStartedByItsActionStopsWhileGenerationIsOff() {
        Intent intent = new Intent(HomeMvConstants.MV_SERVICE_ACTION).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeMvService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // The remote switch (home_mv_creator/generate_enable) is off unless the config turns it on.
        ServiceController<HomeMvService> controller = Robolectric.buildService(HomeMvService.class, intent).create().startCommand(0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void preparingWithoutATemplateIsAParameterError() {
        final AtomicReference<String> error = new AtomicReference<>();
        HomeMVController.HomeMVCallback callback = new HomeMVController.HomeMVCallback() {
            @Override
            public void onReady() {
            }

            @Override
            public void onError(String errorCode) {
                error.set(errorCode);
            }
        };
        // As the generator builds it, for a background publish: no preview view.
        HomeMvPublishController builder = new HomeMvPublishController(null, callback, false);
        builder.setImageList(Arrays.asList("/sdcard/a.jpg")).updateVisibility(true, 1);
        assertEquals(HomeMVController.ERROR_CODE_PARAM_ERROR, error.get());
        assertNull(builder.getLiteEffectController().getPreviewView());
        builder.release();
    }

    @Test
    public void publishOfAPreparedVideoFailsAtTheExport() throws InterruptedException {
        final AtomicReference<PublishError> failed = new AtomicReference<>();
        PublishListenerAdapter listener = new PublishListenerAdapter() {
            @Override
            public void onTaskFailed(PublishTask task, PublishError error) {
                if (task instanceof MVPublishTask) {
                    failed.set(error);
                }
            }
        };
        HomeMvPublishController editor = new HomeMvPublishController(null, null, true);
        LiteEffectController effects = editor.getLiteEffectController();
        effects.setBitmaps(Arrays.asList(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)));
        effects.setResourcePath(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        effects.prepare(null, 720, null);
        assertTrue(effects.isReady());
        // The video takes the desired width in the first picture's proportions.
        assertEquals(1080, effects.getHeight());

        // As the editor's Done hands it on: the task takes the prepared engine, whose export fails here.
        editor.publish("v1", "11", Arrays.asList("/sdcard/a.jpg"), 1, listener);
        idleUntil(failed);
        PublishTaskManager.getInstance().removeListener(listener);
        assertNotNull(failed.get());
        assertEquals(HomeMvPublishTask.ERROR_MSG_EXPORTING, failed.get().message);
        assertTrue(failed.get().isFatalError());
    }
}
