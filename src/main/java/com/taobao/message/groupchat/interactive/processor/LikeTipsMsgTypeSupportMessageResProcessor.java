/*
 * Scans a batch of loaded messages for one that has not been liked and marks it to carry the
 * first-like tip. It does this by writing KEY_SHOW_FIRST_LIKE_TIPS=true into that message's ext
 * through the message service, on a pool thread. dealMessageRes filters the batch by data source,
 * conversation and message type, then passes the candidates to handleCurrentMsgsLikedTips, which
 * does the update asynchronously. Two pieces of state stop further work: the instance flag
 * mHasShownFirstLikeTips and the first-like status kept by InteractiveService. Once either is set,
 * later batches are skipped; the status is recorded when a liked message is seen or an update
 * completes.
 */
package com.taobao.message.groupchat.interactive.processor;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.messageflow.preload.IMessageResCallBack;
import com.taobao.message.chat.component.messageflow.preload.IMessageResProcessor;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.groupchat.interactive.InteractiveService;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeTipsMsgTypeSupportMessageResProcessor implements IMessageResProcessor {
	
	/**
	 * When this is non-null, each method here forwards its name, signature and arguments to
	 * ipc$dispatch and returns without running its own body.
	 */
	public static transient volatile IpChange $ipChange;
	
	private static final String TAG = ">>>>>LikeTipsMsgTypeSupportMessageResProcessor";
	/**
	 * Only ever set to true in this class, never back to false. It is volatile because both the
	 * caller's thread and the pool task read and write it.
	 */
	private volatile boolean mHasShownFirstLikeTips = false;

	@Override
	public void dealMessageRes(Map<String, Object> bizParam, Conversation conversation,
							   List<Message> messageList, IMessageResCallBack callBack) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("dealMessageRes.(Ljava/util/Map;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Conversation;Ljava/util/List;Lcom/taobao/message/chat/component/messageflow/preload/IMessageResCallBack;)V",
					new Object[]{this, bizParam, conversation, messageList, callBack});
			return;
		}
		//已记录过首次点赞状态,无需再处理
		if (InteractiveService.getInstance().getFirstLikeStatus()) {
			mHasShownFirstLikeTips = true;
			return;
		}

		// A null bizParam passes this check. Only a non-null map whose "dataSource" is not "im_cc"
		// is rejected, and then the batch goes back to the callback unchanged.
		if ((bizParam != null && !"im_cc".equals(ValueUtil.getString(bizParam, "dataSource")))) {
			MessageLog.e(TAG, "NOT SUPPORT===>>" + JSON.toJSONString(bizParam));
			if(callBack != null) {
				callBack.onMessageResResult(bizParam,conversation,messageList);
			}
			return;
		}

		if(conversation == null) {
			if(callBack != null) {
				callBack.onMessageResResult(bizParam,conversation,messageList);
			}
			return;
		}

		// A null or empty list skips the scan and is handed straight back to the callback.
		if(messageList != null && !messageList.isEmpty()) {
			List<Message> msgShowLikeTips = new ArrayList<>(messageList.size());

			for (Message msg : messageList) {
				int msgType = msg.getMsgType();
				Map<String, Object> ext = msg.getExt();
				//已经点赞,跳出
				if (ext != null && !ext.isEmpty() &&
						ext.containsKey("likeStatus") && ValueUtil.getBoolean(ext, "likeStatus", false)) {
					InteractiveService.getInstance().setFirstLikeStatus();
					mHasShownFirstLikeTips = true;
					return;
				}

				// Only types 102, 105 and 111 are candidates. A candidate's ext must hold
				// likeStatus explicitly false, and KEY_SHOW_FIRST_LIKE_TIPS must not already be
				// true, so a message already marked is not picked again.
				if (102 == msgType || 105 == msgType || 111 == msgType) {
					//没有赞,也没有展示过,需要展示 like tips
					if (ext != null && !ext.isEmpty() &&
							ext.containsKey("likeStatus") && !ValueUtil.getBoolean(ext, "likeStatus")) {
						if (!ValueUtil.getBoolean(ext, "KEY_SHOW_FIRST_LIKE_TIPS")) {
							msgShowLikeTips.add(msg);
						}
					}
				}
			}

			if (!msgShowLikeTips.isEmpty() && !mHasShownFirstLikeTips) {
				handleCurrentMsgsLikedTips(bizParam, conversation.getConversationIdentifier(), msgShowLikeTips);
			}
		} else {
			if(callBack != null) {
				callBack.onMessageResResult(bizParam,conversation,messageList);
			}
		}
	}

	private void handleCurrentMsgsLikedTips(Map<String, Object> bizParam,  ConversationIdentifier conversationIdentifier,
											final List<Message> messageList) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("handleCurrentMsgsLikedTips.(Ljava/util/Map;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/ConversationIdentifier;Ljava/util/List;)V",
					new Object[]{this, bizParam, conversationIdentifier, messageList});
			return;
		}
		MessageLog.d(TAG, "start handle like msg ");
		if (messageList == null || messageList.isEmpty()) {
			MessageLog.e(TAG, ">>>>> handleCurrentMsgsLiked messageList err");
			return ;
		}

		// The task captures the newly built candidate list, not the caller's batch, so it marks
		// only filtered messages.
		ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
			@Override
			public void execute() {
				// Locking on the processor serializes the tasks. If two batches are queued before
				// either runs, the second sees the flag the first set and takes the else branch
				// instead of marking another message.
				synchronized (LikeTipsMsgTypeSupportMessageResProcessor.this) {
				final List<MessageUpdateData> messageUpdateDataList = new ArrayList<MessageUpdateData>();
				IMessageServiceFacade messageServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, TaoIdentifierProvider.getIdentifier(),"im_cc").getMessageService();

				if (messageList.size() <= 0) {
					return ;
				}

				// Only the first candidate is marked; any other candidates in the list are left
				// unchanged.
				Message message = messageList.get(0);

				//没有展示过,需更新
				if (!mHasShownFirstLikeTips) {
					// The config defaults to "true". Any other value, compared ignoring case (e.g.
					// "false" or "0"), disables the tip, and the task returns without writing
					// anything.
					final String first_like_tips_strategy = ConfigManager.getInstance().getConfigCenter().
							getBusinessConfig("ifShowFirstLikeTips", "true");
					boolean should_show_tips = "true".equalsIgnoreCase(first_like_tips_strategy);
					//配置允许展示且尚未记录首次点赞状态
					if (should_show_tips && !InteractiveService.getInstance().getFirstLikeStatus()) {
						final MessageUpdateData messageUpdateData_NoLikeMsg = new MessageUpdateData();
						messageUpdateData_NoLikeMsg.setCode(message.getCode());
						messageUpdateData_NoLikeMsg.setConversationCode(message.getConversationCode());
						messageUpdateDataList.add(messageUpdateData_NoLikeMsg);

						Map updateValue = new HashMap();
						updateValue.put("KEY_SHOW_FIRST_LIKE_TIPS", true);

						//更新状态
						mHasShownFirstLikeTips = true;
						messageUpdateData_NoLikeMsg.setUpdateValue("ext", updateValue);

						if (messageServiceFacade != null) {
							messageServiceFacade.updateMessage(messageUpdateDataList, null, new DataCallback<List<MessageUpdateData>>() {
								@Override
								public void onData(List<MessageUpdateData> data) {

								}

								@Override
								public void onError(String errorCode, String errorMsg, Object postData) {

								}

								@Override
								public void onComplete() {
									//更新db成功,更新本地缓存
									MessageLog.e("BaseRunnable", "setFirstLikeStatus>>>>>SP");
									InteractiveService.getInstance().setFirstLikeStatus();
								}
							});
						}
					} else {
						return ;
					}
				} else {
					// Reached when the flag is already true by the time the task runs, for example
					// after an earlier queued task marked a message. If this message's ext holds
					// the key (it can only hold false here, given the earlier filter), false is
					// written again and the shared status is recorded on completion.
					Map<String, Object> extMap = message.getExt();
					List<MessageUpdateData> messageUpdateDataList_LikeTips = new ArrayList<MessageUpdateData>();
					Map updateTipsValue = new HashMap<>();

					//更新过,更新DB,不展示like tips
					if (extMap != null && !extMap.isEmpty() &&
							extMap.containsKey("KEY_SHOW_FIRST_LIKE_TIPS")) {
						final MessageUpdateData messageUpdateData_ClearLikeTipsMsg = new MessageUpdateData();
						messageUpdateData_ClearLikeTipsMsg.setCode(message.getCode());
						messageUpdateData_ClearLikeTipsMsg.setConversationCode(message.getConversationCode());
						messageUpdateDataList_LikeTips.add(messageUpdateData_ClearLikeTipsMsg);

						updateTipsValue.put("KEY_SHOW_FIRST_LIKE_TIPS", false);
						messageUpdateData_ClearLikeTipsMsg.setUpdateValue("ext", updateTipsValue);

						if (messageServiceFacade != null) {
							messageServiceFacade.updateMessage(messageUpdateDataList_LikeTips, null, new DataCallback<List<MessageUpdateData>>() {
								@Override
								public void onData(List<MessageUpdateData> data) {

								}

								@Override
								public void onError(String errorCode, String errorMsg, Object postData) {

								}

								@Override
								public void onComplete() {
									//更新db成功,更新本地缓存
									MessageLog.e("BaseRunnable", "KEY_SHOW_FIRST_LIKE_TIPS >>>>>false update");
									InteractiveService.getInstance().setFirstLikeStatus();
								}
							});
						}
					}
				}
				}
			}
		});
	}
}
