package com.taobao.taobao.scancode.gateway.util;

import android.graphics.YuvImage;

import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.common.result.MaResult;
import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;
import com.taobao.taobao.scancode.v2.result.MaResult2;
import com.taobao.taobao.scancode.v2.result.MaType;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview's flow: reads the QR codes and barcodes of the kinds the controller scans for in
 * the frame's centre square.
 */
public class QrAndBarFlow extends ScanFlow {
    private final ScancodeController controller;

    public QrAndBarFlow(String name, ScancodeController controller) {
        super(name, controller);
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T decode(KakaLibImageWrapper imageWrapper) {
        YuvImage image = imageWrapper.getYuvImage();
        if (image == null) {
            return null;
        }
        List<com.taobao.ma.common.result.MaType> types = new ArrayList<>();
        MaType[] scanned = controller.maTypes == null ? MaType.values() : controller.maTypes;
        for (MaType type : scanned) {
            com.taobao.ma.common.result.MaType sdkType = toSdkType(type);
            if (sdkType != null) {
                types.add(sdkType);
            }
        }
        MaResult result = MaAnalyzeAPI.decode(image, computeRect(image.getWidth(), image.getHeight()),
                types.toArray(new com.taobao.ma.common.result.MaType[0]));
        return (T) toMaResult2(result);
    }

    /** The decoder's kind of a kind the page scans for, or null when it reads no such kind. */
    static com.taobao.ma.common.result.MaType toSdkType(MaType type) {
        for (com.taobao.ma.common.result.MaType sdkType : com.taobao.ma.common.result.MaType.values()) {
            if (sdkType.name().equals(type.name())) {
                return sdkType;
            }
        }
        return null;
    }

    /** A decoder's result as the page's result, or null when no code was read. */
    static MaResult2 toMaResult2(MaResult result) {
        if (result == null || result.getType() == null) {
            return null;
        }
        for (MaType type : MaType.values()) {
            if (type.name().equals(result.getType().name())) {
                return new MaResult2(type, result.getText());
            }
        }
        return null;
    }
}
