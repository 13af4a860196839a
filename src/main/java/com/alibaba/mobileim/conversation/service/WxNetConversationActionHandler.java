/*
 * Receives pushed network actions for a logged-in account and turns one kind, a conversation-read
 * notification, into a ReadTimeItem for a registered listener. handleAction checks the command id,
 * handleMessageRead unpacks the body, getReadTimeItem maps the contact and counts, and
 * unpackReadTimeMessage builds the item's last message through MsgUtil. Listeners live in a
 * concurrent map keyed by account string and are set and cleared by callers. Lookups use the
 * identifier from WxNetAccountManager, so a listener must be registered under that form. One
 * shared instance is reached through the holder class.
 */
package com.alibaba.mobileim.conversation.service;

import android.text.TextUtils;

import com.alibaba.mobileim.account.WxNetAccountManager;
import com.alibaba.mobileim.channel.itf.mimsc.ImNtfImmessage;
import com.alibaba.mobileim.channel.itf.mimsc.ImNtfMessageRead;
import com.alibaba.mobileim.channel.itf.mimsc.ReadTimes;
import com.alibaba.mobileim.common.IActionHandler;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.message.model.ReadTimeItem;
import com.alibaba.mobileim.message.utils.MsgUtil;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class WxNetConversationActionHandler implements IActionHandler{
	
	private static final String TAG = "WxNetConversationAction";

	/**
	 * At most one listener per account key; a later put for the same key replaces the earlier
	 * listener.
	 */
	private ConcurrentHashMap<String, IConvNotifyListener> notifyListenerMap;
	
	public static class WxNetConversationActionHandlerHolder{
		public static WxNetConversationActionHandler instance = new WxNetConversationActionHandler();

		private WxNetConversationActionHandlerHolder() {}
	}
	
	private WxNetConversationActionHandler() {
		notifyListenerMap = new ConcurrentHashMap<String, IConvNotifyListener>(2);
	}
	
	public static WxNetConversationActionHandler getInstance() {
		return WxNetConversationActionHandlerHolder.instance;
	}
	/**
	 * 
	 * @param ego 当前登录帐户
	 * @param listener 会话已读监听
	 */
	public void addConvReadNotifyListener(String ego, IConvNotifyListener listener) {
		// ConcurrentHashMap throws NullPointerException if ego or listener is null.
		notifyListenerMap.put(ego, listener);
	}
	/**
	 * 清理操作
	 * @param ego 当前登录帐户
	 */
	public void clearConvReadNotifyListener(String ego) {
		notifyListenerMap.remove(ego);
	}

	@Override
	public void handleAction(String ego, int taskId, int cmdId, byte[] body,
			long connId) {
		WxLog.d(TAG,"handleAction cmdId:"+cmdId);
		// Only the single command id below is handled; every other id is logged above and ignored.
		switch (cmdId) {
		// 会话已读通知
		case 16908818: {
		    handleMessageRead(ego, body);
		    break;
		}
		default:
			break;
		}
		
	}
	
	
	
	private void handleMessageRead(String ego, byte[] body) {
		ImNtfMessageRead result = new ImNtfMessageRead();
		// A non-zero unpack result drops the notification without notifying anyone.
		if (result.unpackData(body) == 0) {
			int appId = SysUtil.getAppId();
			ReadTimeItem item = getReadTimeItem(ego, result.getReadTimes(), appId);
			if (item!=null) {
				// 帐户信息转化成识别的id
				IConvNotifyListener listener = getListener(WxNetAccountManager.getInstance().getIdentifierByUserId(ego));
				if (listener!=null) {
					listener.onConversationReadNotify(ego, item);
				}
			}
		}
	}

	private ReadTimeItem getReadTimeItem(String ego,ReadTimes readTimes,int appId){
		if(readTimes==null) return null;
		ReadTimeItem item = new ReadTimeItem();
		String userId = readTimes.getContact();
		if(!TextUtils.isEmpty(userId)){
			// Example: "chntribe123" becomes contact "123" with isTribe true; ids accepted by
			// isCnhHupanUserId go through hupanIdToTbId, and all others are kept as they are.
			if(userId.startsWith("chntribe")){
				item.setContact(userId.replaceFirst("chntribe", ""));
				item.setIsTribe(true);
			}else if(com.alibaba.mobileim.common.utils.AccountUtils.isCnhHupanUserId(userId)){
				item.setContact(com.alibaba.mobileim.common.utils.AccountUtils.hupanIdToTbId(userId));
			}else{
				item.setContact(userId);
			}
		}
		// These fields are copied unchanged whatever the contact type, and also when the contact
		// is empty.
		item.setLastMsgTime(readTimes.getLastmsgTime());
		item.setMsgCount(readTimes.getMsgCount());
		item.setTimeStamp(readTimes.getTimestamp());
		// Single chats always get a last-message item. A tribe only gets one when the notification
		// carries a last message, so a tribe notification without one leaves it unset.
		if (!item.isTribe() || readTimes.getLastMessage()!=null) {
			MessageItem lastMsgItem = unpackReadTimeMessage(ego, readTimes, appId);
			item.setLastMsgItem(lastMsgItem);
		}
		
		return item;
	}
	
	private MessageItem unpackReadTimeMessage(String ego,ReadTimes readTimes,int appId) {
		ImNtfImmessage imMessage = new ImNtfImmessage();
	    // The contact is normalized the same way as in getReadTimeItem, so the message's sender id
	    // matches the item's contact.
	    String userId = readTimes.getContact();
	    if(!TextUtils.isEmpty(userId)){
			if(userId.startsWith("chntribe")){
				userId = userId.replaceFirst("chntribe", "");
			}else if(com.alibaba.mobileim.common.utils.AccountUtils.isCnhHupanUserId(userId)){
				userId = com.alibaba.mobileim.common.utils.AccountUtils.hupanIdToTbId(userId);
			}
		}
		imMessage.setMessage(readTimes.getLastMessage());
		imMessage.setSendTime((int)readTimes.getLastmsgTime());
		imMessage.setSendId(userId);
		imMessage.setMsgId(readTimes.getMsgId());
		List<MessageItem> list = MsgUtil.unpackServerMessage(ego, imMessage);
		// Only the first unpacked message is used; a null or empty result gives a null last
		// message.
		return list!=null && list.size()>0 ? list.get(0):null;
	}
	
	private IConvNotifyListener getListener(String ego) {
		return notifyListenerMap.get(ego);
	}
	
	public interface IConvNotifyListener {
		/**
		 * 会话已读通知
		 * @param ego 当前登录用户
		 * @param readTime 已读通知对象
		 */
		void onConversationReadNotify(String ego,ReadTimeItem readTime);
	}

}
