package com.taobao.taobao.scancode.gateway.util;

import android.graphics.Bitmap;

import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;
import com.taobao.taobao.scancode.v2.result.MaResult2;

/**
 * The album's flow: reads a code from a picture the user picked.
 */
public class AlbumDecodeFlow extends ScanFlow {
    /** Every kind of code the decoder knows. */
    private static final int ALL_TYPES = -1;

    public AlbumDecodeFlow(String name, ScancodeController controller) {
        super(name, controller);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T decode(KakaLibImageWrapper imageWrapper) {
        if (!(imageWrapper instanceof FromAlbumImageWrapper)) {
            return null;
        }
        return (T) decodeBitmap(((FromAlbumImageWrapper) imageWrapper).bitmap);
    }

    static MaResult2 decodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return QrAndBarFlow.toMaResult2(MaAnalyzeAPI.decode(bitmap, ALL_TYPES));
    }
}
