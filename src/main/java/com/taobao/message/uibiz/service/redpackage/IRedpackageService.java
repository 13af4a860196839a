package com.taobao.message.uibiz.service.redpackage;

import android.content.Context;

import com.taobao.message.service.inter.Target;

/**
 * 红包服务
 */
public interface IRedpackageService {
    /**
     * 获取当前设置的appid
     */
    String getAppId();

    /**
     * 跳转领取红包页面
     * @param sendId 唯一ID
     * @param title 领取时展示的title
     * @param requestCode 跳转使用的requestCode
     */
    void startOpenRedpackageActivity(Context context, String sendId, String title, int requestCode);

    /**
     * 跳转发红包页面
     */
    void startSendRedpackage(Context context, String receiverName, String receiverId, Target target, String type, String amount);

    /**
     * 领取红包
     * @param sendId 唯一ID
     * @param orderId 订单ID
     */
    void startGetRedpackage(Context context, String sendId, String tokenId, String orderId, String cCode, String type, String vm);

    /**
     * 获取ccode
     */
    String getCcode(Target target, String type);

    /**
     * 返回红包的订单类型，即type参数
     */
    String getFinalSubtype(String type);

    /**
     * 设置appid
     */
    IRedpackageService setAppid(String appid);

    /**
     * 跳转我的红包页面
     */
    void startMyRedpackageActivity(Context context);

    /**
     * 跳转红包帮助中心
     */
    void startRedpackageHelpActivity(Context context);
}
