// Stand-in for the scan SDK's code generator (com.alipay.ma.encode.MaGenerator), written from MaEncodeAPI: draws the request's text as a QR code with ZXing.
package com.alipay.ma.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alipay.ma.encode.InputParameters.MaEncodeInputParameters;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class MaGenerator {
    /** The code's picture, or null when there is no text or it can't be encoded. */
    public static Bitmap facade(MaEncodeInputParameters parameters) {
        if (parameters == null || parameters.contents == null || parameters.contents.isEmpty()) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(parameters.contents, BarcodeFormat.QR_CODE, parameters.width, parameters.height);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
