package com.taobao.taopai.business.module.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.taobao.taopai.business.util.UploadErrorMessages;
import com.uploader.export.e;
import com.uploader.export.g;
import com.uploader.export.l;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An upload as the data service starts it: the uploader's answer reaches the Single through UploadEmitter. */
@RunWith(RobolectricTestRunner.class)
public class UploadEmitterTest {

    @Test
    public void anImageUploadThatFailsEndsInTheUploaderErrorWithItsType() {
        g uploader = l.a();
        UploadRequest request = UploadRequest.imageRequestBuilder().setFilePath("/sdcard/cover.jpg").build();
        PublishSubject<Integer> progress = PublishSubject.create();

        TestObserver<e> result = Single.<e>create(emitter ->
                uploader.uploadAsync(request, new UploadEmitter(uploader, request, emitter, progress, 1), new Handler(Looper.getMainLooper())))
                .test();
        shadowOf(Looper.getMainLooper()).idle();

        result.assertError(UploaderTaskException.class);
        UploaderTaskException error = (UploaderTaskException) result.errors().get(0);
        assertEquals(1, error.type);
        assertEquals("NETWORK_ERROR", error.error.a);
        // an image upload's failure has its own tip; other kinds have none
        assertEquals(UploadErrorMessages.DEFAULT_IMG_UPLOAD_ERROR_TIP, UploadErrorMessages.getUploadErrorMessage(error));
        assertEquals(null, UploadErrorMessages.getUploadErrorMessage(new UploaderTaskException(error.error, 0)));
    }
}
