/*
 * Runs a group chat screen inside the message container: on mount it reads launch parameters,
 * builds a MessageSender, disables the expression bar, loads group members, subscribes to
 * conversation updates and to a local QUIT_CHAT_GROUP broadcast, and posts a header title refresh.
 * Incoming NotifyEvents (apart from an image-picker result) and BubbleEvents are first offered to
 * the extension listeners from ImManager, and only unconsumed ones reach this layer's own branches
 * and then the superclass. A long press builds a popup menu from menu plugins, and a chosen item
 * is dispatched again as a menu-item click, which handleEvent routes to the plugin recorded in
 * menuPlugins. remindType is shared by mount, the conversation listener and refreshTitle, and
 * decides whether the header shows a plain title or the title plus an icon. Unmount undoes the
 * registrations and releases the extensions.
 */
package com.taobao.homeai.message.engine.extension.uiadapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.homeai.message.engine.extension.biz.HomeGroupBizManager;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.message.chat.api.component.messageflow.BaseMenuPluginContract;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.chat.component.chat.ChatLayer;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.chat.component.messageflow.menuitem.MessageMenuMapping;
import com.taobao.message.chat.message.MessageSender;
import com.taobao.message.ui.biz.video.protocal.IVideoService;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.common.model.Style;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.datasdk.facade.inter.impl.all.FacadeConverter;
import com.taobao.message.datasdk.facade.message.MessageExtUtil;
import com.taobao.message.datasdk.facade.message.NewMessageExtUtil;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.ConversationService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ChatEventListener;
import app.media.ChatUrls;
import app.media.LogUtil2;
import app.media.MiuiUtils;
import app.media.ResultConsumer;

@ExportComponent(name = "layer.message.chat.ihomegroupchat", register = true)
public class GroupChatLayer extends ChatLayer {
	@Override
	@NonNull
	public String getName() {
		return LAYER_NAME;
	}

	public static final String BUBBLE_LONG_PRESS = "MPMMIEventBubbleLongPress";
	public static final String EVENT_BASE_CONTAINER_ON_ACTIVITY_RESULT = "event.base.container.onActivityResult";
	public static final String EVENT_MESSAGE_MSGFLOW_MENUITEM_CLICK = "event.message.msgflow.menuitem.click";
	/**
	 * JSON array of menu-item component names, passed as the default list for the
	 * "mpm_chat_menu_group" key during mount.
	 */
	public static final String GROUP_MENU_VALUE = "[\"component.message.menuitem.delete\",\"component.message.menuitem.revoke\",\"component.message.menuitem.textquote\",\"component.message.menuitem.textcopy\",\"component.message.menuitem.audioturntext\",\"component.message.menuitem.report\"]";
	public static final String LAYER_NAME = "layer.message.chat.ihomegroupchat";
	public static final String LEFT_CLICK = "event.header.left.click";
	public static final String MESSAGE_VO = "MPMMLMessageVO";

	/**
	 * Bound to the looper of the thread that constructs the layer, and used to defer the first
	 * title refresh until mount has returned.
	 */
	private final Handler handler = new Handler();
	private DynamicViewVO titleVO;
	private HeaderContract.Interface headerInterface;

	/**
	 * Only update notifications are handled; the other callbacks are intentionally empty.
	 */
	private final ConversationService.EventListener conversationListener = new ConversationService.EventListener() {
		@Override
		public void onConversationCreate(List<Conversation> list) {

		}

		@Override
		public void onConversationUpdate(List<NtfConversationUpdate> list) {
			for (NtfConversationUpdate conversation : list) {
				// Matches by conversation code against the conversation from the launch
				// parameters; if none was passed, every update is ignored.
				if (conversation != null && conversation.getConversation() != null
						&& GroupChatLayer.this.conversation != null && conversation.getConversation().getConversationCode()
						.equals(GroupChatLayer.this.conversation.getConversationCode())) {
					Conversation curConversation = conversation.getConversation();
					// The title is rebuilt only when the remind type actually changes, so repeated
					// updates with the same value cost nothing.
					if (curConversation.getRemindType() != remindType) {
						remindType = curConversation.getRemindType();
						//刷新title
						refreshTitle();
					}
				}
			}
		}

		@Override
		public void onConversationDelete(List<NtfConversationDelete> list) {

		}

		@Override
		public void onConversationRefreshed(List<Conversation> list) {

		}

		@Override
		public void onDeleteAllConversation() {

		}

		@Override
		public void onMarkAllConversationReaded() {

		}

		@Override
		public void onPeerInputStatusChg(String s, int i) {

		}
	};

