package com.taobao.taopai.business.image.adaptive.network;

/**
 * The network client the image editor's services are handed: it turns the server's responses
 * into ImageResponse.
 */
public interface NetworkHandler {
}
