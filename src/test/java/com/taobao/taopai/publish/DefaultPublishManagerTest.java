package com.taobao.taopai.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.taobao.taopai.api.publish.PublishEvent;
import com.taobao.taopai.api.publish.PublishRequest;
import com.taobao.taopai.api.publish.PublishService;
import com.taobao.taopai.workspace.app.ServiceHostService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.media.PublishModule;
import io.reactivex.observers.TestObserver;

/**
 * The publisher the publish module provides: it binds the workspace's service host for the publish
 * manager, and a publish job uploads each of its files; with no upload server the job ends failed,
 * with the uploader's error.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultPublishManagerTest {

    @Test
    public void aJobWhoseUploadFailsEndsFailedWithTheUploadersError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, ServiceHostService.class).setAction(ServiceHostService.ACTION_BIND_PUBLISH_MANAGER);
        IBinder binder = Robolectric.buildService(ServiceHostService.class, bind).create().get().onBind(bind);
        assertNotNull(binder);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, ServiceHostService.class), binder);

        PublishService publisher = PublishModule.providePublisher(app);
        File file = File.createTempFile("cover", ".jpg", app.getCacheDir());
        PublishRequest request = new PublishRequest().setSummary("tp_test");
        request.addItem().setPath(file).setName("cover.jpg");

        TestObserver<PublishEvent> job = new TestObserver<>();
        publisher.publish(request).subscribe(job);
        shadowOf(Looper.getMainLooper()).idle();

        job.assertComplete();
        List<PublishEvent> updates = job.values();
        PublishEvent last = updates.get(updates.size() - 1);
        assertEquals(-1, last.getState());
        assertEquals("NETWORK_ERROR", last.getError().code);
        assertEquals(1, last.getItems().size());
        publisher.close();
    }
}
