package com.taobao.taopai.business.module.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upload service, started by its action: its uploads' outcome goes out as broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    private static Intent upload(String filePath, String bizcode) {
        Intent intent = new Intent("com.taobao.taopai.service.upload.video");
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("filePath", filePath);
        intent.putExtra("bizcode", bizcode);
        intent.putExtra("coverImage", "/sdcard/cover.jpg");
        return intent;
    }

    @Test
    public void aVideoUploadWithNoUploadServerIsBroadcastAsAnErrorAndMissingExtrasSendNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // the manifest routes the action to the service
        assertEquals(UploadService.class.getName(),
                app.getPackageManager().resolveService(upload("/sdcard/a.mp4", "ihome"), 0).serviceInfo.name);

        Robolectric.buildService(UploadService.class, upload("/sdcard/a.mp4", null)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        Robolectric.buildService(UploadService.class, upload("/sdcard/a.mp4", "ihome")).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("action_upload_error", sent.get(0).getAction());
        assertTrue(sent.get(0).getStringExtra("param_upload_error_msg").contains("UploaderTaskException"));
        for (Intent intent : sent) {
            assertTrue(!"action_upload_complete".equals(intent.getAction()));
        }
    }
}
