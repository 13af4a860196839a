/*
 * Turns instant-messaging operations into protocol requests and hands them to the network layer:
 * sending and withdrawing P2P messages, typing status, read flags, read-status queries, and
 * fetching and acknowledging offline messages. Every method except ackP2PMessage first calls
 * checkValid, which stops the call when the user is empty or has no account in
 * WxNetAccountManager. Each method then builds a request object (ImReqSendimmessage,
 * ImReqOfflinemsg or a JSON body) and packs it. The packed data goes to WxNetServiceProxy, InetIO
 * or SocketChannel, and replies reach the caller's IWxCallback, often wrapped in a
 * WxNetServiceCallback. The class holds no state apart from its single instance.
 */
package com.alibaba.mobileim.message.service;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.account.WxNetAccountManager;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqOfflinemsg;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqSendimmessage;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspOfflinemsg;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspSendimmessage;
import com.alibaba.mobileim.channel.itf.mimsc.Inputstatus;
import com.alibaba.mobileim.channel.itf.mimsc.MsgAck;
import com.alibaba.mobileim.channel.itf.mimsc.MsgStatus;
import com.alibaba.mobileim.channel.service.InetIO;
import com.alibaba.mobileim.channel.service.SocketChannel;
import com.alibaba.mobileim.channel.service.WxNetServiceCallback;
import com.alibaba.mobileim.channel.service.WxNetServiceProxy;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.message.WxEnum;
import com.alibaba.mobileim.message.WxMsgConstant;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.request.P2PMessageReadFlagRequest;
import com.alibaba.mobileim.message.utils.IMUtilConfig;
import com.alibaba.mobileim.message.utils.MsgFeatureUtil;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.alibaba.mobileim.wxlib.utils.Base64Util;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责网络通信的接口，得协议和网络相关的call进行转换
 * <br/>消息的收发、上下文操作和状态的收发的相关的API。
 *
 *
 */
public class WxMessageServiceImpl implements IWxMessageService {

    private final static String TAG = "WxMessageServiceImpl";


    /**
     * The JVM creates the instance the first time the holder class is initialized, so creation is
     * lazy and happens once without explicit locking.
     */
    public static WxMessageServiceImpl getInstance() {
        return WxNetMessageServiceHolder.instance;
    }

    public static class WxNetMessageServiceHolder {
        public static WxMessageServiceImpl instance = new WxMessageServiceImpl();

        private WxNetMessageServiceHolder() {}
    }

    /**
     * Private, so the holder's field is the only way to obtain an instance.
     */
    private WxMessageServiceImpl() {}

