/*
 * Keeps a per-user whitelist of shop names, each with the earliest message time that may be shown
 * for that shop, and answers whether a conversation or a single message passes it. Entries live in
 * two lists. shopWhiteList is filled from the persistent cache, from an Orange config JSON string,
 * or from a remote TAC request. memoryWhiteList holds entries added at runtime, and each of those
 * is also sent to the server. Lookups check shopWhiteList before memoryWhiteList, and a
 * main-thread Handler checks each resumed activity's data URL and, on a match, whitelists the shop
 * name saved in preferences.
 */
package com.taobao.homeai.message.sdk.filter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestFactory;
import com.taobao.homeai.foundation.utils.SpUtils;
import com.taobao.homeai.message.launcher.ForegroundTracker;
import com.taobao.homeai.message.mtop.BCWhiteListMtopRequest;
import com.taobao.homeai.message.mtop.MtopTaobaoAihomeTacExecuteRequest;
import com.taobao.homeai.message.mtop.MtopTaobaoAihomeTacExecuteResponse;
import com.taobao.login4android.Login;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.orange.OrangeConfig;
import com.taobao.persistentstore.PersistentStore;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.timestamp.TimeStampManager;
import com.taobao.tao.util.TaoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.MessageTracker;

public class BCFilterManager implements ForegroundTracker.ActivityResumeListener {

    /**
     * When this static field is set, each method passes its call and arguments to it and skips its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set to true only after updateWhiteList has stored a non-empty remote list. refreshWhiteList
     * and clearWhiteList reset it to false.
     */
    private volatile boolean whiteListUpdated;

    /**
     * The single instance is created when this holder class is first used, which is on the first
     * getInstance call. Its constructor registers the resume listener, so URL checks start from
     * then on.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        public static BCFilterManager INSTANCE = new BCFilterManager();
    }

    public interface WhiteListListener {
        void onReady();
    }

    /**
     * shopName is the lookup key. addTime is compared with message times, and only messages at or
     * after it pass. addTime stays null when a parsed JSON entry has none.
     */
    public static class ShopWhite {

        public static transient volatile IpChange $ipChange;
        public String shopName;
        public Long addTime;

        private ShopWhite() {}
    }

    /**
     * loadWhiteList appends to this list. restoreFromCache and a successful updateWhiteList
     * replace it with the list that parseWhiteListJson built.
     */
    private volatile List<ShopWhite> shopWhiteList = Collections.synchronizedList(new ArrayList());
    /**
     * Holds entries added by addWhite and by the resume check. Here they are only sent to the
     * server, not written to the cache, and only clearWhiteList empties this list.
     */
    private volatile List<ShopWhite> memoryWhiteList = Collections.synchronizedList(new ArrayList());

    /**
     * Bound to the main looper, so resume checks run on the main thread one at a time, in the
     * order they were posted.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {

        public static transient volatile IpChange $ipChange;

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[] {this, msg});
                return;
            }
            // What value 1 is the only message this handler acts on. onResumed posts it with the
            // activity's intent data string as obj.
            if (msg.what == 1) {
                String dataString = (String) msg.obj;
                // An activity started without a data URI gives a null string here, and that case
                // is only logged.
                if (TextUtils.isEmpty(dataString)) {
                    MessageTracker.trackLog(MessageTracker.msgBc,
                            "IHomeBCFilterManager MSG_NAV_CHECK error. dataString:" + dataString, true);
                } else {
                    dataString = dataString.replace("http://", "");
                    dataString = dataString.replace("https://", "");
                    if ("h5.m.taobao.com/awp/base/buy.htm".contains(dataString) || dataString
                            .contains("h5.m.taobao.com/awp/base/buy.htm")) {
                        MessageTracker
                                .trackLog(MessageTracker.msgBc, "IHomeBCFilterManager addWhite URL_BUY:" + dataString,
                                        true);
                        addWhiteFromPreference();
                    } else if ("true".equals(OrangeConfig.getInstance()
                            .getConfig("mpm_container_switch", "isDetailDegradeDeal", "true"))) {
                        // Reached only when the URL is not the buy page and the Orange switch
                        // isDetailDegradeDeal reads "true", which is also its default. The degrade
                        // URL saved in preferences gets the same scheme stripping.
                        String degradeUrl = SpUtils.getString("bcchat", "degradeUrl", "");
                        degradeUrl = degradeUrl.replace("http://", "");
                        degradeUrl = degradeUrl.replace("https://", "");
                        // The empty check matters because every string contains "", so an empty
                        // degradeUrl would otherwise match any URL.
                        if (!TextUtils.isEmpty(degradeUrl) && (dataString.contains(degradeUrl) || degradeUrl
                                .contains(dataString))) {
                            MessageTracker.trackLog(MessageTracker.msgBc,
                                    "IHomeBCFilterManager addWhite detail degradeUrl1:" + degradeUrl, true);
                            addWhiteFromPreference();
                        }
                    }
                }
            }
        }

        // The shop name is read from the "bcchat" preferences. An empty name is reported as an
        // error and adds nothing. addToMemoryWhite skips names that are already whitelisted.
        private void addWhiteFromPreference() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[] {this});
                return;
            }
            String shopName = (SpUtils.getString("bcchat", "shopName", ""));
            if (!TextUtils.isEmpty(shopName)) {
                addToMemoryWhite(shopName);
            } else {
                MessageTracker.trackError(MessageTracker.msgBcWhiteShopName, "TRADE_BC",
                        "get prefrence shopName is empty");
            }
            MessageTracker
                    .trackLog(MessageTracker.msgBc, "IHomeBCFilterManager addWhite shopName:" + shopName, true);
        }
    };

    /**
     * Registering here means that any activity resumed after the singleton exists is sent through
     * messageHandler.
     */
    private BCFilterManager() {
        ForegroundTracker.getInstance(Globals.getApplication()).setResumeListener(this);
    }

