/*
 * Holds login switches, the URL route table, a test whitelist and app switches read from Orange
 * remote-config namespaces, and keeps them current. loadOrangeConfig reads four namespaces once
 * into static flags and singleton fields, and falls back to a bundled route JSON when no router
 * value is set. It then registers one listener that re-reads a namespace whenever it changes. Most
 * flags are process-wide statics, while nav beans, whitelist and the red-envelope switch live on
 * the getInstance singleton; the listener updates that captured instance. getNavBeans stays null
 * until loadOrangeConfig has parsed a route table.
 */
package com.taobao.homeai.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.processor.NavBean;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.util.OLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IHomeCommonOrangeUtil {
    /**
     * Despite its name, this holds the raw route JSON from the url_router key of the router
     * namespace, read and written only through getRouterUrl and setRouterUrl. While it is empty,
     * the bundled defaultNavJson is parsed instead.
     */
    private static String opSecNamespace = "";
    private static String loginNamespace = "ihome_login";
    private static String appConfigNamespace = "ihome_app_config";
    private static String opSecStatusNamespace = "OpSecStatusManager";
    private static String urlRouterNamespace = "ihome_url_router";
    private static String requireLoginKey = "requireLogin";
    private static String needVerifyKey = "needVerify";
    private static String needAutoLoginKey = "needAutoLogin";
    private static String whiteListLoginKey = "whiteListLogin";
    private static String requireLoginWelcomeKey = "requireLoginWelcome";
    private static String loginBySsoTextKey = "loginBySsoText";
    private static String loginByMobileTextKey = "loginByMoblieText";
    private static String disableUploadMtopHistoryKey = "disableUploadMtopHistroy";
    private static String enableUploadFailMtopKey = "enableUploadFailMtop2UT";
    private static String callAppRedEnvelopesKey = "callAppRedEnvelopes";
    private static String urlRouterKey = "url_router";
    private static String testWhiteListKey = "TestWhiteList";
    /**
     * These defaults hold until config is read. Within this class, needVerify, needAutoLogin and
     * requireLoginWelcome are only ever set to false, so a later config lacking the literal
     * "false" does not turn them back on. requireLogin, whiteListLogin and the two upload flags
     * follow each read, and anything but exactly "true" (including "TRUE") gives false.
     */
    private static boolean requireLogin = false;
    private static boolean needVerify = true;
    private static boolean whiteListLogin = false;
    private static boolean requireLoginWelcome = true;
    private static boolean disableUploadMtopHistory = false;
    private static boolean enableUploadFailMtop2UT = false;
    private static boolean needAutoLogin = true;
    private static String loginBySsoText = "";
    private static String loginByMobileText = "";
    /**
     * Created on the first getInstance call and reused afterwards. The listener registered in
     * loadOrangeConfig writes into this same instance.
     */
    private static IHomeCommonOrangeUtil orangeUtil;
    /**
     * Replaced by a fresh list on each successful parse. An empty route string leaves the previous
     * list in place.
     */
    private List<NavBean> navBeans = null;
    /**
     * An empty or missing TestWhiteList value keeps the previous array, so it starts and may stay
     * empty.
     */
    private String[] whiteList = new String[0];
    private boolean callAppRedEnvelopes = true;
    /**
     * Bundled route table: a JSON object keyed by route name, whose values each hold an origin and
     * a target with scheme, host, path and query. It is used when the router config gives no
     * value.
     */
    private String defaultNavJson = "{\"detailServing\":{\"origin\":{\"scheme\":\"\",\"host\":\"taobao.com\",\"path\":\"/app/mtb/ihome-app/pages/item-detail\"},\"target\":{\"scheme\":\"ihome\",\"host\":\"m.ihome.com\",\"path\":\"/detail\",\"query\":{\"wh_weex\":\"false\"}}},\"showPicture\":{\"origin\":{\"path\":\"/app/mtb/ihome-app/pages/tags\",\"query\":{\"ignoreClientIntercept\":\"true\"}},\"target\":{\"scheme\":\"ihome\",\"host\":\"m.ihome.com\",\"path\":\"/tomodachi\",\"query\":{\"wh_weex\":\"false\"}}},\"tags\":{\"origin\":{\"path\":\"/app/mtb/ihome-app/pages/tags\",\"query\":{\"ignoreClientIntercept\":\"false\"}},\"target\":{\"scheme\":\"ihome\",\"host\":\"m.ihome.com\",\"path\":\"/tagContent\",\"query\":{\"wh_weex\":\"false\"}}},\"myFollow\":{\"origin\":{\"path\":\"ihome-app/pages/my-follow\"},\"target\":{\"scheme\":\"ihome\",\"host\":\"m.ihome.com\",\"path\":\"/followList\",\"query\":{\"wh_weex\":\"false\"}}},\"myFans\":{\"origin\":{\"path\":\"ihome-app/pages/my-fans\"},\"target\":{\"scheme\":\"ihome\",\"host\":\"m.ihome.com\",\"path\":\"/fansList\",\"query\":{\"wh_weex\":\"false\"}}},\"groupMemberList\":{\"origin\":{\"path\":\"ihome-app/pages/social-circle-members\"},\"target\":{\"scheme\":\"ihome\",\"host\":\"m.ihome.com\",\"path\":\"/groupMemberList\",\"query\":{\"wh_weex\":\"false\"}}}}";

    private IHomeCommonOrangeUtil(){

    }

    public static IHomeCommonOrangeUtil getInstance(){
        if (null == orangeUtil){
            orangeUtil = new IHomeCommonOrangeUtil();
        }
        return orangeUtil;
    }

    /**
     * For each namespace, a null config map skips that whole group and leaves the current values
     * untouched.
     */
    public void loadOrangeConfig(){
        Map<String, String> result = null;
        result = OrangeConfig.getInstance().getConfigs(loginNamespace);
        if (result != null) {
            requireLogin = TextUtils.equals(result.get(requireLoginKey), "true");
            if (TextUtils.equals(result.get(needVerifyKey), "false")) {
                needVerify = false;
            }
            if (TextUtils.equals(result.get(needAutoLoginKey), "false")) {
                needAutoLogin = false;
            }
            whiteListLogin = TextUtils.equals(result.get(whiteListLoginKey), "true");
            if (TextUtils.equals(result.get(requireLoginWelcomeKey), "false")) {
                requireLoginWelcome = false;
            }
            // These can become null when the keys are absent; the text getters then substitute
            // string resources.
            loginBySsoText = result.get(loginBySsoTextKey);
            loginByMobileText = result.get(loginByMobileTextKey);
        }
        result = OrangeConfig.getInstance().getConfigs(urlRouterNamespace);
        if (result != null){
            // If the router map is null, the previous route string is kept. On a first load it is
            // empty, which selects the default table.
            opSecNamespace = result.get(urlRouterKey);
        }
        // Example: with no router value, defaultNavJson is parsed and yields six NavBean entries,
        // one per top-level key. A malformed config string is not caught here.
        parseNavBeans(TextUtils.isEmpty(opSecNamespace) ? defaultNavJson : opSecNamespace);
        result = OrangeConfig.getInstance().getConfigs(opSecStatusNamespace);
        if (result != null){
            parseWhiteList(result.get(testWhiteListKey));
        }
        result = OrangeConfig.getInstance().getConfigs(appConfigNamespace);
        if (result != null){
            String temp = result.get(callAppRedEnvelopesKey);
            // Only the exact value "false" disables the switch. Null or "" gives true, and "0"
            // also gives true.
            callAppRedEnvelopes = (TextUtils.isEmpty(temp) || !"false".equals(temp));
            disableUploadMtopHistory = TextUtils.equals(result.get(disableUploadMtopHistoryKey), "true");
            enableUploadFailMtop2UT = TextUtils.equals(result.get(enableUploadFailMtopKey), "true");
        }
        // A single listener covers all four namespaces and branches on the namespace name. It
        // re-reads the full config map instead of using args.
        OrangeConfig.getInstance().registerListener(new String[]{loginNamespace, urlRouterNamespace,appConfigNamespace,opSecStatusNamespace}, new com.taobao.orange.OConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> args) {
                // 检查namespace是否有意义，是否需要处理
                Map<String, String> result = null;
                if (getLoginNamespace().equals(namespace)) { // 登录配置改变
                    result = OrangeConfig.getInstance().getConfigs(getLoginNamespace());
                    setRequireLogin(TextUtils.equals(result.get(getRequireLoginKey()), "true"));
                    if (TextUtils.equals(result.get(getNeedVerifyKey()), "false")) {
                        setNeedVerify(false);
                    }
                    if (TextUtils.equals(result.get(getNeedAutoLoginKey()), "false")) {
                        setNeedAutoLogin(false);
                    }
                    setWhiteListLogin(TextUtils.equals(result.get(getWhiteListLoginKey()), "true"));
                    if (TextUtils.equals(result.get(getRequireLoginWelcomeKey()), "false")) {
                        setRequireLoginWelcome(false);
                    }
                    setLoginBySsoText(result.get(getLoginBySsoTextKey()));
                    setLoginByMobileText(result.get(getLoginByMobileTextKey()));
                }
                else if (getUrlRouterNamespace().equals(namespace)) { // 路由改变
                    // When a route string is already held, an update is applied only if args
                    // carries fromCache set to "false", so cached notifications do not replace a
                    // loaded table. When nothing is held yet, any update is applied.
                    if(!TextUtils.isEmpty(getRouterUrl())){
                        if (args != null && args.containsKey("fromCache")) {
                            if ("false".equals(args.get("fromCache"))) {
                                result = OrangeConfig.getInstance().getConfigs(namespace);
                                OLog.e("IHomeCommonOrange", "onConfigUpdate", "namespace", namespace, "args", args, "result", result);
                                if (result != null) {
                                    setRouterUrl(result.get(getUrlRouterKey()));
                                    // An empty new value is stored, but parseNavBeans then returns
                                    // early. The previous nav beans stay, and the default table is
                                    // not re-applied.
                                    IHomeCommonOrangeUtil.applyNavConfig(IHomeCommonOrangeUtil.this, getRouterUrl());
                                }
                            }
                        }
                    }else{
                        result = OrangeConfig.getInstance().getConfigs(namespace);
                        OLog.e("IHomeCommonOrange", "onConfigUpdate", "namespace", namespace, "args", args, "result", result);
                        if (result != null) {
                            setRouterUrl(result.get(getUrlRouterKey()));
                            IHomeCommonOrangeUtil.applyNavConfig(IHomeCommonOrangeUtil.this, getRouterUrl());
                        }
                    }

                }else if (getAppConfigNamespace().equals(namespace)){
                    result = OrangeConfig.getInstance().getConfigs(namespace);
                    if (result != null){
                        String temp = result.get(getCallAppRedEnvelopesKey());
                        // Same rule as the initial read: only "false" turns the switch off.
                        IHomeCommonOrangeUtil.setCallAppRedEnvelopes(IHomeCommonOrangeUtil.this, TextUtils.isEmpty(temp) || !"false".equals(temp));
                        setDisableUploadMtopHistory(TextUtils.equals(result.get(getDisableUploadMtopHistoryKey()), "true"));
                        setEnableUploadFailMtop2UT(TextUtils.equals(result.get(getEnableUploadFailMtopKey()), "true"));
                    }
                }else if(getOpSecNamespace().equals(namespace)){
                    result = OrangeConfig.getInstance().getConfigs(namespace);
                    if (result != null){
                        String whiteListStr = result.get(getTestWhiteListKey());
                        IHomeCommonOrangeUtil.applyWhiteList(IHomeCommonOrangeUtil.this, whiteListStr);
                    }
                }
            }
        }, false);
    }

    /**
     * Each top-level value is turned back into JSON text with toString and parsed as a NavBean.
     * The route-name keys are dropped. Null or empty input returns before the list is replaced.
     */
    private void parseNavBeans(String navJson){
        if (TextUtils.isEmpty(navJson)){
            return;
        }
        JSONObject jsonObject = JSON.parseObject(navJson);
        Collection collection = jsonObject.values();
        navBeans = new ArrayList<>();
        for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
            Object navItem = iterator.next();
            navBeans.add(JSON.parseObject(navItem.toString(), NavBean.class));
        }
    }

    private void parseWhiteList(String whiteListStr){
        if (TextUtils.isEmpty(whiteListStr)){
            return;
        }
        // Split is on bare commas with no trimming. "a, b" gives ["a", " b"], and trailing empty
        // entries are dropped, so "a,b," gives ["a", "b"].
        whiteList = whiteListStr.split(",");
    }

    /**
     * The static setters below write the process-wide fields and return the value they just
     * assigned.
     */
    public static String setLoginByMobileText(String text) {
        return loginByMobileText = text;
    }

    public static String setLoginBySsoText(String text) {
        return loginBySsoText = text;
    }

    public static boolean setRequireLoginWelcome(boolean value) {
        return requireLoginWelcome = value;
    }

    public static boolean setWhiteListLogin(boolean value) {
        return whiteListLogin = value;
    }

    public static boolean setNeedAutoLogin(boolean value) {
        return needAutoLogin = value;
    }

    /**
     * Stores a route JSON string, not a namespace name, despite the parameter name.
     */
    public static String setRouterUrl(String namespace) {
        return opSecNamespace = namespace;
    }

    public static boolean setNeedVerify(boolean needVerify) {
        return IHomeCommonOrangeUtil.needVerify = needVerify;
    }

    public static boolean setRequireLogin(boolean require) {
        return requireLogin = require;
    }

    public static boolean setDisableUploadMtopHistory(boolean disableUploadMtopHistory) {
        return IHomeCommonOrangeUtil.disableUploadMtopHistory = disableUploadMtopHistory;
    }

    public static boolean setEnableUploadFailMtop2UT(boolean enableUploadFailMtop2UT) {
        return IHomeCommonOrangeUtil.enableUploadFailMtop2UT = enableUploadFailMtop2UT;
    }

    /**
     * The listener reaches the private parsers on the captured instance through these static
     * wrappers.
     */
    public static void applyNavConfig(IHomeCommonOrangeUtil util,String jsonObject){
        util.parseNavBeans(jsonObject);
    }

    public static void applyWhiteList(IHomeCommonOrangeUtil util, String whiteListStr){
        util.parseWhiteList(whiteListStr);
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are seen by every
     * later caller.
     */
    public String[] getWhiteList(){
        return this.whiteList;
    }

    public static String getLoginNamespace() {
        return loginNamespace;
    }

    public static String getRequireLoginKey() {
        return requireLoginKey;
    }

    public static String getNeedVerifyKey() {
        return needVerifyKey;
    }

    public static String getNeedAutoLoginKey() {
        return needAutoLoginKey;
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

    public static String getUrlRouterNamespace() {
        return urlRouterNamespace;
    }

    /**
     * Returns the OpSecStatusManager namespace name, not the opSecNamespace field; getRouterUrl
     * returns that field.
     */
    public static String getOpSecNamespace() {
        return opSecStatusNamespace;
    }

    public static String getRouterUrl() {
        return opSecNamespace;
    }

    public static String getUrlRouterKey() {
        return urlRouterKey;
    }

    public static boolean setCallAppRedEnvelopes(IHomeCommonOrangeUtil util,boolean isCall){
        return util.callAppRedEnvelopes = isCall;
    }

    public static String getAppConfigNamespace(){
        return appConfigNamespace;
    }

    public static String getCallAppRedEnvelopesKey() {
        return callAppRedEnvelopesKey;
    }

    public static String getDisableUploadMtopHistoryKey() {
        return disableUploadMtopHistoryKey;
    }

    public static String getEnableUploadFailMtopKey() {
        return enableUploadFailMtopKey;
    }

    public static String getTestWhiteListKey() {
        return testWhiteListKey;
    }

    public boolean isCallAppRedEnvelopes() {
        return callAppRedEnvelopes;
    }

    public boolean isNeedVerify() {
        // Logs through WindVaneLog at error level on every call.
        android.taobao.windvane.util.WindVaneLog.error("IHomeCommonOrangeUtil","needVerify:" + needVerify);
        return needVerify;
    }

    public static boolean isNeedAutoLogin() {
        android.taobao.windvane.util.WindVaneLog.error("IHomeCommonOrangeUtil","isNeedAutoLogin:" + needAutoLogin);
        return needAutoLogin;
    }

    /**
     * An empty config value is replaced by a string resource and cached in the static until config
     * sets a new text. This needs AppContextProvider to return a context.
     */
    public String getLoginBySsoText() {
        android.taobao.windvane.util.WindVaneLog.error("IHomeCommonOrangeUtil","loginBySsoText:" + loginBySsoText);
        if (TextUtils.isEmpty(loginBySsoText)) {
            loginBySsoText = AppContextProvider.getContext().getResources().getString(R.string.login_pwd_login);
        }
        return loginBySsoText;
    }

    /**
     * Same fallback as getLoginBySsoText, using a different string resource.
     */
    public String getLoginByMobileText() {
        android.taobao.windvane.util.WindVaneLog.error("IHomeCommonOrangeUtil","loginByMoblieText:" + loginByMobileText);
        if (TextUtils.isEmpty(loginByMobileText)) {
            loginByMobileText = AppContextProvider.getContext().getResources().getString(R.string.aliuser_recommend_login_hint);
        }
        return loginByMobileText;
    }

    public static boolean isDisableUploadMtopHistory() {
        return disableUploadMtopHistory;
    }

    public static boolean isEnableUploadFailMtop2UT() {
        return enableUploadFailMtop2UT;
    }

    /**
     * Returns the live list, which is null before any route table has been parsed.
     */
    public List<NavBean> getNavBeans() {
        return navBeans;
    }
}