    /**
     * Sends one P2P message. The biz type comes from the message subtype, and the target id goes
     * through two conversions. The message body is packed by MsgPackerManager. Extension info is
     * attached and may be tagged, then the request is sent asynchronously with 120 as the value
     * that the other calls here pass as 10.
     */
    @Override
    public void sendP2PMessage(String user, final IMsg msg, String targetId, final IWxCallback cb) {
        if (!checkValid(user, cb)) {
            MessageLog.e(TAG,"----sendP2PMessage----- not login!");
            return;
        }
        MessageLog.e(TAG, "----sendP2PMessage-----"+msg.getMsgId());
        // The WW test runs before the WX test, so a subtype that matches both predicates gets
        // BIZ_WW_P2P. A subtype that matches neither keeps BIZ_WX_OTHER.
        WxConstant.MsgBizType bizType = WxConstant.MsgBizType.BIZ_WX_OTHER;
        if (WxMsgConstant.MsgSubType.isBizWWP2P(msg.getSubType())) {
            bizType = WxConstant.MsgBizType.BIZ_WW_P2P;
        } else if (WxMsgConstant.MsgSubType.isBizWXP2P(msg.getSubType())) {
            bizType = WxConstant.MsgBizType.BIZ_WX_P2P;
        }

        // The id first passes through AccountUtils.hupanIdToTbId and then
        // Base64Util.fetchEcodeLongUserId; sendP2PWithdrawMessage uses the same chain.
        String newTargetId = Base64Util
                .fetchEcodeLongUserId(AccountUtils
                        .hupanIdToTbId(targetId));
        ImReqSendimmessage request = new ImReqSendimmessage(SysUtil.getAppId());
        request.setMsgId(msg.getMsgId());
        request.setTargetId(newTargetId);
        request.setNickName(msg.getAuthorName());
        // Type 1 is the default, and the block below can change it only when the ext info has
        // cstmMsgTrans set to "1".
        request.setType((byte) 1);

        //Generate offline msg content.
        if (msg.getMsgExtInfo() != null && msg.getMsgExtInfo().containsKey("cstmMsgTrans")
                && "1".equals(msg.getMsgExtInfo().get("cstmMsgTrans"))) {

            // needOffMsg becomes true when the xpush JSON has need==1 or offMsg==1; getIntValue
            // yields 0 for a missing key. For example, {"need":0,"offMsg":1} gives type 1, while a
            // missing xpush or a JSONException leaves it false and gives type 0.
            boolean needOffMsg = false;
            String xpushString = msg.getMsgExtInfo().get("xpush");
            if (!TextUtils.isEmpty(xpushString)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(xpushString);
                    if (jsonObject.getIntValue("need") == 1) {
                        needOffMsg = true;
                    }

                    if (jsonObject.getIntValue("offMsg") == 1) {
                        needOffMsg = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (needOffMsg) {
                request.setType((byte) 1);
            } else {
                request.setType((byte) 0);
            }
        }

        request.setMsgType((byte) 0);

        // A null pack result ends the send before any network call and reports onError(0,
        // "packData error") if a callback was given.
        final byte[] data = MsgPackerManager.packMessage(msg);
        if (data == null) {
            if (cb != null) {
                cb.onError(0, "packData error");
            }

            return;
        }
        request.setMessage(data);
        request.setDevtype((byte) 82);
        // A null ext map is replaced with an empty one, so the msg_feature lookup below always has
        // a map to read and write.
        if (msg.getMsgExtInfo() == null){
            request.setMsgExInfo(new HashMap<String, String>());
        }else{
            request.setMsgExInfo(msg.getMsgExtInfo());
        }
        // When the global flag is on, the existing msg_feature value is passed through
        // MsgFeatureUtil.addMsgRealReadedFeature and written back under the same key.
        if (IMUtilConfig.sEnableSendMsgRealReadFlag) {
            Map<String, String> map = request.getMsgExInfo();
            String extValue = map.get("msg_feature");
            extValue = MsgFeatureUtil.addMsgRealReadedFeature(extValue);
            map.put("msg_feature", extValue + "");
        }

        // The wrapper is given the same command code as the call and the ImRspSendimmessage class,
        // so the reply is parsed as that response type before it reaches cb.
        final WxNetServiceCallback wxCallback = new WxNetServiceCallback(
                cb, 16777249, ImRspSendimmessage.class);
        // A Throwable from packData or asyncCall is logged and reported to AppMonitorWrapper with
        // code "-100", but cb is not notified here.
        try {
            WxNetServiceProxy.getInstance().asyncCall(user,
                    16777249, request.packData(), 120, SysUtil.getAppId(), bizType.getValue(), wxCallback);
    	} catch (Throwable e) {
    		WxLog.e(TAG, e.getMessage(), e);
    		AppMonitorWrapper.alarmCommitFail(
                    "SocketChannel",
                    "ImReqSendimmessage", "-100",
                    "exception");
    	}
        // This logging runs whether or not the dispatch above threw.
        WxLog.i(TAG, "sendP2PMessage targetId="+newTargetId+", msgId = " + msg.getMsgId());
        if (msg.getMsgExtInfo() != null){
        	WxLog.e(TAG,"extInfo="+msg.getMsgExtInfo().toString());
    	}else{
        	WxLog.e(TAG,"sendP2PMessage targetId="+newTargetId+" extInfo= null" );
    	}
    }

    /**
     * Builds a withdraw request the same way as a normal send, but the body is the raw content
     * bytes (msgType 80), the biz type is always BIZ_WX_OTHER, and the call passes 10 where
     * sendP2PMessage passes 120.
     */
    @Override
    public void sendP2PWithdrawMessage(String user, final IMsg msg, String targetId, final IWxCallback cb) {
        if (!checkValid(user, cb)) {
            return;
        }

        String newTargetId = Base64Util
                .fetchEcodeLongUserId(AccountUtils
                        .hupanIdToTbId(targetId));
        ImReqSendimmessage request = new ImReqSendimmessage(SysUtil.getAppId());
        request.setMsgId(msg.getMsgId());
        request.setTargetId(newTargetId);
        request.setNickName(msg.getAuthorName());
        request.setType((byte) 1);

        request.setMsgType((byte) 80);
        // String.getBytes() with no argument encodes with the platform default charset.
        request.setMessage(msg.getContent().getBytes());
        request.setDevtype((byte) 82);

        if (msg.getMsgExtInfo() == null){
            request.setMsgExInfo(new HashMap<String, String>());
        }else{
            request.setMsgExInfo(msg.getMsgExtInfo());
        }

        final WxNetServiceCallback wxCallback = new WxNetServiceCallback(
                cb, 16777249, ImRspSendimmessage.class);

        // Only Exception is caught here, whereas sendP2PMessage catches Throwable. On failure the
        // error is logged and reported to the monitor, and cb gets no call.
        try {
            WxNetServiceProxy.getInstance().asyncCall(user,
                    16777249, request.packData(), 10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), wxCallback);

        } catch (Exception e) {
            WxLog.e(TAG, e.getMessage(), e);
            AppMonitorWrapper.alarmCommitFail(
                    "SocketChannel",
                    "sendWithdrawMessage", "-100", "exception");
        }

        WxLog.e(TAG, "sendWithdrawMessage targetID=" + newTargetId + "msgId = " + msg.getMsgId());
    }

    /**
     *  发送对方正在输入的消息
     *
     * @param user 发送方的Id
     * @param targetId 对方的ID
     * @param status 输入状态
     * @param cb 返回
     */
    @Override
    public void sendInputStatus(String user,String targetId, final int status, final IWxCallback cb) {
        // Typing status is sent as an Inputstatus payload inside an ImReqSendimmessage with msgId
        // 0, type 0 and msgType 1.
        if (!checkValid(user, cb)) {
            return;
        }
        final WxNetServiceCallback wxCallback = new WxNetServiceCallback(
                cb, 16777249, ImRspSendimmessage.class);
        try {
            Inputstatus content = new Inputstatus();
            // The int status is narrowed to a byte, so values outside -128..127 wrap; for example,
            // 300 becomes 44.
            content.setInputStatus((byte) status);
            byte[] data = content.packData();

            ImReqSendimmessage req = new ImReqSendimmessage(SysUtil.getAppId());
            req.setMsgId(0);
            // Only fetchEcodeLongUserId is applied here; hupanIdToTbId is not, unlike the message
            // sends.
            req.setTargetId(Base64Util.fetchEcodeLongUserId(targetId));
            req.setType((byte) 0);
            req.setMsgType((byte) 1);
            req.setMessage(data);
            req.setDevtype((byte) 82);
            WxNetServiceProxy.getInstance().asyncCall(user,
                    16777249,
                    req.packData(),
                    10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), wxCallback);
        } catch (Throwable e) {
            WxLog.e(TAG, e.getMessage(), e);
        }
        WxLog.i("WxMessageServiceImpl.api", "reqSendInputStatus" + targetId + "state" + status);
    }

