package com.alibaba.mobileim.vchat.presenter;

/**
 * Told by VideoChatGoodsPresenter the goods that a link sent in the video call points to, once
 * its details have been fetched.
 */
public interface VideoChatGoodsListener {
    void onGoodsUpdate(String title, String price, String picUrl, String content);
}
