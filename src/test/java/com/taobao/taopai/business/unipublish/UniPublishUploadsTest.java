package com.taobao.taopai.business.unipublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.module.upload.UploaderTaskException;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.location.LocationInfo;
import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;

import java.util.ArrayList;
import java.util.Collections;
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

    private static List<String> publish(UniPublishFeedJson.Builder builder) {
        List<String> published = new ArrayList<>();
        assertTrue(builder.setDataService(new DataService()).setDesc("desk").build().create(new UniPublishFeedJson.ResultCallback() {
            @Override
            public void onSuccess(String feedJson) {
                published.add(feedJson);
            }

            @Override
            public void onFailure(Throwable e) {
                published.add("failed: " + e);
            }
        }));
        assertEquals(1, published.size());
        return published;
    }

    private static ArrayList<Image> pictures(int count) {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            Image picture = new Image();
            picture.setPath("https://img.example.com/" + i + ".jpg");
            images.add(picture);
        }
        return images;
    }

    @Test
    public void ninePicturesArePublishedTogether() {
        String feed = publish(new UniPublishFeedJson.Builder().setImages(pictures(9))).get(0);
        assertTrue(feed, feed.contains("https://img.example.com/9.jpg"));
    }

    @Test
    public void thePlaceAndTheGoodsGoWithPicturesAlreadyOnTheServer() {
        LocationInfo place = new LocationInfo();
        place.name = "West Lake";
        OnionSelectGood good = new OnionSelectGood();
        good.setItemId("4242");
        String feed = publish(new UniPublishFeedJson.Builder().setImages(pictures(1))
                .setLocationInfo(place).setGoods(Collections.singletonList(good))).get(0);
        assertTrue(feed, feed.contains("West Lake"));
        assertTrue(feed, feed.contains("4242"));
    }

    @Test
    public void aRetriedVideoWhoseUploadIsCachedIsPublishedWithItsFileId() {
        UniPublishFeedJson.Builder builder = new UniPublishFeedJson.Builder()
                .setVideoFilePath("/sdcard/DCIM/v.mp4")
                .setVideoCoverUrl("https://img.example.com/cover.jpg");
        // the first try uploaded the video, whose file id the builder keeps for the retry
        UniPublishFeedJson.Builder.getUploadLruCache(builder).put("/sdcard/DCIM/v.mp4", "file-7");
        String feed = publish(builder).get(0);
        assertTrue(feed, feed.contains("\"fileId\":\"file-7\""));
        assertTrue(feed, feed.contains("https://img.example.com/cover.jpg"));
    }

    @Test
    public void aLocalPictureGoesToTheUploaderAndItsFailureEndsTheUpload() {
        TestObserver<com.uploader.export.e> upload = new DataService().sendImage("/sdcard/DCIM/a.jpg", new TestObserver<Integer>()).test();

        shadowOf(Looper.getMainLooper()).idle();

        upload.assertNoValues();
        upload.assertError(UploaderTaskException.class);
    }
}
