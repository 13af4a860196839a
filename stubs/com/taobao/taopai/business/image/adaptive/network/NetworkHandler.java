// Stand-in for com.taobao.taopai.business.image.adaptive.network.NetworkHandler, an interface that the first commit uses and holds in no file of its package, written from its callers: The network client the image editor's services are handed: it turns the server's responses into ImageResponse.
package com.taobao.taopai.business.image.adaptive.network;

/**
 * The network client the image editor's services are handed: it turns the server's responses
 * into ImageResponse.
 */
public interface NetworkHandler {
}
