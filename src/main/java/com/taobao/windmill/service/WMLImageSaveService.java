package com.taobao.windmill.service;

/** The host's service that saves a page's picture to the album. */
public interface WMLImageSaveService {
}
