/*
 * Decides which shop conversations and messages are visible by keeping a whitelist of shop names,
 * each with the time from which that shop's messages count. Entries live in two lists. whiteList
 * is filled from a per-user persistent cache, an Orange config entry or a remote config request.
 * memWhiteList is filled on this device when the user lands on a purchase or degraded-detail page,
 * or when addWhite is called. Each activity resume is routed through a main-looper handler that
 * checks the intent's data URL; a match adds the shop name saved in preferences and pushes it to
 * the server.
 */
package com.taobao.homeai.message.engine.extension.biz;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitFactory;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.homeai.message.engine.extension.biz.request.BCWhiteListMtopRequest;
import com.taobao.homeai.message.mtop.MtopTaobaoAihomeTacExecuteRequest;
import com.taobao.homeai.message.mtop.MtopTaobaoAihomeTacExecuteResponse;
import com.taobao.homeai.message.engine.extension.biz.request.MtopTaobaoTphomeCatterySysconfigQueryRequest;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.login4android.Login;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.orange.OrangeConfig;
import com.taobao.persistentstore.PersistentStore;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.timestamp.TimeStampManager;
import com.taobao.tao.util.TaoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.ForegroundMonitor;
import app.media.MessageLog2;

/**
 * 管理白名单
 */
public class BCWhiteListManager implements ForegroundMonitor.ActivityResumeListener {
    /**
     * List from cache, config or server. loadFromCache and requestWhiteList replace it wholesale
     * with a newly parsed list, while loadWhiteList appends Orange entries to it.
     */
    private volatile List<ShopWhite> whiteList = Collections.synchronizedList(new ArrayList<ShopWhite>());
    /**
     * Entries added on this device; they are searched after whiteList and emptied only by
     * clearWhiteList.
     */
    private volatile List<ShopWhite> memWhiteList = Collections.synchronizedList(new ArrayList<ShopWhite>());
    /**
     * Set only after a non-empty server list has been stored; refresh and clearWhiteList reset it.
     */
    private volatile boolean whiteListLoaded;

    /**
     * Bound to the main looper, so URL checks triggered from onResumed run on the UI thread, in
     * the order the activities resumed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            // 1: check the data url of a resumed activity
            if (msg.what == 1) {
                String dataString = (String) msg.obj;
                if (TextUtils.isEmpty(dataString)) {
                    MessageLog2.logEvent(MessageLog2.bcTag, "IHomeBCFilterManager MSG_NAV_CHECK error. dataString:" + dataString, true);
                } else {
                    // The scheme is stripped so http and https links compare equal; the stored
                    // degrade URL is stripped the same way below.
                    dataString = dataString.replace("http://", "").replace("https://", "");

                    // Matching runs both ways. A URL with parameters such as ".../buy.htm?id=1"
                    // contains the constant, and a shorter string such as the bare host
                    // "h5.m.taobao.com" is contained in it, so both count as a match.
                    if ("h5.m.taobao.com/awp/base/buy.htm".contains(dataString) || dataString.contains("h5.m.taobao.com/awp/base/buy.htm")) {
                        MessageLog2.logEvent(MessageLog2.bcTag, "IHomeBCFilterManager addWhite URL_BUY:" + dataString, true);
                        addUrlWhite(dataString);
                    } else if ("true".equals(OrangeConfig.getInstance().getConfig("mpm_container_switch", "isDetailDegradeDeal", "true"))) {
                        String degradeUrl1 = PreferenceUtils.getString("bcchat", "degradeUrl", "");
                        degradeUrl1 = degradeUrl1.replace("http://", "").replace("https://", "");
                        // The emptiness check matters because every string contains the empty
                        // string, so an unset preference would otherwise match any page.
                        if (!TextUtils.isEmpty(degradeUrl1) && (dataString.contains(degradeUrl1) || degradeUrl1.contains(dataString))) {
                            MessageLog2.logEvent(MessageLog2.bcTag, "IHomeBCFilterManager addWhite detail degradeUrl1:" + degradeUrl1, true);
                            addUrlWhite(dataString);
                        }
                    }
                }
            }
        }

        // The shop name is read from preferences rather than from the URL. With no name stored,
        // nothing is added and a failure alarm is reported instead.
        private void addUrlWhite(String dataString) {
            final String shopName = PreferenceUtils.getString("bcchat", "shopName", "");
            if (!TextUtils.isEmpty(shopName)) {
                addToMemWhite(shopName);
            } else {
                MessageLog2.commitFailAlarm("MsgBCWhiteList", "MtopAppendNew", "ShopNameNull", dataString);
            }
            MessageLog2.logEvent(MessageLog2.bcTag, "IHomeBCFilterManager addWhite shopName:" + shopName, true);
        }
    };

    /**
     * Registers the singleton for activity resume callbacks, so URL checking starts as soon as the
     * instance is first created.
     */
    private BCWhiteListManager() {
        ForegroundMonitor.getInstance(AppContextProvider.getApplication()).setResumeListener(this);
    }