    @Override
    public void onResumed(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[] {this, activity});
            return;
        }
        // The data string may be null. It is carried as obj and checked in handleMessage.
        Message msg = Message.obtain(messageHandler, 1, activity.getIntent().getDataString());
        messageHandler.sendMessage(msg);
    }

    public static BCFilterManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BCFilterManager) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/message/sdk/filter/a;",
                    new Object[] {});
        }
        return BCFilterManager.InstanceHolder.INSTANCE;
    }

    /**
     * Unless $ipChange answers, this returns false, and whiteListUpdated is not read.
     */
    public boolean isWhiteListLoaded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[] {this})).booleanValue();
        }
        return false;
    }

    public void refreshWhiteList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[] {this});
            return;
        }
        // Clearing the flag means the next updateWhiteList does not notify its listener before its
        // request finishes. loadWhiteList then reloads from the cache and from config.
        whiteListUpdated = false;
        loadWhiteList();
        TimeStampManager.instance().getCurrentTimeStamp();
    }

    /**
     * Expects a JSON array of objects with "shopName" and "addTime". Returns null when parsing
     * yields null. A top-level JSON object makes the cast throw ClassCastException. For example,
     * [{"shopName":"A","addTime":100},{"shopName":""}] gives one entry, A with addTime 100,
     * because entries without a name are dropped.
     */
    private List<ShopWhite> parseWhiteListJson(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<ShopWhite>) ipChange
                    .ipc$dispatch("b.(Ljava/lang/String;)Ljava/util/List;", new Object[] {this, json});
        }

        List<ShopWhite> result = new ArrayList<>();
        JSONArray jsonArray = (JSONArray) JSON.parse(json);
        if (jsonArray == null) {
            MessageTracker.trackLog(MessageTracker.msgBc, "convertFromJson json error. json:" + json, true);
            return null;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            ShopWhite white = new ShopWhite();
            white.shopName = jsonObject.getString("shopName");
            if (!TextUtils.isEmpty(white.shopName)) {
                // getLong leaves addTime null when the key is absent, and both filter methods then
                // let that shop's messages pass.
                white.addTime = jsonObject.getLong("addTime");
                result.add(white);
            }
        }
        return result;
    }

    /**
     * Returns null for a null or empty name. Because shopWhiteList is scanned first, its entry
     * wins over a runtime entry with the same name.
     */
    private ShopWhite findShopWhite(String shopname) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShopWhite) ipChange
                    .ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/homeai/message/sdk/filter/a$c;",
                            new Object[] {this, shopname});
        }
        if (!TextUtils.isEmpty(shopname)) {
            for (ShopWhite shopWhite : shopWhiteList) {
                if (shopWhite != null && shopname.equals(shopWhite.shopName)) {
                    return shopWhite;
                }
            }
            for (ShopWhite shopWhite : memoryWhiteList) {
                if (shopWhite != null && shopname.equals(shopWhite.shopName)) {
                    return shopWhite;
                }
            }
        }
        return null;
    }

    /**
     * Used by the resume check. The new entry's addTime is the current TimeStampManager time, so
     * only messages sent from then on pass. Existing entries keep their older time.
     */
    private void addToMemoryWhite(String shopName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[] {this, shopName});
            return;
        }

        ShopWhite shopWhite = findShopWhite(shopName);
        if (shopWhite == null) {
            long currentTime = TimeStampManager.instance().getCurrentTimeStamp();
            ShopWhite memoryWhite = new ShopWhite();
            memoryWhite.shopName = shopName;
            memoryWhite.addTime = currentTime;
            memoryWhiteList.add(memoryWhite);

            syncWhiteToRemote(memoryWhite);
            MessageTracker
                    .trackLog(MessageTracker.msgBc, "add bcwhite:" + shopName + ", KEY_BC_WHITE_MEM_LIST:" + memoryWhiteList, true);
        }

    }

    /**
     * Unlike addToMemoryWhite, the caller chooses addTime. BCMsgFilter passes the send time of the
     * user's own message, so that message and later ones pass filterMessage.
     */
    public void addWhite(String shopname, long showTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;J)V", new Object[] {this, shopname, new Long(showTime)});
            return;
        }
        if (!isInWhiteList(shopname)) {
            ShopWhite shopWhite = new ShopWhite();
            shopWhite.shopName = shopname;
            shopWhite.addTime = showTime;
            memoryWhiteList.add(shopWhite);

            syncWhiteToRemote(shopWhite);

            MessageTracker.trackLog(MessageTracker.msgBc, "add bcwhite:" + shopname + ", add new to white", true);
        } else {
            MessageTracker.trackLog(MessageTracker.msgBc, "add bcwhite:" + shopname + ", has in white", true);
        }
    }

    /**
     * Only the in-memory state is cleared. The persisted cache stays, so loadWhiteList can restore
     * it.
     */
    public void clearWhiteList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[] {this});
            return;
        }
        whiteListUpdated = false;
        memoryWhiteList.clear();
        shopWhiteList.clear();
    }

    /**
     * The cache is restored first, then the config JSON is appended when the force switch is
     * "true" or the list is still empty. For example, with 3 cached entries and the switch
     * "false", config is skipped. With "true", config entries follow the cached ones, so for a
     * name in both, the cached entry is found first.
     */
    public void loadWhiteList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[] {this});
            return;
        }
        restoreFromCache();
        if ("true".equals(OrangeConfig.getInstance()
                .getConfig("mpm_container_switch", "BCFilterWhiteListForceConfig", "false"))
                || shopWhiteList == null || shopWhiteList.size() == 0) {
            List<ShopWhite> result = parseWhiteListJson(
                    OrangeConfig.getInstance().getConfig("mpm_container_switch", "BCFilterWhiteList", ""));
            // A null result, from an empty or unparseable config string, leaves the list as it is.
            if (result != null) {
                shopWhiteList.addAll(result);
            }
        }
    }

    /**
     * Checks presence only and ignores addTime. A listed shop with a later addTime still counts as
     * in the list.
     */
    public boolean isInWhiteList(String shopname) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z",
                    new Object[] {this, shopname})).booleanValue();
        }

        boolean isInWhite = false;
        if (findShopWhite(shopname) != null) {
            isInWhite = true;
        }

        MessageTracker
                .trackLog(MessageTracker.msgBc, "enter isInWhiteList shopname:" + shopname + "; isInWhite:" + isInWhite,
                        true);

        return isInWhite;
    }

    /**
     * The conversation passes when its shop is listed and addTime is at or before the time of its
     * summary message. For example, addTime 1000 hides a conversation whose last message time is
     * 900 and shows one at 1000.
     */
    public boolean filterConversation(Conversation conversation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/conversation/model/Conversation;)Z",
                    new Object[] {this, conversation})).booleanValue();
        }

        boolean isShow = false;
        // A missing displayName gives null, which findShopWhite never matches, so the result is
        // false.
        String shopName = (String) conversation.getViewMap().get("displayName");

        ShopWhite shopWhite = findShopWhite(shopName);
        if (shopWhite == null) {
            MessageTracker
                    .trackLog(MessageTracker.msgBc,
                            "enter filterConversation shopname:" + shopName + "; isShow false, no exist in white",
                            true);
        } else {
            long lastSendTime = conversation.getConvContent().getMsgSummary().getMessageTime();
            // A missing addTime passes, as an entry without one does in BCWhiteListManager.
            if (shopWhite.addTime == null || shopWhite.addTime <= lastSendTime) {
                isShow = true;

                MessageTracker.trackLog(MessageTracker.msgBc,
                        "enter filterConversation shopname:" + shopName + "; isShow true, lastSendTime:"
                                + lastSendTime, true);
            } else {
                MessageTracker.trackLog(MessageTracker.msgBc,
                        "enter filterConversation shopname:" + shopName + "; isShow false, lastSendTime:"
                                + lastSendTime
                                + ", shopWhite.addTime:" + shopWhite.addTime, true);
            }
        }

        return isShow;
    }

    /**
     * Uses the same rule as filterConversation, applied to a single message's send time instead of
     * the conversation summary time.
     */
    public boolean filterMessage(String shopname, com.taobao.message.service.inter.message.model.Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/message/service/inter/message/model/Message;)Z",
                    new Object[] {this, shopname, msg})).booleanValue();
        }

        boolean isShow = false;
        ShopWhite shopWhite = findShopWhite(shopname);
        if (shopWhite == null) {
            MessageTracker
                    .trackLog(MessageTracker.msgBc,
                            "enter filterMessage shopname:" + shopname + "; isShow false, no exist in white", true);
        } else {
            long lastSendTime = msg.getSendTime();
            if (shopWhite.addTime == null || shopWhite.addTime <= lastSendTime) {
                isShow = true;

                MessageTracker.trackLog(MessageTracker.msgBc,
                        "enter filterMessage shopname:" + shopname + "; isShow true, time:" + lastSendTime, true);
            } else {
                MessageTracker.trackLog(MessageTracker.msgBc,
                        "enter filterMessage shopname:" + shopname + "; isShow false, time:" + lastSendTime
                                + ", shopWhite.addTime:" + shopWhite.addTime, true);
            }
        }

        return isShow;
    }

    /**
     * 从mtop更新店铺白名单数据
     */
    public void updateWhiteList(final WhiteListListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/message/sdk/filter/a$a;)V", new Object[] {this, listener});
            return;
        }

        // When a remote list was already stored, the listener is told at once. The request below
        // still runs and calls the listener again when it ends.
        if (whiteListUpdated) listener.onReady();

        // The code string set on the request is also the key used to pick this request's result
        // out of the response data.
        MtopTaobaoAihomeTacExecuteRequest request = new MtopTaobaoAihomeTacExecuteRequest();
        request.msCodes = "2019052904";
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("configKey", "BCwhitelist");
        request.paramMap = paramMap;
        // Sent as POST with retryTime(3). The body is parsed into
        // MtopTaobaoAihomeTacExecuteResponse, which is what onSuccess casts baseOutDo to.
        RemoteBusiness.build(request, TaoHelper.getTTID()).reqMethod(MethodEnum.POST).registeListener(new IRemoteBaseListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
                            new Object[] {this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                MessageTracker
                        .trackLog(MessageTracker.msgBc, "enter getWhiteListFromMtop onSuccess:" + mtopResponse.toString(),
                                true);
                try {
                    MtopTaobaoAihomeTacExecuteResponse data = (MtopTaobaoAihomeTacExecuteResponse) baseOutDo;
                    // The expected shape is data[code] = {success, data: {BCwhitelist: [...]}}. A
                    // missing success flag, or a missing or non-object data entry, throws here and
                    // is caught below.
                    JSONObject res = data.data.getJSONObject(request.msCodes);
                    if (res != null && res.getBoolean("success")) {
                        if (res.getJSONObject("data") != null
                                && res.getJSONObject("data").getJSONArray("BCwhitelist") != null) {
                            List<ShopWhite> bcFilterWhiteList = parseWhiteListJson(
                                    res.getJSONObject("data").getJSONArray("BCwhitelist").toJSONString());
                            // An empty remote list keeps the current list and leaves the flag
                            // false. The listener is still notified.
                            if (bcFilterWhiteList != null && bcFilterWhiteList.size() > 0) {
                                shopWhiteList = bcFilterWhiteList;
                                MessageTracker.trackLog(MessageTracker.msgBc,
                                        "enter updateWhiteList, mBCFilterWhiteList:" + shopWhiteList, true);
                                // The key includes the user id, so each user's cache is kept
                                // apart. restoreFromCache reads the same key.
                                PersistentStore.getInstance(AppGlobals.getApplication())
                                        .save("MSG_BC_Cache",
                                                "BCWhiteListCacheV2" + Login.getUserId(),
                                                JSON.toJSONString(shopWhiteList).getBytes());
                                whiteListUpdated = true;
                            }
                        } else {
                            MessageTracker.trackLog(MessageTracker.msgBc,
                                    "convertFromJson json error. json:" + res, true);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing is logged and reported. Execution still
                    // reaches the listener call below.
                    e.printStackTrace();
                    MessageTracker.trackLog(MessageTracker.msgBc,
                            "enter getWhiteListFromMtop onSuccess, exception:" + e.getMessage(), true);
                    MessageTracker.trackError(MessageTracker.msgBcWhiteList, MessageTracker.mtopGetError,
                            "enter getWhiteListFromMtop onSuccess, exception:" + e.getMessage());
                }

                listener.onReady();
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                            new Object[] {this, new Integer(i), mtopResponse, o});
                    return;
                }
                // The listener is notified before logging, so waiting callers go on with the list
                // unchanged.
                listener.onReady();
                MessageTracker
                        .trackLog(MessageTracker.msgBc, "enter getWhiteListFromMtop onError:" + mtopResponse.toString(),
                                true);
                MessageTracker.trackError(MessageTracker.msgBcWhiteList, MessageTracker.mtopGetError,
                        "enter getWhiteListFromMtop onError:" + mtopResponse.toString());
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                            new Object[] {this, new Integer(i), mtopResponse, o});
                    return;
                }
                // As in onError, the listener is notified even though the list is left unchanged.
                listener.onReady();
                MessageTracker.trackLog(MessageTracker.msgBc,
                        "enter getWhiteListFromMtop onSystemError:" + mtopResponse.toString(), true);
                MessageTracker.trackError(MessageTracker.msgBcWhiteList, MessageTracker.mtopGetError,
                        "enter getWhiteListFromMtop onSystemError:" + mtopResponse.toString());
            }

        }).retryTime(3).startRequest(MtopTaobaoAihomeTacExecuteResponse.class);
    }

    private void restoreFromCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[] {this});
            return;
        }
        // Bytes saved by updateWhiteList are turned back into a string with the platform default
        // charset, the same one getBytes used when saving.
        byte[] data = PersistentStore.getInstance(AppGlobals.getApplication())
                .load("MSG_BC_Cache",
                        "BCWhiteListCacheV2" + Login.getUserId());
        if (null != data) {
            String cache = new String(data);
            if (!TextUtils.isEmpty(cache)) {
                List<ShopWhite> result = parseWhiteListJson(cache);
                // An empty or unusable cache leaves shopWhiteList as it is, so loadWhiteList can
                // fall back to config.
                if (result != null && result.size() > 0) {
                    shopWhiteList = result;
                }
            }
        }
    }

    /**
     * Sends a single entry as "name,addTime", for example "ShopA,1234". A null addTime is written
     * as "ShopA,null" by string concatenation. The local lists are not changed by the outcome.
     */
    private void syncWhiteToRemote(final ShopWhite shopWhite) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/message/sdk/filter/a$c;)V", new Object[] {this, shopWhite});
            return;
        }

        BCWhiteListMtopRequest request = new BCWhiteListMtopRequest();
        request.configKey = "BCwhitelist";
        request.configValue = shopWhite.shopName + "," + shopWhite.addTime;
        RequestFactory.create(request, (new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            public void onSuccess(int callId, MtopResponse response, BaseOutDo baseOutDo, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
                            new Object[] {this, new Integer(callId), response, baseOutDo, obj});
                    return;
                }
                try {
                    // Success is only logged, and only when the response carries a data object.
                    if (response != null && response.getDataJsonObject() != null) {
                        MessageTracker.trackLog(MessageTracker.msgBc,
                                "add bcwhite remote success, shopName=" + shopWhite.shopName + ", response:" + response
                                        .toString(),
                                true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onError(int callId, MtopResponse response, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                            new Object[] {this, new Integer(callId), response, obj});
                    return;
                }
                MessageTracker.trackLog(MessageTracker.msgBc,
                        "add bcwhite remote onError, shopName=" + shopWhite.shopName + ", response:" + response
                                .toString(), true);
                // Failures are logged and reported, and nothing is retried or rolled back locally.
                MessageTracker.trackError(MessageTracker.msgBcWhiteList, MessageTracker.mtopUpdateError,
                        response.toString());
            }

            public void onSystemError(int callId, MtopResponse response, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                            new Object[] {this, new Integer(callId), response, obj});
                    return;
                }
                MessageTracker.trackLog(MessageTracker.msgBc,
                        "add bcwhite remote onSystemError, shopName=" + shopWhite.shopName + ", response:" + response
                                .toString(), true);
                MessageTracker.trackError(MessageTracker.msgBcWhiteList, MessageTracker.mtopUpdateError,
                        response.toString());
            }
        })).execute();
    }

}
