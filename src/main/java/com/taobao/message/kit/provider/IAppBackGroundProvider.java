package com.taobao.message.kit.provider;

/**
 * Tells whether the app is in the background.
 */
public interface IAppBackGroundProvider {
    boolean isAppBackGround();
}
