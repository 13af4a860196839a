package com.taobao.windmill.service;

/** The host's image service, as the mini-app kernel looks it up. */
public interface ImageService {
}
