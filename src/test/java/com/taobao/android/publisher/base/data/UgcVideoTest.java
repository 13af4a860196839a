package com.taobao.android.publisher.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UgcVideoTest {

    @Test
    public void anUploadedVideoKeepsItsRemotePathAndContentIdThroughAParcel() {
        UgcVideo video = new UgcVideo();
        video.remotePath = "https://cdn.example/v.mp4";
        video.contentVideoId = "42";
        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UgcVideo copy = UgcVideo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertFalse(copy.isLocalFile());
        assertEquals("42", copy.contentVideoId);
    }
}