	/**
	 * Registered on mount and unregistered on unmount; on a QUIT_CHAT_GROUP broadcast it asks
	 * ImManager to delete the conversation, when one is known, and then closes the hosting
	 * activity.
	 */
	private final BroadcastReceiver quitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (conversation != null) {
				ImManager.create().deleteCCConversation(conversation.getConversationCode());
			}
			getRuntimeContext().getContext().finish();
		}
	};

	@Override
	public void onReceive(NotifyEvent notifyEvent) {
		// Request code 101 is the one the "album" bubble event starts its picker with, and this
		// branch needs the same non-empty draftText condition that launched it.
		if (notifyEvent.name.equals(EVENT_BASE_CONTAINER_ON_ACTIVITY_RESULT) && notifyEvent.intArg0 == 101) {
			if (!TextUtils.isEmpty(MessageConfig.ChatConfig.draftText)) {
				Intent data = (Intent) notifyEvent.object;
				if (data != null) {
					// Image paths come back as a serializable "photos" extra; each path is wrapped
					// in its own ImageItem, so three paths become three items in one send call.
					List<String> imagePathList = (List<String>) data.getSerializableExtra("photos");
					List<ImageItem> itemList = new ArrayList<>();
					if (imagePathList != null && !imagePathList.isEmpty()) {
						for (int i = 0; i < imagePathList.size(); i++) {
							ImageItem item = new ImageItem();
							item.setImagePath(imagePathList.get(i));
							itemList.add(item);
						}
						MessageLog.e("ImageSendFeature", "send pic");
						messageSender.sendImageAndVideo(itemList, true);
						// Returning here keeps a handled picker result away from the extension
						// listeners and the superclass; a null or empty list falls through to them
						// instead.
						return;
					}
				}
			}
		}

		// Each listener gets a fresh map holding the event object; the first one that returns true
		// consumes the event, so super.onReceive is skipped.
		List<ChatEventListener> listeners = ImManager.create().getImChatExtends();
		if (listeners != null) {
			for (ChatEventListener listener : listeners) {
				HashMap map = new HashMap();
				map.put("eventObj", notifyEvent.object);

				if (listener.handleEvent(notifyEvent.name, map)) {
					return;
				}
			}
		}

		super.onReceive(notifyEvent);
	}

	@Override
	public long delayInitTime() {
		return 300;
	}

	/**
	 * 100 dp converted to pixels once at class load; showMessageMenu compares it with the vertical
	 * gap between the message flow and the pressed bubble.
	 */
	private static final int defaultOffset = DisplayUtil.dip2px(100);
	public static final String QUIT_CHAT_GROUP = "QUIT_CHAT_GROUP";

	public static int getDefaultOffset() {
		return defaultOffset;
	}

	private MessageSender messageSender;
	/**
	 * Filled anew on every long press, mapping each shown menu item's id to the plugin that bound
	 * it, so only ids from the latest menu resolve.
	 */
	private Map<Integer, AbsMessageMenuPlugin> menuPlugins;
	private Conversation conversation;
	/**
	 * Defaults to 0 until mount reads it from the passed conversation or an update notification
	 * changes it.
	 */
	private int remindType;
	private int bizType;
	/**
	 * Caches menu plugins by component name so each is created and assembled only once for the
	 * life of the layer.
	 */
	private final Map<String, IComponentized> componentCache = new HashMap<>(8);

	private interface ConfirmAction {
		void invoke();
	}

	/**
	 * Compares the target with the logged-in user to pick the "self" or "other" spm suffix,
	 * appends it to the user page URL, and logs a click under menuType with the same spm; a null
	 * targetId counts as "other" unless the user id is null too.
	 */
	private void navigateWithSpm(String targetId, String menuType) {
		boolean isSelf = TextUtils.equals(targetId, IHomeLogin.getInstance().getUserId());
		String spm = "a212qk.12423034.communication." + (isSelf ? "self" : "other");
		Nav.from(getRuntimeContext().getContext()).toUri(ChatUrls.buildUserPageUrl(targetId) + "&spm=" + spm);
		Map<String, String> maps = new HashMap<>();
		maps.put("spm", spm);
		TrackingUtils.trackClickEvent("Page_iHomeAPP_IM", menuType, maps);
	}

	@Override
	public boolean handleEvent(BubbleEvent bubbleEvent) {
		// Only a MessageVO payload yields a sender id; for every other payload the listeners
		// receive null under "eventTargetId".
		String targetId = null;
		if (bubbleEvent.object instanceof MessageVO) {
			MessageVO vo = (MessageVO) bubbleEvent.object;
			targetId = FacadeConverter.rowMessage(vo.originMessage).getSender().getTargetId();
		}
		List<ChatEventListener> listeners = ImManager.create().getImChatExtends();
		if (listeners != null) {
			for (ChatEventListener listener : listeners) {
				HashMap map = new HashMap();
				map.put("eventTargetId", targetId);
				map.put("eventObj", bubbleEvent.object);
				if (listener.handleEvent(bubbleEvent.name, map)) {
					return true;
				}
			}
		}

		// Closing the activity does not return, so the left-click event still reaches
		// super.handleEvent below.
		if (LEFT_CLICK.equals(bubbleEvent.name)) {
			getRuntimeContext().getContext().finish();
		} else if ("EVENT_HEAD_CLICK".equals(bubbleEvent.name)) {
			// Profile navigation is gated on the soundEnabled flag, but the event is consumed
			// either way.
			if (MessageConfig.ChatConfig.soundEnabled) {
				navigateWithSpm(targetId, "headclick");
			}
			return true;
		} else if ("shortvideo".equals(bubbleEvent.name)) {
			IVideoService videoService = GlobalContainer.getInstance().get(IVideoService.class);
			if(videoService!=null && videoService.getScene(getRuntimeContext().getIdentifier(),ChatConstants.getDataSourceType(getRuntimeContext().getParam()))!= null){
				videoService.getScene(getRuntimeContext().getIdentifier(),ChatConstants.getDataSourceType(getRuntimeContext().getParam()));
			}
//			视频发送
			Nav.from(getRuntimeContext().getContext()).forResult(18).toUri("http://h5.m.taobao.com/taopai/select.html?spm=a211fk.12543806");
			return true;
		}else if ("album".equals(bubbleEvent.name)&&!TextUtils.isEmpty(MessageConfig.ChatConfig.draftText)) {
			Nav.from(getRuntimeContext().getContext()).forResult(101).toUri(MessageConfig.ChatConfig.draftText);
			return true;
		} else if (BUBBLE_LONG_PRESS.equals(bubbleEvent.name)) {
			showMessageMenu(bubbleEvent);
			return true;
		} else if (EVENT_MESSAGE_MSGFLOW_MENUITEM_CLICK.equals(bubbleEvent.name) && menuPlugins.get(bubbleEvent.intArg0) != null) {
			if (6 == bubbleEvent.intArg0) {
				// Item 6 runs its plugin only after the user confirms in the dialog; the callback
				// reads the item id when confirmation happens.
				showDeleteDialog(new ConfirmAction() {
					@Override
					public void invoke() {
						menuPlugins.get(bubbleEvent.intArg0).handleEvent(bubbleEvent);
					}
				});
			} else if (8 == bubbleEvent.intArg0) {
				// Item 8 raises the soft keyboard before its plugin handles the event.
				mMessageFlowWithInputOpenComponent.getInputInterface().showSoftInput();
				menuPlugins.get(bubbleEvent.intArg0).handleEvent(bubbleEvent);
			} else {
				menuPlugins.get(bubbleEvent.intArg0).handleEvent(bubbleEvent);
			}
		}
		// Every branch that did not return above, including handled menu clicks, still passes the
		// event to the superclass.
		return super.handleEvent(bubbleEvent);
	}

	/**
	 * Inflates the custom layout into a card dialog; the negative button only dismisses, and the
	 * positive button dismisses and then runs the action, so the action never runs on cancel.
	 */
	private void showDeleteDialog(final ConfirmAction action) {
		View view = LayoutInflater.from(getRuntimeContext().getContext()).inflate(R.layout.ihome_chat_msg_delete_dialog, null);
		TBMaterialDialog.Builder builder = new TBMaterialDialog.Builder(getRuntimeContext().getContext()).customView(view, false);
		builder.cardDialog(true);
		final TBMaterialDialog dialog = builder.show();
		view.findViewById(R.id.dialog_negative_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.dialog_positive_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				action.invoke();
			}
		});
	}

	@Override
	public void componentWillMount(BaseProps identification) {
		super.componentWillMount(identification);
		//设置黑色的字体
		setLightStatusBar(getRuntimeContext().getContext());
		//底层初始化需要的数据，可以抽出来一个方法
		bizType = getRuntimeContext().getParam().getInt("bizType");
		String bizCode = getRuntimeContext().getParam().getString("targetId");
		String targetType = getRuntimeContext().getParam().getString("targetType");
		String conversationCode = getRuntimeContext().getParam().getString("conversation_code");
		String identifier = getRuntimeContext().getIdentifier();
		String dataSourceType = getRuntimeContext().getParam().getString("datasourceType");

		// The conversation parameter is optional; without it remindType keeps its current value
		// and conversation updates cannot be matched.
		Serializable obj = getRuntimeContext().getParam().getSerializable("conversation");
		if (obj instanceof Conversation) {
			this.conversation = (Conversation) obj;
			remindType = this.conversation.getRemindType();
		}
		MessageMenuMapping.configDefault("mpm_chat_menu_group", GROUP_MENU_VALUE);
		//初始化messageSender
		if (null != mMessageFlowWithInputOpenComponent && null == this.messageSender) {
			this.messageSender = new MessageSender(this.bizType, conversationCode, identifier, dataSourceType);
		}
		//禁用表情栏
		if (null != mMessageFlowWithInputOpenComponent) {
			mMessageFlowWithInputOpenComponent.getExpressionInterface().enableBar(false);
		}

		Target target = new Target();
		target.setTargetType(targetType);
		target.setTargetId(bizCode);
		// Group members are requested for this identifier using a Target built from the
		// "targetType" and "targetId" parameters.
		HomeGroupBizManager.getInstance().loadGroupMembers(identifier, target);
		// Added only when the conversation service exists; unmount removes it under the same
		// check.
		if (null != ImManager.create().mCCConversationService) {
			ImManager.create().mCCConversationService.getConversationService().addEventListener(conversationListener);
		}
		// Posting defers the first title build to a later pass of the handler's looper, after the
		// rest of mount has run.
		handler.post(new Runnable() {
			@Override
			public void run() {
				refreshTitle();
			}
		});

		// Every extension is told about the opened chat with the same arguments; unmount calls
		// release on each one.
		List<ChatEventListener> listeners = ImManager.create().getImChatExtends();
		if (listeners != null) {
			for (ChatEventListener listener : listeners) {
				listener.openChat(bizType, conversationCode, identifier, dataSourceType, bizCode, messageSender
						, mMessageFlowWithInputOpenComponent, getRuntimeContext().getContext());
			}
		}

		// Registered through LocalBroadcastManager, so only in-process broadcasts with action
		// QUIT_CHAT_GROUP close the chat.
		IntentFilter intentFilter = new IntentFilter(QUIT_CHAT_GROUP);
		LocalBroadcastManager.getInstance(getRuntimeContext().getContext()).registerReceiver(quitReceiver, intentFilter);
	}


	/**
	 * 将状态栏文字色值和图标色值设置成深色
	 */
	private void setLightStatusBar(Activity activity) {
		if (activity == null) {
			return;
		}
		// The light status bar flag exists from API 23 onward, so older devices keep their status
		// bar unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = activity.getWindow();
			int vis = window.getDecorView().getSystemUiVisibility();
			// OR-ing keeps the decor view's existing visibility flags and adds only dark icons and
			// text.
			vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			window.getDecorView().setSystemUiVisibility(vis);
			window.setStatusBarColor(Color.WHITE);
		}
	}


	private void refreshTitle() {
		// The header belongs to the "layer.key.base.common" layer, so it is reached through a
		// remote transactor, and the title is rebuilt when the transactor arrives.
		LayerTransactor.createRemoteTransactor("layer.key.base.common", getRuntimeContext().getLayerManager()).subscribe(new ResultConsumer<LayerTransactor>() {
			@Override
			public void accept(LayerTransactor layerTransactor) throws Exception {
				bindTransactor(layerTransactor);
			}

			public void bindTransactor(LayerTransactor layerTransactor) throws Exception {
				headerInterface = layerTransactor.getRemoteInterface(HeaderContract.Interface.class);
				// If that layer exposes no header interface, the refresh silently does nothing.
				if (headerInterface == null) {
					return;
				}

				headerInterface.setBackgroundColor("#FFFFFF");
				headerInterface.setFontColor("#141414");

				// The original title item is captured on the first refresh and reused, so every
				// later refresh builds from the same item.
				if (titleVO == null) {
					titleVO = headerInterface.getItemVO("title");
				}

				// For supported remind types the header gets a rich-text title: the original title
				// item followed by a 10 dp web image, serialized together as a JSON list into
				// viewValue.
				if (MiuiUtils.isSupportedType(remindType)) {
					DynamicViewVO iconViewVO = new DynamicViewVO();
					iconViewVO.attr = new Attr();
					iconViewVO.style = new Style();
					iconViewVO.style.width = DisplayUtil.dip2px(10);
					iconViewVO.style.height = DisplayUtil.dip2px(10);
					iconViewVO.attr.viewType = "webImage";
					// The icon URL comes from a string resource and is left unset when no activity
					// is available.
					if (null != getRuntimeContext() && null != getRuntimeContext().getContext()) {
						iconViewVO.attr.viewValue = getRuntimeContext().getContext().getString(R.string.str_msg_unremind_icon);
					}

					DynamicViewVO richTextViewVO = new DynamicViewVO();
					richTextViewVO.attr = new Attr();
					richTextViewVO.attr.viewType = "richtext";

					richTextViewVO.style = new Style();
					richTextViewVO.style.fontSize = 34;
					List<DynamicViewVO> list = Arrays.asList(titleVO, iconViewVO);
					richTextViewVO.attr.viewValue = JSON.toJSONString(list);
					headerInterface.setTitle(richTextViewVO);
				} else {
					headerInterface.setTitle(titleVO);
				}
			}
		});
	}

	@Override
	public void componentWillUnmount() {
		// Teardown mirrors mount: super first, then the broadcast receiver, the conversation
		// listener and the extension listeners.
		super.componentWillUnmount();
		LocalBroadcastManager.getInstance(getRuntimeContext().getContext()).unregisterReceiver(quitReceiver);
		List<ChatEventListener> listeners = ImManager.create().getImChatExtends();
		if (null != ImManager.create().mCCConversationService) {
			ImManager.create().mCCConversationService.getConversationService().removeEventListener(conversationListener);
		}
		if (listeners != null) {
			for (ChatEventListener listener : listeners) {
				listener.release();
			}
		}
	}

	private void showMessageMenu(final BubbleEvent event) {
		MessageVO messageVO = (MessageVO) event.data.get(MESSAGE_VO);
		// Plugin names are looked up by the conversation's biz type, the message type as a string
		// and the raw message, and arrive in the callback.
		MessageMenuMapping.getInstance().getMenuPluginNameList(mConversation.getConversationIdentifier().getBizType(), messageVO.msgType + "", FacadeConverter.rowMessage(messageVO.originMessage), new DataCallback<List<String>>() {
			@Override
			public void onData(List<String> menuPluginNames) {
				if (null != menuPluginNames) {
					final List<MessageMenuItem> tempList = new ArrayList<>();
					// Replacing the map discards ids from any earlier menu before the new items
					// are recorded.
					menuPlugins = new HashMap<>(8);
					for (String name : menuPluginNames) {
						IComponentized plugin = componentCache.get(name);
						//判断缓存中是否存在此menuPlugin，若没有则创建，增加缓存
						if (null == plugin) {
							// A missing plugin is created synchronously, assembled with empty
							// props and cached under its name.
							plugin = getRuntimeContext().getComponent(name, name).blockingFirst();
							BaseMenuPluginContract.BaseMenuPluginProps pr = new BaseMenuPluginContract.BaseMenuPluginProps();
							assembleComponent(plugin, pr);
							componentCache.put(name, plugin);
						}

						if (plugin instanceof AbsMessageMenuPlugin) {
							Message message = FacadeConverter.rowMessage(messageVO.originMessage);
							AbsMessageMenuPlugin menuPlugin = (AbsMessageMenuPlugin) plugin;
							// An item appears only if the plugin is enabled, accepts both the view
							// object and the raw message, and binds a non-null item; a repeated
							// item id keeps the later plugin.
							if (menuPlugin.isEnabled() && menuPlugin.check(messageVO) && menuPlugin.check(message)) {
								MessageMenuItem item = menuPlugin.onBind(message);
								if (null != item) {
									tempList.add(item);
									menuPlugins.put(item.itemId, menuPlugin);
								}
							}
						}
					}

					// With no bound items no popup is posted.
					if (tempList.size() != 0) {
						UIHandler.post(new Runnable() {
							@Override
							public void run() {
								// The popup is shown only while the activity is alive and focused,
								// because the callback can arrive after the user has left or
								// switched windows.
								if (null != getRuntimeContext().getContext() && !getRuntimeContext().getContext().isFinishing() &&
										getRuntimeContext().getContext().hasWindowFocus()) {
									int position = mMessageFlowWithInputOpenComponent.getMessageFlowInterface().getMessageVOList().indexOf(messageVO);
									RecyclerView recyclerView = (RecyclerView) getRuntimeContext().getContext().findViewById(R.id.msgflow_recycler);

									// If the message's row is not currently laid out,
									// findViewByPosition returns null and no menu appears.
									View view = recyclerView.getLayoutManager().findViewByPosition(position);
									if (view != null) {
										View textView = view.findViewById(R.id.tv_chat_text);
										View contentView = view.findViewById(R.id.tv_chatcontent);
										if (textView instanceof PatchedEditText && !MiuiUtils.isMiui()) {
											//miui系统下，长按文本消息自带弹条
											((PatchedEditText) textView).performLongClick();
										}

										if (null != contentView && null != getUIView()) {
											int[] msgflowLocation = new int[2];
											int[] bubbleLocation = new int[2];

											getUIView().getLocationOnScreen(msgflowLocation);
											contentView.getLocationOnScreen(bubbleLocation);
											// The flag is true when the bubble's top sits within
											// defaultOffset of the message flow's top; for
											// example, flow at y=200, bubble at y=250 and an
											// offset of 300 px give |200-250| = 50 < 300, so it is
											// true.
											boolean flag = Math.abs(msgflowLocation[1] - bubbleLocation[1]) < defaultOffset;
											boolean isReceiver = NewMessageExtUtil.getDirection(FacadeConverter.rowMessage(messageVO.originMessage)) == MessageExtUtil.Direction.RECEIVE.getValue();
											MessageMenuPopup menuPopup = new MessageMenuPopup(getRuntimeContext().getContext(), contentView, tempList, flag, isReceiver, new AdapterView.OnItemClickListener() {
												@Override
												public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {
													if (null != tempList.get(which)) {
														MessageMenuItem item = tempList.get(which);
														// Picking an item reuses the pressed event, renamed
														// to the menu-click event with the item's id, which
														// handleEvent then looks up in menuPlugins.
														event.name = EVENT_MESSAGE_MSGFLOW_MENUITEM_CLICK;
														event.intArg0 = item.itemId;
														dispatch(event);
													}
												}
											});
											menuPopup.show();
										}
									}
								}
							}
						});
					}
				}
			}

			@Override
			public void onError(String s, String s1, Object o) {
				// A failed lookup is only logged, and no menu is shown.
				LogUtil2.logError(LAYER_NAME, "getMenuItem error " + s + " " + s1);
			}

			@Override
			public void onComplete() {

			}
		});
	}
}
