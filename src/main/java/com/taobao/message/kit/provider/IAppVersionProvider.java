package com.taobao.message.kit.provider;

/**
 * Tells whether the app is a test build.
 */
public interface IAppVersionProvider {
    boolean isTestVersion();
}
