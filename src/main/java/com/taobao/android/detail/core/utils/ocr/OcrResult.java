package com.taobao.android.detail.core.utils.ocr;

import java.io.Serializable;

/**
 * The picture text recognition's result that the detail page's OCR events carry (`OcrFlagParam`, `OcrFlagParamHolder`). No caller reads its fields, so it holds none.
 */
public class OcrResult implements Serializable {
}
