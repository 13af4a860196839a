// The scan-code SDK's encode client (com.taobao.taobao.scancode.encode.aidlservice.EncodeClient): makes a QR code of a text with ZXing's encoder, on a thread of its own, and tells the callback (the SDK's service, its logo and code styles are not here: the logo url and style type are not drawn).
package com.taobao.taobao.scancode.encode.aidlservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class EncodeClient {
    private static EncodeClient sInstance;

    private EncodeClient() {
    }

    public static synchronized EncodeClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EncodeClient();
        }
        return sInstance;
    }

    /**
     * Encodes code as a QR code of size.size pixels a side (with size.margin modules of margin),
     * then tells callback on the encoder's thread; an empty code or a failed encode is an error.
     */
    public void encode(String logoUrl, final String code, int type, final MaSizeType size, boolean withLogo, final EncodeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (code == null || code.length() == 0) {
                    callback.onError(new EncodeError("empty code"));
                    return;
                }
                try {
                    callback.onSuccess(new BitmapHolder(encode(code, size)));
                } catch (WriterException | IllegalArgumentException e) {
                    callback.onError(new EncodeError(String.valueOf(e.getMessage())));
                }
            }
        }, "scancode-encode").start();
    }

    static Bitmap encode(String code, MaSizeType size) throws WriterException {
        int side = size == null || size.size <= 0 ? 200 : size.size;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, size == null ? 0 : size.margin);
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side, hints);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
