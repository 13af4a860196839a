package com.taobao.taopai.business.image.adaptive.network;

/**
 * Told the image editor's server responses once converted.
 */
public interface ResponseListener {
}
