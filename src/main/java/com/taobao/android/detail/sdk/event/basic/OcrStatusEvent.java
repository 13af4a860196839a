/*
 * Reports an OCR result and whether OCR is enabled, as event 27001.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.taobao.android.detail.sdk.utils.ocr.OcrResult;
import com.taobao.android.trade.event.Event;

/**
 * Ocr 状态通知事件
 */
public class OcrStatusEvent implements Event {

    @Override
    public Object getParam() {
        return describeEnabled();
    }

    public OcrResult ocrResult;
    public boolean enabled = false;

    public OcrStatusEvent(OcrResult orcResult, boolean enable) {
        this.ocrResult = orcResult;
        this.enabled = enable;
    }

    @Override
    public int getEventId() {
        return 27001;
    }

    /**
     * Renders the flag as "true" or "false"; getParam returns this string, not the result object.
     */
    public String describeEnabled() {
        return new Boolean(enabled).toString();
    }
}
