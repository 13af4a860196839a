package com.taobao.message.uibiz.mediaviewer.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A long-pressed picture offers its QR code's link: the helper reads the code from the file. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeHelperTest {

    private static File png(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void readsTheCodeInAPictureAndNothingInAPlainOne() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("https://m.example.com/shop?id=7", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertEquals("https://m.example.com/shop?id=7", QRCodeHelper.decode(png(code).getAbsolutePath()));

        Bitmap plain = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        assertNull(QRCodeHelper.decode(png(plain).getAbsolutePath()));
    }
}