    /**
     *  通过CascSiteApp通道向服务端发送数据
     *
     * @param user 发送方的账号Id
     * @param msg 需要发送的信息
     * @param domain 业务域
     * @param operation 操作名
     * @param cb 返回
     */
    @Override
    public void sendDataToServer(String user, String msg, String domain, String operation, IWxCallback cb) {
        if (!checkValid(user, cb)) {
            return;
        }
        // A pass-through to reqCascSiteApp, which takes the arguments in the order msg, operation,
        // domain rather than this method's order.
        SocketChannel socketChannel = SocketChannel.getInstance();
        socketChannel.reqCascSiteApp(user, cb, msg, operation, domain);
    }

    /**
     *
     * @param user app用户唯一标识
     * @param list p2pmsg 消息体，如果消息体为单条，可以使用Collections.singletonList(p2pMsg)
     * @param cb  消息设置已读成功或者失败的回调
     */
    @Override
    public void setMessageRead(String user, List<IMsg> list, IWxCallback cb) {
        // Reports messages as read by sending a JSON body over the CascSite channel with operation
        // "private_chat_readflag" and domain "openim".
        if (!checkValid(user, cb)) {
            return;
        }

        // A null list, an empty list or a null first element is rejected. Debug builds throw
        // IllegalArgumentException, and other builds call onError and send nothing.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            if (SysUtil.isDebug()) {
                throw new IllegalArgumentException("illegal param msgs=" + list);
            }
            if (cb != null) {
                cb.onError(0, "illegal params: messages");
            }
            return;
        }
        JSONObject reqBody = new JSONObject();
        try {
            // The first message's author becomes fromid for the whole batch and the current user
            // becomes toid, so the list is expected to come from a single sender.
            reqBody.put("fromid", AccountUtils.hupanIdToTbId(list.get(0).getAuthorId()));
            reqBody.put("toid", AccountUtils.hupanIdToTbId(user));

            //组织数据list
            JSONArray msgs = new JSONArray();
            for (IMsg msg1 : list) {
                if (msg1 == null) {
                    // Null elements after the first are skipped, not rejected.
                    continue;
                }
                JSONObject msgJson = new JSONObject();
                // Milliseconds are sent only when they differ from the seconds value times 1000.
                // For example, time 1700 with a millisecond value of 1,700,000 sends time only,
                // while 1,700,123 sends both. Widening to long before the multiply keeps large
                // second counts from overflowing 32-bit arithmetic.
                if(msg1.getMillisecondTime() != ((long)msg1.getTime() * 1000)){   // 如果millisecondtime 和time信息部一致，则填写millisecondtime 字段
                    msgJson.put("millisecond ", msg1.getMillisecondTime());//以毫秒为单位的发送时间
                    msgJson.put("time", msg1.getTime());//以秒为单位的发送时间
                }else{
                    msgJson.put("time", msg1.getTime());//以秒为单位的发送时间
                }
                // The real message id is preferred, and msgId is used as the uuid only when
                // getRealMsgId returns 0.
                if (msg1.getRealMsgId() != 0) {
                    msgJson.put("uuid", msg1.getRealMsgId());
                } else {
                    msgJson.put("uuid", Long.valueOf(msg1.getMsgId()));
                }
                msgs.add(msgJson);
            }
            reqBody.put("msgs", msgs);//添加消息list
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, and whatever fields were filled before it are still
        // sent.
        SocketChannel channel = SocketChannel.getInstance();
        channel.reqCascSiteApp(user, cb, reqBody.toString(), "private_chat_readflag", "openim");
        WxLog.i("WxMessageServiceImpl.api", "reqSetMsgReaded data=" + reqBody.toString());
    }

    /**
     *
     * @param userId app用户唯一标识
     * @param targetId p2p消息的接收者id
     * @param p2pMsg p2pmsg 消息体，如果消息体为单条，可以使用Collections.singletonList(p2pMsg)
     * @param callback 获取消息已读状态成功或者失败的回调
     */
    @Override
    public void getMessageStatus(String userId, String targetId, List<IMsg> p2pMsg, IWxCallback callback) {
        // Only the list size is checked here. The read-status lookup itself is done by
        // P2PMessageReadFlagRequest.request() with the same arguments and callback.
        if (!checkValid(userId, callback)) {
            return;
        }
        if(p2pMsg.size()<=0){
            if(callback!=null){
                callback.onError(0, "message list size is 0!");
            }
            return;
        }

        new P2PMessageReadFlagRequest(userId, p2pMsg, targetId, callback).request();
    }

    /**
     * 请求离线消息
     */
    @Override
    public void reqOfflineMessage(String userId, IWxCallback cb) {
        // Asks the server for offline messages with a fixed JSON body. lastMsgTime and count are
        // both "0" and the domain list is fixed; all values are sent as strings.
        if (!checkValid(userId, cb)) {
            return;
        }
        String reqData = "";
        try {
            JSONObject object = new JSONObject();
            object.put("lastMsgTime", "0");//客户端最后一条消息的时间
            object.put("count", "0");//最大数量
            object.put("domain", "tb,cn,en");//离线消息业务:tb,cn,en
            reqData = object.toString();
        } catch (Exception e) {
            WxLog.e(TAG, e.getMessage(), e);
        }


        ImReqOfflinemsg req = new ImReqOfflinemsg();
        req.setReqData(reqData);
        req.setOperation("get");
        /**
         * 请求
         */

        final WxNetServiceCallback wxCallback = new WxNetServiceCallback(
                cb, 16777245, ImRspOfflinemsg.class);
        // Unlike the message sends, a failure here is passed to cb as onError(0, "err=" +
        // message), as well as being logged.
        try {
            WxNetServiceProxy.getInstance().asyncCall(userId,
                    16777245,
                    req.packData(), 10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), wxCallback);
    	} catch (Throwable e) {
    		if (cb != null) {
        		cb.onError(0, "err="+e.getMessage());
        	}
    		WxLog.e(TAG, e.getMessage(), e);
    	}
        WxLog.i("WxMessageServiceImpl.api", "reqOfflineMsg");
    }

    /**
     * 离线消息ack
     *
     * @param userId    用户标识
     * @param bizSource 离线消息业务标记
     * @param lastTime  客户端最后一条已接收到的离线消息的时间
     */
    @Override
    public void ackOfflineMessage(String userId, int bizSource, long lastTime, int count) {
        // checkValid is given a null callback, so a user who is not logged in makes this return
        // silently.
        if (!checkValid(userId, null)) {
            return;
        }
        String reqData = "";
        try {
            // The ack tells the server the time of the last offline message received (as a string)
            // and the business id in bizIds. Otherwise it reuses the domain and count of
            // reqOfflineMessage, with operation "ackGet" instead of "get".
            JSONObject object = new JSONObject();
            object.put("lastMsgTime", String.valueOf(lastTime));//客户端最后一条消息的时间
            object.put("count", "0");//最大数量
            object.put("bizIds", String.valueOf(bizSource));
            object.put("domain", "tb,cn,en");
            reqData = object.toString();
        } catch (JSONException e) {
            WxLog.e("WxException", e.getMessage(), e);
        }


        ImReqOfflinemsg req = new ImReqOfflinemsg();
        req.setReqData(reqData);
        req.setOperation("ackGet");
		/*
		 * 请求
		 */
        try {
            // The ack goes through InetIO rather than WxNetServiceProxy and has a null callback,
            // so no reply is handled. bizSource is also passed as the biz-type argument.
            InetIO.getInstance().asyncCall(userId, 16777245,
                    req.packData(), 10,
                    SysUtil.getAppId(), bizSource, null);
        } catch (Exception e) {
            WxLog.e(TAG, e.getMessage() + "\n" + Log.getStackTraceString(new Throwable()));
        }
        WxLog.i(TAG, "reqOfflineMsg");
    }

    /**
     * Acknowledges receipt of a P2P message by packing three layers from the inside out: a
     * MsgStatus holding the received state, then a MsgAck (type 0, carrying ackResult), then an
     * ImReqSendimmessage with msgType 2. No login check is made.
     */
    @Override
    public void ackP2PMessage(String user, long msgId, String target,
            int bizSource, byte ackResult) {

        MsgStatus msgstatus = new MsgStatus();
        msgstatus.setStatus(WxEnum.WXMsgState.received.getValue());

        byte[] content = msgstatus.packData();

        MsgAck msgAck = new MsgAck();
        msgAck.setType((byte) 0);
        msgAck.setMessage(content);
        msgAck.setAckResult(ackResult);

        byte[] data = msgAck.packData();



        ImReqSendimmessage sendMsg = new ImReqSendimmessage(SysUtil.getAppId());
        sendMsg.setMsgId(msgId);
        // target is used exactly as given, without the id conversions that the send methods apply.
        sendMsg.setTargetId(target);
        sendMsg.setType((byte) 0);
        sendMsg.setMsgType((byte) 2);
        sendMsg.setMessage(data);

        // With a null callback this is fire-and-forget, and an Exception is only logged.
        try {
            WxNetServiceProxy.getInstance().asyncCall(user,
                    16777249, sendMsg.packData(),
                    10, SysUtil.getAppId(), bizSource, null);
    	} catch (Exception e) {
    		WxLog.e(TAG, e.getMessage() + "\n" + Log.getStackTraceString(new Throwable()));
    	}
        WxLog.i(TAG, "reqConfirmMessage invalid");
    }

    /**
     * Returns false when user is null or empty, or when WxNetAccountManager has no account for it.
     * In that case it also calls onError(0, ...) on a non-null callback, so callers simply return.
     */
    private boolean checkValid(String user, IWxCallback cb) {
    	if(TextUtils.isEmpty(user) || WxNetAccountManager.getInstance().getAccount(user) == null) {
    		if (cb != null) {
        		cb.onError(0, "User:"+user+" not login!");
        	}
    		return false;
    	}
    	return true;
    }

}
