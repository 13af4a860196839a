// Stand-in for the scan SDK's decoder (com.taobao.ma.analyze.api.MaAnalyzeAPI): its code reader engine is in no file, so no picture or camera frame yields a code; the result parsers handed to it are kept.
package com.taobao.ma.analyze.api;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MaAnalyzeAPI {
    private static final List<Object> sParsers = new CopyOnWriteArrayList<Object>();

    public static void registerResultParser(Object parser) {
        if (!sParsers.contains(parser)) {
            sParsers.add(parser);
        }
    }

    public static MaResult decode(Bitmap bitmap, int types) {
        return null;
    }

    public static MaResult decode(YuvImage image, Rect cropRect, MaType... types) {
        return null;
    }
}
