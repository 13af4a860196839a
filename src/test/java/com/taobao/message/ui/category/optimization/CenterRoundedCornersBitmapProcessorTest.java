package com.taobao.message.ui.category.optimization;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CenterRoundedCornersBitmapProcessorTest {

    @Test
    public void scalesToCoverTheTargetAndNamesItsShape() {
        CenterRoundedCornersBitmapProcessor processor = new CenterRoundedCornersBitmapProcessor(80, 100, 8,
                CenterRoundedCornersBitmapProcessor.CornerType.TOP);
        // a tall source is scaled to the target's width; the result keeps the scaled height
        Bitmap tall = processor.process("k", Bitmap::createBitmap, Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888));
        assertEquals(80, tall.getWidth());
        assertEquals(240, tall.getHeight());
        // a wide source is scaled to the target's height
        Bitmap wide = processor.process("k", Bitmap::createBitmap, Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        assertEquals(200, wide.getWidth());
        assertEquals(100, wide.getHeight());
        assertEquals("W80$H100$R8$P1", processor.getName());
    }
}
