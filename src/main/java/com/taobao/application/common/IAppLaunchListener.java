package com.taobao.application.common;

/**
 * Hears the launch's technical points, each with its flag.
 */
public interface IAppLaunchListener {
    void onEvent(int technicPoint, int flag);
}
