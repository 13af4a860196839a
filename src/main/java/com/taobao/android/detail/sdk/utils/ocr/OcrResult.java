package com.taobao.android.detail.sdk.utils.ocr;

import java.io.Serializable;

/**
 * The picture text recognition's result that the detail SDK's `OcrStatusEvent` carries. No caller reads its fields, so it holds none.
 */
public class OcrResult implements Serializable {
}
