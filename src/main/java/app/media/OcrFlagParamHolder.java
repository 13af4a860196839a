/*
 * Pairs an OcrResult with an enabled flag. getParam returns the flag as the text "true" or "false"
 * through toText, so the OcrResult is reachable only through its public field.
 */
package app.media;

import com.taobao.android.detail.core.utils.ocr.OcrResult;

/**
 * 携带param传递的event。
 */
public class OcrFlagParamHolder extends BaseEvent {

    public boolean enabled = false;
    public OcrResult ocrResult;

    public OcrFlagParamHolder(OcrResult ocrResult, boolean enabled) {
        this.ocrResult = ocrResult;
        this.enabled = enabled;
    }

    @Override
    public Object getParam() {
        return toText();
    }

    public String toText() {
        return new Boolean(enabled).toString();
    }
}
