// Stand-in for com.taobao.android.detail.core.utils.ocr.OcrManager, a class that the first commit uses and holds in no file of its package, written from its callers: The detail page's picture-text (OCR) manager that BaseOcrSubscriber's subclasses make (no caller reads a member of it).
package com.taobao.android.detail.core.utils.ocr;

/** The detail page's picture-text (OCR) manager that BaseOcrSubscriber's subclasses make (no caller reads a member of it). */
public class OcrManager {
}
