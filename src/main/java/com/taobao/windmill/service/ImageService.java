package com.taobao.windmill.service;

/**
 * The host's image service, as the mini-app kernel looks it up: the host's image loader
 * (WMLImageService) under the name the mini-app's image bridge gives it.
 */
public interface ImageService extends WMLImageService {
}
