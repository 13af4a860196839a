/*
 * Mutable holder for login inputs: user id, password and its WxConstant type, channel and server
 * type, version, extra data and custom attributes. Callers fill it through setters and pass it to
 * ILoginService.login, and any field left unset keeps the default declared here.
 */
package com.taobao.message.account.bc.login;

import com.alibaba.mobileim.common.WxConstant;

import java.util.Map;

/**
 * 登录信息
 */
public class LoginParam {

    /**
     * tcms channel
     */
    public static final int CHANNEL_TCMS = 1;

    /**
     * tcp channel
     */
    public static final int CHANNEL_TCP = 2;

    /**
     * The only server type constant declared here; mServerType starts with this value.
     */
    public static final int SERVER_TYPE_WANGXIN = 0;


    //登录用户id
    private String loginUserId = "";
    //登录密码
    private String mPassword = "";
    //密码类型
    private WxConstant.WXPwdType mPwdType = WxConstant.WXPwdType.password;
    //TCP通道类型
    private int mTcpChannelType = CHANNEL_TCP;
    //服务器类型，默认为0
    private int mServerType = SERVER_TYPE_WANGXIN;
    //当前版本号
    private String mImVersion;
    //扩展部分
    private String mExtraData;
    //APP内部定制属性
    private Map<String, String> mAttrs;


    /**
     * Starts as an empty string rather than null, as the password does; setLoginUserId stores any
     * value given, including null.
     */
    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String mLoginUserId) {
        loginUserId = mLoginUserId;
    }


    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public WxConstant.WXPwdType getPwdType() {
        return mPwdType;
    }

    public void setPwdType(WxConstant.WXPwdType mPwdType) {
        this.mPwdType = mPwdType;
    }

    /**
     * Defaults to CHANNEL_TCP, which is 2. setTcpChannelType accepts any int and does not check it
     * against CHANNEL_TCMS or CHANNEL_TCP.
     */
    public int getTcpChannelType() {
        return mTcpChannelType;
    }

    public void setTcpChannelType(int mTcpChannelType) {
        this.mTcpChannelType = mTcpChannelType;
    }

    public int getServerType() {
        return mServerType;
    }

    public void setServerType(int mServerType) {
        this.mServerType = mServerType;
    }

    /**
     * This field has no default, so it is null until setImVersion is called; the same holds for
     * the extra data and the attribute map.
     */
    public String getImVersion() {
        return mImVersion;
    }

    public void setImVersion(String mImVersion) {
        this.mImVersion = mImVersion;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public void setExtraData(String mExtraData) {
        this.mExtraData = mExtraData;
    }

    public Map<String, String> getAttrs() {
        return mAttrs;
    }

    /**
     * Stores the caller's map reference rather than a copy, so later changes to that map show up
     * here.
     */
    public void setAttrs(Map<String, String> mAttrs) {
        this.mAttrs = mAttrs;
    }
}
