package com.taobao.taopai.business.common.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entry parameters as a link gives them. */
@RunWith(RobolectricTestRunner.class)
public class TaopaiParamsTest {

    @Test
    public void thePhotoRatiosAreTheLinksPictureRatios() {
        // pictures 1:1 only, videos any ratio
        TaopaiParams params = TaopaiParams.from(Uri.parse("http://h5.m.shop.example/taopai/socialrecord.html?biz_scene=social&pic_shot_ratio=1"));
        assertTrue(params.hasAspectPicRatio(2));
        assertFalse(params.hasAspectPicRatio(1));
        assertTrue(params.hasAspectRatio(1));
    }
}
