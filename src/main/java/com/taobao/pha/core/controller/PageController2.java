package com.taobao.pha.core.controller;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * 控制容器或容器中页面跳转
 */
public interface PageController2 {

    /**
     * 打开子页面
     *
     * @param uri 子页面配置的pageName，子页面路由会依据pageName在 manifest中路由对应的页面信息进行跳转
     * @return 跳转成功返回true，跳转失败返回false
     */
    boolean openUrl(@NonNull String uri);

    /**
     * 页面是否在运行中(可见)
     */
    boolean isSubPageActive();

    /**
     * 页面是否是已经结束状态(不可见)
     */
    boolean isDestroyed();

    /**
     * Returns a success flag, like openUrl.
     */
    boolean attachFragment(Fragment fragment);

    /**
     * 获取真正所有可用的子页面的数量
     */
    int getPageCount();

    /**
     * Separate from getPageCount, which counts only sub-pages that are actually usable.
     */
    int getSubPageCount();

    /**
     * 应用是否经历降级
     */
    boolean isDowngraded();

    /**
     * Counterpart of isDowngraded: reports a count rather than a flag.
     */
    int getDowngradeCount();

    /**
     * @param force true:不走降级逻辑
     * @param type 降级类型，由调用方确定
     */
    boolean tryDowngrade(@NonNull Uri launchURL, Boolean force, DowngradeType type);

    boolean isLaunched();
    /**
     * 获取应用的启动时间
     */
    long getLaunchTime();
}
