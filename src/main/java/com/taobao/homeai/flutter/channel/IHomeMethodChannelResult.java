/*
 * Serializable result holder for method-channel calls, holding a status code, a message and a
 * payload. It is built either from raw strings or from a MethodChannelCode whose code and msg are
 * copied in. The SUCCESS, FAIL and THREAD_FAIL instances are shared. Their fields are public and
 * mutable, so changing one changes it for every user.
 */
package com.taobao.homeai.flutter.channel;

import com.taobao.homeai.flutter.enums.MethodChannelCode;

import java.io.Serializable;

public class IHomeMethodChannelResult implements Serializable {
    // method channel结果状态码
    public String retCode;

    // method channel结果描述文案
    public String retMsg;

    // method channel接口返回值
    public Object result;


    // 定义常量
    public static final IHomeMethodChannelResult SUCCESS = new IHomeMethodChannelResult(MethodChannelCode.SUCCESS);
    public static final IHomeMethodChannelResult FAIL = new IHomeMethodChannelResult(MethodChannelCode.FAIL);
    public static final IHomeMethodChannelResult THREAD_FAIL = new IHomeMethodChannelResult(MethodChannelCode.THREAD_FAIL);


    /**
     * All fields stay null, so isSuccess returns false.
     */
    public IHomeMethodChannelResult() {

    }

    /**
     * 是否调用成功
     */
    public boolean isSuccess() {
        // Case-insensitive match against the SUCCESS code; calling equalsIgnoreCase on that code
        // means a null retCode yields false instead of throwing.
        return MethodChannelCode.SUCCESS.code.equalsIgnoreCase(retCode);
    }

    /**
     * 构造方法，指定{@link #retCode}
     *
     * @param retCode 结果码
     */
    public IHomeMethodChannelResult(String retCode) {
        this.retCode = retCode;
    }

    public IHomeMethodChannelResult(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public IHomeMethodChannelResult(MethodChannelCode resultCode) {
        // Unlike the one-string constructor, this also fills retMsg.
        setMethodChannelCode(resultCode);
    }


    /**
     * 使用MethodChannelCode设置retCode和retMsg
     *
     * @param channelResultCode method channel返回结果
     */
    public void setMethodChannelCode(MethodChannelCode channelResultCode) {
        // A null channelResultCode throws NullPointerException here.
        this.retCode = channelResultCode.code;
        this.retMsg = channelResultCode.msg;
    }
}
