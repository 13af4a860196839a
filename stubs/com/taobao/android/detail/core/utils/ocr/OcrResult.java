// Stand-in for the detail SDK's com.taobao.android.detail.core.utils.ocr.OcrResult: the picture text recognition's result that the detail page's OCR events carry (OcrFlagParam, OcrFlagParamHolder); no caller reads its fields, so it holds none.
package com.taobao.android.detail.core.utils.ocr;

import java.io.Serializable;

public class OcrResult implements Serializable {
}
