/*
 * Routes a decoded scan to a BarcodeProcessor built from the same controller, and can also hand
 * the result to a preset Intent instead. handle logs a tracking event, passes MaResult2 results to
 * the processor and restarts the preview for any other type. It returns false in every case, so
 * callers never treat it as having taken over the result flow.
 */
package com.taobao.taobao.scancode.gateway.util;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.taobao.taobao.scancode.barcode.util.BarcodeProcessor;
import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;
import com.taobao.taobao.scancode.v2.result.MaResult2;

import app.core.PageTracker2;

public class BarcodeResultHandler extends ResultHandler {
    private BarcodeProcessor barcodeProcessor;

    public BarcodeResultHandler(PreviewCallbacks controller, FragmentActivity activity, Intent intent, boolean finishOnSuccess) {
        super(controller, activity, intent, finishOnSuccess);
        this.barcodeProcessor = new BarcodeProcessor(controller);
    }

    @Override
    public <T> boolean handle(T decodeResult, KakaLibImageWrapper source) {
        PageTracker2.getInstance().track("decode_processor_default");
        if (barcodeProcessor != null) {
            if (decodeResult instanceof MaResult2) {
                barcodeProcessor.process(activity, (MaResult2) decodeResult);
            } else {
                controller.startPreview();
            }
        }
        return false;
    }

    /**
     * launch the result intents
     * @return whether the intent has been launched
     */
    public boolean launchIntent(MaResult2 result2) {
        // Any exception, including one from a null result2 or a null intent field, is swallowed
        // and reported as false, so callers fall back to their normal handling.
        try {
            intent.putExtra("type", result2.getType());
            intent.putExtra("strCode", result2.getText());
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean handleError(Throwable error) {
        return false;
    }
}