    /**
     * The holder class is initialised on the first call, which creates the single instance lazily
     * under the JVM's class-initialisation lock.
     */
    public static BCWhiteListManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns a constant false, independent of any list state.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Clears the loaded flag and reloads from cache and config; it does not contact the server
     * itself.
     */
    public void refresh() {
        whiteListLoaded = false;
        loadWhiteList();
        TimeStampManager.instance().getCurrentTimeStamp();
    }

    /**
     * Accepts a JSON array of objects with a shopName and an optional addTime. Entries without a
     * shopName are dropped, and a missing addTime stays 0. For example,
     * [{"shopName":"A"},{"addTime":5}] yields one entry A with addTime 0, which passes every
     * message with a non-negative send time. Returns null, after logging, when the text parses to
     * null; a non-array result fails the cast with ClassCastException.
     */
    private List<ShopWhite> parseWhiteList(String json) {
        List<ShopWhite> shopWhites = new ArrayList<ShopWhite>();
        JSONArray jsonArray = (JSONArray) JSON.parse(json);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                ShopWhite shopWhite = new ShopWhite();
                shopWhite.shopName = item.getString("shopName");
                if (TextUtils.isEmpty(shopWhite.shopName)) {
                    continue;
                }
                if (item.getLong("addTime") != null) {
                    shopWhite.addTime = item.getLong("addTime");
                }

                shopWhites.add(shopWhite);
            }
            return shopWhites;
        }
        MessageLog2.logEvent(MessageLog2.bcTag, "convertFromJson json error. json:" + json, true);
        return null;
    }

    /**
     * whiteList is searched before memWhiteList and the first match wins, so a shop present in
     * both is judged by the whiteList entry's addTime. An empty or null name returns null without
     * searching.
     */
    private ShopWhite findShopWhite(String shopName) {
        if (TextUtils.isEmpty(shopName)) {
            return null;
        }

        for (ShopWhite shopWhite : whiteList) {
            if (shopWhite != null && shopName.equals(shopWhite.shopName)) {
                return shopWhite;
            }
        }

        for (ShopWhite shopWhite : memWhiteList) {
            if (shopWhite != null && shopName.equals(shopWhite.shopName)) {
                return shopWhite;
            }
        }

        return null;
    }

    /**
     * Used by the URL path. A new entry is stamped with TimeStampManager's current timestamp. An
     * existing entry in either list is left untouched, so revisiting the page does not move its
     * start time.
     */
    private void addToMemWhite(String shopName) {
        ShopWhite shopWhite = findShopWhite(shopName);
        if (shopWhite == null) {
            long currentTimeStamp = TimeStampManager.instance().getCurrentTimeStamp();
            shopWhite = new ShopWhite();
            shopWhite.shopName = shopName;
            shopWhite.addTime = currentTimeStamp;
            memWhiteList.add(shopWhite);

            // Sent to the server right after the local add; the local entry stays whether or not
            // the request succeeds.
            syncShopWhite(shopWhite);

            MessageLog2.logEvent(MessageLog2.bcTag, "add bcwhite:" + shopName + ", KEY_BC_WHITE_MEM_LIST:" + memWhiteList, true);
        }
    }

    /**
     * Works like addToMemWhite but takes the start time from the caller. If the shop is already
     * listed, its existing addTime is kept and lastSendTime is ignored.
     */
    public void addWhite(String shopName, long lastSendTime) {
        if (!isInWhiteList(shopName)) {
            ShopWhite shopWhite = new ShopWhite();
            shopWhite.shopName = shopName;
            shopWhite.addTime = lastSendTime;
            memWhiteList.add(shopWhite);

            syncShopWhite(shopWhite);

            MessageLog2.logEvent(MessageLog2.bcTag, "add bcwhite:" + shopName + ", add new to white", true);
        } else {
            MessageLog2.logEvent(MessageLog2.bcTag, "add bcwhite:" + shopName + ", has in white", true);
        }
    }

    /**
     * Drops both lists and the loaded flag; a later loadWhiteList reads the cache under the user
     * id current at that time.
     */
    public void clearWhiteList() {
        whiteListLoaded = false;
        memWhiteList.clear();
        whiteList.clear();
    }

    /**
     * Loads the cache first, then the Orange list when its force switch is "true". The Orange
     * entries are appended rather than replacing the list, so repeated calls can add duplicates;
     * lookups use the first match.
     */
    public void loadWhiteList() {
        loadFromCache();

        if ("true".equals(OrangeConfig.getInstance().getConfig("mpm_container_switch", "BCFilterWhiteListForceConfig", "false"))) {
            List<ShopWhite> list = parseWhiteList(OrangeConfig.getInstance().getConfig("mpm_container_switch", "BCFilterWhiteList", ""));
            if (list != null) {
                whiteList.addAll(list);
            }
        }
    }

    public boolean isInWhiteList(String shopName) {
        boolean isInWhite = findShopWhite(shopName) != null;
        MessageLog2.logEvent(MessageLog2.bcTag, "enter isInWhiteList shopname:" + shopName + "; isInWhite:" + isInWhite, true);
        return isInWhite;
    }

    /**
     * The shop is identified by the conversation's "displayName" view value and compared against
     * the last message's send time. With an addTime of 1000, a last send time of 1000 shows the
     * conversation and 999 hides it. A shop in neither list is always hidden.
     */
    public boolean filterConversation(Conversation conversation) {
        boolean isShow;
        String shopName = (String) conversation.getViewMap().get("displayName");
        ShopWhite shopWhite = findShopWhite(shopName);
        if (shopWhite != null) {
            long lastSendTime = conversation.getConversationContent().getLastMessageSummary().getSendTime();
            if (shopWhite.addTime <= lastSendTime) {
                isShow = true;
            } else {
                isShow = false;
            }
            if (isShow) {
                MessageLog2.logEvent(MessageLog2.bcTag, "enter filterConversation shopname:" + shopName + "; isShow " + isShow + ", lastSendTime:" + lastSendTime, true);
            } else {
                MessageLog2.logEvent(MessageLog2.bcTag, "enter filterConversation shopname:" + shopName + "; isShow " + isShow + ", lastSendTime:" +
                        lastSendTime + ", shopWhite.addTime:" + shopWhite.addTime, true);
            }

        } else {
            isShow = false;
            MessageLog2.logEvent(MessageLog2.bcTag, "enter filterConversation shopname:" + shopName + "; isShow " + isShow + ", no exist in white", true);
        }

        return isShow;
    }

    /**
     * Applies the same rule as filterConversation to a single message, with the shop name supplied
     * by the caller.
     */
    public boolean filterMessage(String shopName, com.taobao.messagesdkwrapper.messagesdk.msg.model.Message msg) {
        boolean isShow;
        ShopWhite shopWhite = findShopWhite(shopName);
        if (shopWhite != null) {
            long time = msg.getSendTime();
            if (shopWhite.addTime <= time) {
                isShow = true;
            } else {
                isShow = false;
            }
            if (isShow) {
                MessageLog2.logEvent(MessageLog2.bcTag, "enter filterMessage shopname:" + shopName + "; isShow " + isShow + ", time:" + time, true);
            } else {
                MessageLog2.logEvent(MessageLog2.bcTag, "enter filterMessage shopname:" + shopName + "; isShow " + isShow + ", time:" +
                        time + ", shopWhite.addTime:" + shopWhite.addTime, true);
            }

        } else {
            isShow = false;
            MessageLog2.logEvent(MessageLog2.bcTag, "enter filterMessage shopname:" + shopName + "; isShow " + isShow + ", no exist in white", true);
        }

        return isShow;
    }

    /**
     * Fetches the list from the server and calls listener.onComplete when finished, whether the
     * request succeeds, errors or hits a system error.
     */
    public void requestWhiteList(final WhiteListListener listener) {
        // There is no return here. When the list is already loaded, the listener is notified
        // immediately, the request is still sent, and the listener is notified again when it
        // finishes.
        if (whiteListLoaded) {
            listener.onComplete();
        }

        IMTOPDataObject request;
        // With no configured code, the dedicated sysconfig query is used. Otherwise the generic
        // TAC execute request carries the code in msCodes and the config key in paramMap.
        if (TextUtils.isEmpty(MessageConfig.CatteryApiConfig.sysConfigDefault)) {
            MtopTaobaoTphomeCatterySysconfigQueryRequest request1 = new MtopTaobaoTphomeCatterySysconfigQueryRequest();
            request1.setConfigKey("BCwhitelist");
            request = request1;
        } else {
            MtopTaobaoAihomeTacExecuteRequest request1 = new MtopTaobaoAihomeTacExecuteRequest();
            request1.msCodes = MessageConfig.CatteryApiConfig.sysConfigDefault;
            HashMap<String, Object> params = new HashMap<>();
            params.put("configKey", "BCwhitelist");
            request1.paramMap = params;
            request = request1;
        }
        // Sent as a POST with the app's TTID and retryTime(3); the response is decoded as the TAC
        // execute response type for both request kinds.
        RemoteBusiness.build(request, TaoHelper.getTTID())
                .reqMethod(MethodEnum.POST)
                .registeListener(new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object handler) {
                        MessageLog2.logEvent(MessageLog2.bcTag, "enter getWhiteListFromMtop onSuccess:" + response.toString(), true);
                        try {
                            JSONObject json;
                            // With the TAC request the payload sits one level deeper, under a key
                            // equal to the configured code.
                            if (!TextUtils.isEmpty(MessageConfig.CatteryApiConfig.sysConfigDefault)) {
                                json = ((MtopTaobaoAihomeTacExecuteResponse) data).data.getJSONObject(MessageConfig.CatteryApiConfig.sysConfigDefault);
                            } else {
                                json = ((MtopTaobaoAihomeTacExecuteResponse) data).data;

                            }


                            // The expected payload shape is
                            // {"success":true,"data":{"BCwhitelist":[...]}}. A false success skips
                            // the update but still reaches onComplete at the end.
                            if (json != null && json.getBoolean("success")) {
                                // This early path calls onComplete itself, because the return
                                // skips the call at the end of the method.
                                if (json.getJSONObject("data") == null || json.getJSONObject("data").getJSONArray("BCwhitelist") == null) {
                                    MessageLog2.logEvent(MessageLog2.bcTag, "convertFromJson json error. json:" + json, true);
                                    listener.onComplete();
                                    return;
                                }
                                String mBCFilterWhiteList = json.getJSONObject("data").getJSONArray("BCwhitelist").toJSONString();

                                List<ShopWhite> shopWhites = parseWhiteList(mBCFilterWhiteList);
                                // An empty server list leaves the current list and cache untouched
                                // and the loaded flag unset.
                                if (shopWhites != null && shopWhites.size() > 0) {
                                    // update to the source of truth.
                                    whiteList = shopWhites;
                                    MessageLog2.logEvent(MessageLog2.bcTag, "enter updateWhiteList, mBCFilterWhiteList:" + whiteList, true);
                                    // update to the cache
                                    PersistentStore.getInstance(AppContextProvider.getContext()).save("MSG_BC_Cache", "BCWhiteListCacheV2" + Login.getUserId(), JSON.toJSONString(whiteList).getBytes());
                                    // Set only after the list and its cache entry, keyed as
                                    // "BCWhiteListCacheV2" plus the login user id, have been
                                    // written.
                                    whiteListLoaded = true;

                                    MessageLog2.commitSuccessAlarm("MsgBCWhiteList", "MtopGetAll");
                                }
                            }
                        } catch (Exception e) {
                            // Parsing and cast failures land here and are reported; the listener
                            // is still notified below.
                            e.printStackTrace();
                            MessageLog2.logEvent(MessageLog2.bcTag, "enter getWhiteListFromMtop onSuccess, exception:" + e.getMessage(), true);
                            MessageLog2.commitFailAlarm("MsgBCWhiteList", "MtopGetAll", "Exception", e.getMessage());
                        }
                        listener.onComplete();
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object handler) {
                        listener.onComplete();
                        MessageLog2.logEvent(MessageLog2.bcTag, "enter getWhiteListFromMtop onError:" + response.toString(), true);
                        MessageLog2.commitFailAlarm("MsgBCWhiteList", "MtopGetAll", "onError", response.toString());
                    }

                    @Override
                    public void onSystemError(int arg0, MtopResponse response, Object arg2) {
                        listener.onComplete();
                        MessageLog2.logEvent(MessageLog2.bcTag, "enter getWhiteListFromMtop onSystemError:" + response.toString(), true);
                        MessageLog2.commitFailAlarm("MsgBCWhiteList", "MtopGetAll", "onSystemError", response.toString());
                    }

                }).retryTime(3).startRequest(MtopTaobaoAihomeTacExecuteResponse.class);
    }

    /**
     * Reads the list saved by requestWhiteList for the current user id. Decoding uses the platform
     * default charset, which matches the getBytes call used when saving. Only a non-empty parsed
     * list replaces whiteList, so a missing or empty cache keeps whatever is already loaded.
     */
    private void loadFromCache() {
        byte[] bytes = PersistentStore.getInstance(AppContextProvider.getContext()).load("MSG_BC_Cache", "BCWhiteListCacheV2" + Login.getUserId());
        if (bytes != null) {
            String cacheList = new String(bytes);
            if (!TextUtils.isEmpty(cacheList)) {
                List<ShopWhite> cacheWhite = parseWhiteList(cacheList);
                if (cacheWhite != null && cacheWhite.size() > 0) {
                    whiteList = cacheWhite;
                }
            }
        }
    }

    @Override
    public void onResumed(Activity activity) {
        // The data string is null when the activity's intent has no data URI; the handler logs
        // that case and does nothing more.
        Message message = Message.obtain(handler, 1, activity.getIntent().getDataString());
        handler.sendMessage(message);
    }

    /**
     * Sends the entry under the BCwhitelist key as configValue "name,addTime", for example
     * "ShopA,1200". Results are only logged and reported as alarms; nothing is retried and the
     * local lists are not changed.
     */
    private void syncShopWhite(final ShopWhite shopWhite) {
        BCWhiteListMtopRequest request = new BCWhiteListMtopRequest();
        request.configKey = "BCwhitelist";
        request.configValue = shopWhite.shopName + "," + shopWhite.addTime;
        MtopFitFactory.create(request, new IRemoteBaseListener() {

            @Override
            public void onSystemError(int arg0, MtopResponse response, Object arg2) {
                MessageLog2.logEvent(MessageLog2.bcTag, "add bcwhite remote onSystemError, shopName=" + shopWhite.shopName + ", response:" + response.toString(), true);
                MessageLog2.commitFailAlarm("MsgBCWhiteList", "MtopAppendNew", "onSystemError", response.toString());
            }

            @Override
            public void onSuccess(int arg0, MtopResponse response, BaseOutDo data, Object arg3) {
                try {
                    // A success without a JSON body returns silently, with neither a log nor an
                    // alarm.
                    if (response == null || response.getDataJsonObject() == null) {
                        return;
                    }
                    MessageLog2.logEvent(MessageLog2.bcTag, "add bcwhite remote success, shopName=" + shopWhite.shopName + ", response:" + response.toString(), true);
                    MessageLog2.commitSuccessAlarm("MsgBCWhiteList", "MtopAppendNew");
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageLog2.commitFailAlarm("MsgBCWhiteList", "MtopAppendNew", "Exception", e.getMessage());
                }
            }

            @Override
            public void onError(int arg0, MtopResponse response, Object arg2) {
                MessageLog2.logEvent(MessageLog2.bcTag, "add bcwhite remote onError, shopName=" + shopWhite.shopName + ", response:" + response.toString(), true);
                MessageLog2.commitFailAlarm("MsgBCWhiteList", "MtopAppendNew", "onError", response.toString());
            }

        }).execute();
    }

    /**
     * Callback for requestWhiteList; it can run twice for one call when the list was already
     * loaded.
     */
    public static interface WhiteListListener {
        public void onComplete();
    }

    /**
     * addTime is compared directly against message send times. The fields are public so fastjson
     * can serialise them when the list is cached.
     */
    public static class ShopWhite {
        public long addTime;
        public String shopName;

        /**
         * Private, so instances are created only inside this manager, by parseWhiteList,
         * addToMemWhite and addWhite.
         */
        private ShopWhite() {
        }
    }

    public static class InstanceHolder {
        public static BCWhiteListManager instance = new BCWhiteListManager();
    }

}
