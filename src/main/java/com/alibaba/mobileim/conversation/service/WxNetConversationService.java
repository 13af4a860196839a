/*
 * Builds server requests for an account's conversations: fetching the recent list, hiding,
 * pinning, and marking one or many contacts as read. Each method converts contact ids to the
 * server form, either by turning a "tribe" prefix into "chntribe" or by passing the id through
 * hupanIdToTbId. It then fills a ReadTimes or request object, packs it and sends it with
 * WxNetServiceProxy.asyncCall. The caller's callback is wrapped in a WxNetServiceCallback that
 * carries the same command id. Results arrive asynchronously, but if packing or sending throws,
 * onError(0, …) is called on the calling thread. The class holds no state; one instance comes from
 * the holder.
 */
package com.alibaba.mobileim.conversation.service;

import com.alibaba.mobileim.channel.itf.mimsc.ImReqBatchMessageRead;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetrctlist;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqMessageRead;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetrctlist;
import com.alibaba.mobileim.channel.itf.mimsc.ReadTimes;
import com.alibaba.mobileim.channel.service.WxNetServiceCallback;
import com.alibaba.mobileim.channel.service.WxNetServiceProxy;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.common.utils.WxTimeProvider;
import com.alibaba.mobileim.conversation.callback.LatestConversationCallback;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 会话服务，负责从服务器获取或设置会话
 */
public class WxNetConversationService {
    private static final String TAG = "WxNetConversationServic";

    public static class WxNetConversationServiceHolder {
        public static WxNetConversationService instance = new WxNetConversationService();

        private WxNetConversationServiceHolder() {}
    }
    
    private WxNetConversationService() {

    }

    public static WxNetConversationService getInstance() {
        return WxNetConversationServiceHolder.instance;
    }

