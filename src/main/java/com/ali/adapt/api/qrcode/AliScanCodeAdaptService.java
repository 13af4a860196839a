package com.ali.adapt.api.qrcode;

/**
 * The adapter layer's scan service: starts a scan of the kind the request names; its listener
 * hears the scan's result.
 */
public interface AliScanCodeAdaptService {
    void scan(AliScanCodeRequest request, AliScanCodeResultListener listener);
}
