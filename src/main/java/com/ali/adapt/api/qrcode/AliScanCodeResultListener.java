package com.ali.adapt.api.qrcode;

/**
 * What a scan started through the adapter layer's scan service reports to (the service built here
 * reports nothing to it).
 */
public interface AliScanCodeResultListener {
}
