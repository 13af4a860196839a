/*
 * Keeps the login switches and login button texts in static fields that start from built-in
 * defaults. init() fills them from the remote config group ihome_login and registers a listener
 * that refreshes them when that group changes. Callers go through getInstance() and should call
 * init() once; until then every getter returns the default. The instance getters write each value
 * to the WindVane error log before returning it, and the two text getters fall back to string
 * resources when no text has been set.
 */
package com.taobao.homeai.utils;

import android.text.TextUtils;

import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

/**
 * 描述：登录相关的文案，orange配置开关管理类
 */
public class LoginOrangeConfig {

    private static String orangeConfigGroup = "ihome_login";

    private static String requireLoginKey = "requireLogin";
    private static String needVerifyKey = "needVerify";
    private static String whiteListLoginKey = "whiteListLogin";
    private static String requireLoginWelcomeKey = "requireLoginWelcome";
    private static String loginBySsoTextKey = "loginBySsoText";
    /**
     * The remote key name is used exactly as spelled here, so it must match the key stored in the
     * config group.
     */
    private static String loginByMobileTextKey = "loginByMoblieText";

    private static LoginOrangeConfig instance = null;

    // 是否需要登陆
    private static boolean requireLogin = false;
    // 登陆密码是否需要验证
    private static boolean needVerify = true;
    // 是否采用白名单登陆
    private static boolean whiteListLogin = false;
    // 是否需要欢迎语
    private static boolean requireLoginWelcome = true;
    // 账号密码登陆文案
    private static String loginBySsoText = "";
    // 手机号短信登陆文案
    private static String loginByMobileText = "";

    /**
     * Each setter stores its argument in the shared static field and returns it; the update
     * listener below uses them to apply new values.
     */
    public static String setLoginBySsoText(String text) {
        loginBySsoText = text;
        return text;
    }

    public static boolean setLoginRequired(boolean requireLogin) {
        LoginOrangeConfig.requireLogin = requireLogin;
        return requireLogin;
    }

    public static String setLoginByMobileText(String text) {
        loginByMobileText = text;
        return text;
    }

    public static boolean setNeedVerify(boolean needVerify) {
        LoginOrangeConfig.needVerify = needVerify;
        return needVerify;
    }

    public static boolean setWhiteListLogin(boolean whiteListLogin) {
        LoginOrangeConfig.whiteListLogin = whiteListLogin;
        return whiteListLogin;
    }

    public static boolean setRequireLoginWelcome(boolean require) {
        requireLoginWelcome = require;
        return requireLoginWelcome;
    }

    public static String getOrangeConfigGroup() {
        return orangeConfigGroup;
    }

    public static String getRequireLoginKey() {
        return requireLoginKey;
    }

    public static String getNeedVerifyKey() {
        return needVerifyKey;
    }

    public static String getWhiteListLoginKey() {
        return whiteListLoginKey;
    }

    public static String getRequireLoginWelcomeKey() {
        return requireLoginWelcomeKey;
    }

    public static String getLoginBySsoTextKey() {
        return loginBySsoTextKey;
    }

    public static String getLoginByMobileTextKey() {
        return loginByMobileTextKey;
    }

    public static LoginOrangeConfig getInstance() {
        if (instance == null)
            instance = new LoginOrangeConfig();
        return instance;
    }

    private LoginOrangeConfig() {

    }

    public void init() {
        // Reads the group's current values; if the map is null the defaults stay in place, but the
        // listener is still registered.
        Map<String, String> config = OrangeConfig.getInstance().getConfigs(orangeConfigGroup);

        if (config != null) {
            // Any value other than the exact string true, including a missing key, turns this
            // switch off.
            requireLogin = TextUtils.equals(config.get(requireLoginKey), "true");

            // Only an explicit false changes this switch, and no branch sets it back to true, so
            // once turned off it stays off until the process restarts.
            if (TextUtils.equals(config.get(needVerifyKey), "false"))
                needVerify = false;

            whiteListLogin = TextUtils.equals(config.get(whiteListLoginKey), "true");

            if (TextUtils.equals(config.get(requireLoginWelcomeKey), "false"))
                requireLoginWelcome = false;

            // A missing key stores null here; the text getter later replaces null or empty text
            // with the string resource.
            loginBySsoText = config.get(loginBySsoTextKey);

            loginByMobileText = config.get(loginByMobileTextKey);
        }

        OrangeConfig.getInstance().registerListener(new String[]{orangeConfigGroup}, new com.taobao.orange.d() {
            @Override
            public void onConfigUpdate(String group, Map<String, String> configs) {
                // Only updates for the login group are applied; values are re-read from
                // OrangeConfig rather than taken from the callback's map.
                if (getOrangeConfigGroup().equals(group)) {
                    Map<String, String> configs1 = OrangeConfig.getInstance().getConfigs(getOrangeConfigGroup());

                    // Same rules as init(): the switches keyed on true follow each update, while
                    // the ones keyed on false can only be switched off.
                    setLoginRequired(TextUtils.equals(configs1.get(getRequireLoginKey()), "true"));

                    if (TextUtils.equals(configs1.get(getNeedVerifyKey()), "false"))
                        setNeedVerify(false);

                    setWhiteListLogin(TextUtils.equals(configs1.get(getWhiteListLoginKey()), "true"));

                    if (TextUtils.equals(configs1.get(getRequireLoginWelcomeKey()), "false"))
                        setRequireLoginWelcome(false);

                    setLoginBySsoText(configs1.get(getLoginBySsoTextKey()));

                    setLoginByMobileText(configs1.get(getLoginByMobileTextKey()));
                }
            }
        },false);
    }

    public boolean isRequireLogin() {
        android.taobao.windvane.util.WindVaneLog.error("IHomeCommonOrangeUtil","requireLogin:" + requireLogin);
        return requireLogin;
    }

    /**
     * 默认是true，必须验证密码
     * @return true 需要密码，false 不需要密码
     */
    public boolean isNeedVerify() {
        android.taobao.windvane.util.WindVaneLog.error("IHomeCommonOrangeUtil","needVerify:" + needVerify);
        return needVerify;
    }

    public boolean isWhiteListLogin() {
        android.taobao.windvane.util.WindVaneLog.error("IHomeCommonOrangeUtil","whiteListLogin:" + whiteListLogin);
        return whiteListLogin;
    }

    public boolean isRequireLoginWelcome() {
        android.taobao.windvane.util.WindVaneLog.error("IHomeCommonOrangeUtil","requireLoginWelcome:" + requireLoginWelcome);
        return requireLoginWelcome;
    }

    public String getLoginBySsoText() {
        android.taobao.windvane.util.WindVaneLog.error("IHomeCommonOrangeUtil","loginBySsoText:" + loginBySsoText);
        // Empty or null text is replaced by the resource string and cached in the field, so later
        // calls skip the lookup until a config update overwrites it.
        if (TextUtils.isEmpty(loginBySsoText))
            loginBySsoText = AppGlobals.getApplication().getResources().getString(R.string.login_pwd_login);
        return loginBySsoText;
    }

    public String getLoginByMobileText() {
        android.taobao.windvane.util.WindVaneLog.error("IHomeCommonOrangeUtil","loginByMoblieText:" + loginByMobileText);
        if (TextUtils.isEmpty(loginByMobileText))
            loginByMobileText = AppGlobals.getApplication().getResources().getString(R.string.login_mobile_login);
        return loginByMobileText;
    }
}
