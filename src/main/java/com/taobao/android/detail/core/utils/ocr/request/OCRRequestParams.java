package com.taobao.android.detail.core.utils.ocr.request;

import java.io.Serializable;

/**
 * The OCR request's params: the mtop API and version that {@link OCRMtopRequestClient} reads
 * (written from its reads).
 */
public class OCRRequestParams implements Serializable {
    public String apiName;
    public String version;
}
