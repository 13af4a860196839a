package com.alibaba.mobileim.ui.videochat.custom;

import android.content.Context;
import android.content.Intent;

import com.taobao.message.kit.callback.CallBack2;

/**
 * Host hooks for the video chat UI. They are registered with
 * VideoChatCustomManager.registerVideoChatCustomOperation and cleared by its recycle.
 * getVideoResolution must return one of the IntArtcVideoResolutionType values, 0 to 5. A larger
 * value means a higher resolution: 0 is 180P and 5 is 720P.
 */
public interface VideoChatCustomOperation {

    /**
     * 打开淘宝Url
     *
     * @param url url
     * @return true表示成功调用，false表示失败
     */
    boolean clickTaobaoItemUrl(String url);

    /**
     * 自定义通知，用于自定义显示通知消息
     * @param notificationId notification ID
     * @param intent         notification中pendingIntent的参数
     * @param title          notification 标题
     * @param content        notification 内容
     */

    void showCustomNotification(int notificationId, Intent intent, String title, String content);

    /**
     * 是否自定义接收方式
     * @return true表示自定义
     */
    boolean enableCustomRecevicing();

    /**
     * 获取app key
     */
    String getAppKey();

    /**
     * 是否支持美颜功能
     * @return 设置为true 则支持各类美颜功能按钮
     * 否则不做美颜按钮显示
     */
    boolean supportBeauty();

    /**
     * 是否使用ACCS 消息推送服务
     * @return 返回true使用 false不使用
     */
    boolean supportAccs();

    /**
     * 是否自定义通知
     * @return true 表示自定义
     */
    boolean enableCustomNotification();

    /**
     * 设置画质
     * @return 画质，取值见 IntArtcVideoResolutionType
     */
    int getVideoResolution();

    /**
     * 默认Android app icon 的资源id
     * @return app icon 资源Id
     */
    int getAppIconResId();

    /**
     * This is separate from IVideoChatCustomService.isForeground, and each interface answers
     * through its own implementation.
     */
    boolean isForeground();
    /**
     * 是否禁用默认视频窗口，用于二次开发，展示自己的视频窗口
     */
    boolean disableDefaultVideo();

    /**
     * 获取当前环境
     * @return 环境类型
     */
    int getEnvironment();

    /**
     * 请求权限
     */
    void requestCustomPermission(final Context context, final String[] permissions, final String toastStr, final CallBack2 callback);

    void setChatNick(String nick);

    /**
     * 是否使用视频悬窗功能
     */
    boolean enableVideoWindowModel();

    /**
     * 分辨率类型
     */
    public interface IntArtcVideoResolutionType{
        /**
        *  视频分辨率 180P
        */
        int ARTC_VIDEO_RESOLUTION_180P = 0;

        /**
         *  视频分辨率 270P
         */
        int ARTC_VIDEO_RESOLUTION_270P = 1;

        /**
         *  视频分辨率 288P
         */
        int ARTC_VIDEO_RESOLUTION_288P = 2;

        /**
         *  视频分辨率 360P
         */
        int ARTC_VIDEO_RESOLUTION_360P = 3;

        /**
        *  视频分辨率 368P
        */
        int ARTC_VIDEO_RESOLUTION_368P = 4;

        /**
        *  视频分辨率 720P
        */
        int ARTC_VIDEO_RESOLUTION_720P = 5;
    };

}
