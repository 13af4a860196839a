package com.taobao.taobao.scancode.gateway.util;

import android.graphics.Rect;
import android.text.TextUtils;

import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;

public abstract class ScanFlow {
    private ResultHandler handler;
    private String name;

    public ResultHandler getHandler() {
        return handler;
    }

    public void setHandler(ResultHandler handler) {
        this.handler = handler;
    }

    private ScancodeController controller;

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "flowNoName";
        }
        return name;
    }

    public ScanFlow() {
    }

    public ScanFlow(String name, ScancodeController controller) {
        this.name = name;
        this.controller = controller;
    }

    /**
     * decode the image
     * @param imageWrapper  the image for decode
     * @param <T> the type of the decode result
     * @return the result of decode
     */
    public abstract <T> T decode(KakaLibImageWrapper imageWrapper);

    /**
     * compute the suggest rect of decode area
     * @param previewWidth  the width of preview
     * @param previewHeight the height of preview
     * @return the scan area rect
     */
    public Rect computeRect(int previewWidth, int previewHeight) {
        int len = Math.min(previewWidth, previewHeight);
        int left;
        len = len / 8 << 3;
        left = Math.max((previewWidth - previewHeight) / 2, 0);
        int top = Math.max((previewHeight - previewWidth) / 2, 0);
        return new Rect(left, top, left + len, top + len);
    }
}
