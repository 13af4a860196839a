package com.taobao.tao.homepage.launcher.watermark;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The icon-and-text watermark drawn over an image whose link asks for one. */
@RunWith(RobolectricTestRunner.class)
public class TextWaterMarkMakerTest {

    @Test
    public void aConfigWithoutTextColourLeavesTheImageAsItWas() {
        TextWaterMarkMaker maker = new TextWaterMarkMaker(
                JSON.parseObject("{\"direction\":\"3\",\"textSize\":\"10\"}"), RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        maker.drawWaterMarkToBitmap("https://img.example/sofa.jpg?watermark=home", image);
        assertEquals(Color.TRANSPARENT, image.getPixel(1000, 1000));
    }
}
