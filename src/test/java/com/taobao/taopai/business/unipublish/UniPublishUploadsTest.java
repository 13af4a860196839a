package com.taobao.taopai.business.unipublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.module.upload.UploaderTaskException;
import com.taobao.taopai.business.request.DataService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The publish page's uploads: a picture already on the server is not sent again; a new one goes to the uploader. */
@RunWith(RobolectricTestRunner.class)
public class UniPublishUploadsTest {

    @Test
    public void aPictureAlreadyOnTheServerIsPublishedByItsUrlWithoutAnUpload() {
        Image picture = new Image();
        picture.setPath("https://img.example.com/a.jpg");
        ArrayList<Image> images = new ArrayList<>();
        images.add(picture);
        UniPublishFeedJson feed = new UniPublishFeedJson.Builder()
                .setDataService(new DataService())
                .setImages(images)
                .setDesc("desk")
                .build();
        List<String> published = new ArrayList<>();

        boolean started = feed.create(new UniPublishFeedJson.ResultCallback() {
            @Override
            public void onSuccess(String feedJson) {
                published.add(feedJson);
            }

            @Override
            public void onFailure(Throwable e) {
                published.add("failed: " + e);
            }
        });

        assertTrue(started);
        assertEquals(1, published.size());
        assertTrue(published.get(0), published.get(0).contains("https://img.example.com/a.jpg"));
        assertEquals("https://img.example.com/a.jpg", picture.getPath());
    }

    @Test
    public void aLocalPictureGoesToTheUploaderAndItsFailureEndsTheUpload() {
        TestObserver<com.uploader.export.e> upload = new DataService().sendImage("/sdcard/DCIM/a.jpg", new TestObserver<Integer>()).test();

        shadowOf(Looper.getMainLooper()).idle();

        upload.assertNoValues();
        upload.assertError(UploaderTaskException.class);
    }
}
