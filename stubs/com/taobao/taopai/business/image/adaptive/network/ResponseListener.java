// Stand-in for com.taobao.taopai.business.image.adaptive.network.ResponseListener, an interface that the first commit uses and holds in no file of its package, written from its callers: Told the image editor's server responses once converted.
package com.taobao.taopai.business.image.adaptive.network;

/**
 * Told the image editor's server responses once converted.
 */
public interface ResponseListener {
}
