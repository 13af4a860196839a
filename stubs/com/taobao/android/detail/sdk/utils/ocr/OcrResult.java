// Stand-in for the detail SDK's com.taobao.android.detail.sdk.utils.ocr.OcrResult: the picture text recognition's result that OcrStatusEvent carries; no caller reads its fields, so it holds none.
package com.taobao.android.detail.sdk.utils.ocr;

import java.io.Serializable;

public class OcrResult implements Serializable {
}