    /**
     * 获取会话列表
     *
     * @param ego          当前已登录帐号
     * @param timestamp    获取会话列表时间戳(若同步少量数据则为0)
     * @param count        获取数量
     * @param fullSync     更新最新数据(外部接口调用不可用true)
     * @param callback     服务回调
     */
    public void listRecentContact(String ego, long timestamp, int count, boolean fullSync, IWxCallback callback) {
        // Wraps the caller's callback together with ego; netCallback expects an ImRspGetrctlist
        // response.
        LatestConversationCallback recentCallback = new LatestConversationCallback(ego, callback);
        // Bits 2 and 4 are always set, and fullSync adds bit 1, so the flag is 6 or 7.
        int flag = 2 | 4;
        if (fullSync) {
            flag |= 1;
        }
        ImReqGetrctlist req = new ImReqGetrctlist();
        req.setCount(count);
        // The caller's timestamp travels as the request's version field.
        req.setVersion(timestamp);
        req.setFlag(flag);
        req.setSite(null);
        WxNetServiceCallback netCallback = new WxNetServiceCallback(recentCallback, 16777307,
                ImRspGetrctlist.class);
        try {
            WxNetServiceProxy.getInstance().asyncCall(ego, 16777307, req.packData(),
                    10, SysUtil.getAppId(),
                    WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), netCallback);
        } catch (Throwable e) {
            if (callback != null) {
                // The error text is fixed whatever was thrown; the real exception appears only in
                // the log below.
                callback.onError(0, "Caused by: java.lang.UnsatisfiedLinkError");
            }
            WxLog.w(TAG, e.getMessage() + " ego = " + ego, e);
        }
    }

    /**
     * 从服务端删除会话
     * 此接口只提供内部调用
     *
     * @param ego      当前已登录帐号
     * @param target   聊天目标Id
     * @param mailList 是否将两端聊天记录都删除
     * @param callback 服务器回调
     */
    public void deleteConversation(String ego, String target, boolean mailList, IWxCallback callback) {
        // target must be non-null; a null target throws here, before the try block, so the
        // callback is not called.
        boolean isTribe = target.startsWith("tribe");
        // convId 会隐藏该会话
        String convId = target;
        if (isTribe) {
            convId = convId.replaceFirst("tribe", "chntribe");
        }else{
            // Every non-tribe id goes through hupanIdToTbId, whereas markRead converts only ids
            // that isCnhHupanUserId accepts.
            convId = AccountUtils.hupanIdToTbId(convId);
        }
        ReadTimes times = new ReadTimes();
        times.setContact(convId);
        // Server time is divided by 1000 and narrowed to int.
        times.setTimestamp((int) (WxTimeProvider.getInstance().getServerTime() / 1000));
        
        ImReqMessageRead req = new ImReqMessageRead();
        req.setReadTimes(times);
        // 非群会话且两端聊天记录都删除时使用标记 8，否则为会话已读
        if (!isTribe && mailList) {
            // For tribes mailList has no effect, so they always get flag 5.
            req.setFlag(8);
        } else {
            req.setFlag(5);
        }

        // A null response class means no response body is parsed for this command.
        WxNetServiceCallback netCallback = new WxNetServiceCallback(callback, 16777746, null);
        try {
            // Only Exception is caught here, while listRecentContact and both markRead methods
            // catch Throwable.
            WxNetServiceProxy.getInstance().asyncCall(ego, 16777746, req.packData(),
                    10, SysUtil.getAppId(),
                    WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), netCallback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(0, e.getMessage());
            }
            WxLog.e(TAG, e.getMessage(), e);
        }
        // Logged after the call is issued, whether it was sent or failed.
        WxLog.i(TAG+".api", "deleteConversation:"+ convId);
    }

    /**
     * 从服务端置顶会话
     * 此接口只提供内部调用
     *
     * @param ego    当前登录帐户
     * @param target 聊天目标Id
     * @param top    是否置顶
     */
    public void setConversationTop(String ego, String target, boolean top,IWxCallback callback) {
        boolean isTribe = target.startsWith("tribe");
        // convId 会隐藏该会话
        String convId = target;
        if (isTribe) {
            convId = convId.replaceFirst("tribe", "chntribe");
        }else{
            convId = AccountUtils.hupanIdToTbId(convId);
        }
        ReadTimes times = new ReadTimes();
        //全局通用Id
        times.setContact(convId);
        // Pinning sends the current server time in seconds; unpinning sends 0.
        if(top){
        	times.setTimestamp((int) (WxTimeProvider.getInstance().getServerTime() / 1000));
        }else{
        	times.setTimestamp(0);
        }
        
        ImReqMessageRead req = new ImReqMessageRead();
        req.setReadTimes(times);
        // 置顶标记
        req.setFlag(7);
        // Uses the same command id as deleteConversation and single-contact markRead; requests
        // differ only in flag and timestamp.
        WxNetServiceCallback netCallback = new WxNetServiceCallback(callback, 16777746, null);
        try {
            WxNetServiceProxy.getInstance().asyncCall(ego, 16777746, req.packData(),
                    10, SysUtil.getAppId(),
                    WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), netCallback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(0, e.getMessage());
            }
            WxLog.e(TAG, e.getMessage(), e);
        }
        WxLog.i(TAG+".api", "setConversationTop:"+ convId);
    }

    /**
     * 标记会话已读
     * 此接口只提供内部调用
     *
     * @param ego   当前已登录帐号
     * @param timesByContact 已读会话
     * @param listener       服务器回调
     */
    public void markRead(String ego, Map<String, Long> timesByContact, IWxCallback listener) {
        // timesByContact must be non-null; an empty map still sends a request with an empty list.
        ArrayList<ReadTimes> list = new ArrayList<ReadTimes>(timesByContact.size());
        for (Map.Entry<String, Long> entry : timesByContact.entrySet()) {
            String contact = entry.getKey();
            // The hupan check comes before the tribe check; ids matching neither are sent
            // unchanged.
            if (AccountUtils.isCnhHupanUserId(contact)) {
                contact = AccountUtils.hupanIdToTbId(contact);
            } else if (contact.startsWith("tribe")) {
                contact = contact.replaceFirst("tribe","chntribe");
            }
            ReadTimes readTimes = new ReadTimes();
            readTimes.setContact(contact);
            // The value is only narrowed to int, without the division by 1000 that the
            // single-contact overload applies.
            readTimes.setTimestamp((int) (entry.getValue().longValue()));
            list.add(readTimes);
        }

        ImReqBatchMessageRead req = new ImReqBatchMessageRead();
        req.setReadTimesList(list);

        WxNetServiceCallback netCallback = new WxNetServiceCallback(listener, 16777747,
                ImReqBatchMessageRead.class);
        try {
            WxNetServiceProxy.getInstance().asyncCall(ego, 16777747, req.packData(),
                    10, SysUtil.getAppId(),
                    WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), netCallback);
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(0, e.getMessage());
            }
            WxLog.e(TAG, e.getMessage(), e);
        }
        // The whole map is logged after the call, whether it succeeded or not.
        WxLog.i(TAG+".api", "markRead:"+ timesByContact);
    }

    /**
     * 会话单聊已读接口
     *
     * @param ego         当前已登录帐号
     * @param contactId   已读会话id
     * @param lastMsgTime 已读时间(服务器时间)
     * @param listener    服务器回调
     */
    public void markRead(String ego, String contactId, long lastMsgTime, IWxCallback listener) {
        String contact = contactId;
        if (AccountUtils.isCnhHupanUserId(contactId)) {
            contact = AccountUtils.hupanIdToTbId(contactId);
        } else if (contactId.startsWith("tribe")) {
            contact = contactId.replaceFirst("tribe", "chntribe");
        }
        ReadTimes readTimes = new ReadTimes();
        // 该会话id为一端可识别
        readTimes.setContact(contact);
        // Milliseconds become seconds by integer division, for example 12345678 becomes 12345.
        readTimes.setTimestamp((int) (lastMsgTime / 1000L));

        // No flag is set, unlike deleteConversation and setConversationTop, so the request keeps
        // ImReqMessageRead's default.
        ImReqMessageRead req = new ImReqMessageRead();
        req.setReadTimes(readTimes);

        WxNetServiceCallback netCallback = new WxNetServiceCallback(listener, 16777746, null);
        try {
            WxNetServiceProxy.getInstance().asyncCall(ego, 16777746, req.packData(),
                    10, SysUtil.getAppId(),
                    WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), netCallback);
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(0, e.getMessage());
            }
            WxLog.e(TAG, e.getMessage(), e);
        }
        // Logs the converted contact, not the id the caller passed.
        WxLog.i(TAG+".api", "markRead:"+ contact);
    }
}
