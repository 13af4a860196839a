/*
 * Holds the credentials and options for one login as mutable fields, with every string field
 * preset to an empty string and the password type and channel given defaults. Callers fill it
 * through the setters before the login is started. setWxVersion also hands the version to
 * WxNetLoginUtil, and getLoginUserId falls back to an id the caller passes in when none was
 * stored. toString reports only the password type, the app id, the version and the channel name.
 */
package com.alibaba.mobileim.account;

import android.text.TextUtils;

import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

import java.util.Map;

/**
 * 登录所需参数
 *
 */
public class WxLoginParam {
    public static final int ACCOUNTTYPE_WANGXIN = 0;

    // tcms多机种，tcp单机种
    public static final int CHANNEL_TCMS = 1; // 通道类型--TCMS(多机情)
    public static final int CHANNEL_TCP = 2; // 通道类型--TCP(单机情)

    private static final String TAG = "LoginParam";
    // 登录附加属性
    private Map<String, String> mAttrs;

    // 用户账号
    private String loginUserId = "";

    // 登录密码
    private String mPassword = "";
    // 登录token
    private String mToken = "";

    // 密码类型
    private WxConstant.WXPwdType mPwdType = WxConstant.WXPwdType.password;
    // sso参数
    private String mSsoParam = "";
    // 权限码登录的 sessionId
    private String mSessionId = "";
    // 权限码登录的 secret
    private String mSecret = "";
    // 权限码
    private String mAuthCode = "";
    // 权限码地址
    private String mAuthUrl = "";
    // IM版本号
    private String mWxVersion = "";
    // 可选, 业务extra登录数据
    private String mExtraData = "";
    // 通道类型，默认TCMS(多机情)
    private int mTCPChannelType = CHANNEL_TCMS;

    // 用户账号类型，ACCOUNTTYPE_WANGXIN：旺信
    private int mAccountType = ACCOUNTTYPE_WANGXIN;
    public String mClientId = "";


    public Map<String, String> getAttrs() {
        return mAttrs;
    }

    public void setAttrs(Map<String, String> attrs) {
        this.mAttrs = attrs;
    }

    public WxConstant.WXPwdType getPwdType() {
        return mPwdType;
    }

    public void setPwdType(WxConstant.WXPwdType pwdType) {
        this.mPwdType = pwdType;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getWxVersion() {
        return mWxVersion;
    }

    /**
     * Besides storing the version on this object, the setter passes it to WxNetLoginUtil, so each
     * call also has an effect outside this parameter object.
     */
    public void setWxVersion(String version) {
        WxNetLoginUtil.setImVersion(version);
        this.mWxVersion = version;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public void setAuthCode(String authCode) {
        this.mAuthCode = authCode;
    }


    public void setSsoParam(String ssoParam) {
        this.mSsoParam = ssoParam;
        // The log line records only that the parameter was set, never its value.
        WxLog.d(TAG, "setSsoParam");
    }

    public String getSsoParam() {
        return mSsoParam;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    public void setAuthUrl(String url) {
        this.mAuthUrl = url;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public String getSecret() {
        return mSecret;
    }

    public void setSecret(String secret) {
        this.mSecret = secret;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public void setExtraData(String extraData) {
        this.mExtraData = extraData;
    }

    public void setTCPChannelType(int tcpChannelType) {
        mTCPChannelType = tcpChannelType;
    }

    public int getTCPChannelType() {
        return mTCPChannelType;
    }

    public int getAccountType() {
        return mAccountType;
    }

    public void setAccountType(int accountType) {
        this.mAccountType = accountType;
    }


    /**
     * Returns the stored id unless it is null or empty, in which case the argument is returned.
     * For example, with nothing stored, getLoginUserId("abc") gives "abc"; after
     * setLoginUserId("u1") it gives "u1" whatever argument is passed.
     */
    public String getLoginUserId(String loginUserId) {
        return TextUtils.isEmpty(this.loginUserId) ? loginUserId : this.loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    @Override
    public String toString() {
        // Reads the app id from SysUtil each time it is called. It leaves out the password, token,
        // secret, auth code and the other credential fields.
        return "mPwdType:" + mPwdType
                + " mAppId:" + SysUtil.getAppId()
                + " mWxVersion:" + mWxVersion
                + " mTCPChannelType:" + ((mTCPChannelType == CHANNEL_TCMS) ? "tcms" : "tcp");
    }
}
