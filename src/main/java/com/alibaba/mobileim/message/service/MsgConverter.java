/*
 * Turns a received batch of raw message items into MessageItem objects for the chat layer.
 * getMessageFromMsgItemList walks the batch and builds one item per accepted entry. For each item,
 * unpackClientData reads the client extension JSON, and for sub-type 0 unpackServerData reads the
 * server JSON. Per-sub-type handlers then rework image, video, file, geo, template and dynamic
 * card content. For messages authored by someone other than the user, security tips found in the
 * server data are appended as extra items of sub-type -3.
 */
package com.alibaba.mobileim.message.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.mimsc.ImNtfImmessage;
import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.common.config.ConfigUtils;
import com.alibaba.mobileim.message.base.IDynamicPackerMsg;
import com.alibaba.mobileim.message.base.ITemplatePackerMsg;
import com.alibaba.mobileim.message.model.DynamicMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.message.packer.DynamicMsgPacker;
import com.alibaba.mobileim.message.template.TemplateMsg;
import com.alibaba.mobileim.message.template.TemplateMsgPacker;
import com.alibaba.mobileim.message.utils.FileTransferWxSdkProcesser;
import com.alibaba.mobileim.message.utils.MessageShowTypeProtocolProcesser;
import com.alibaba.mobileim.message.utils.MsgUtil;
import com.alibaba.mobileim.message.utils.OriginalImageRelatedBasicProcesser;
import com.alibaba.mobileim.message.utils.ShortVideoProtocalProcesser;
import com.alibaba.mobileim.message.utils.StringUtils;
import com.alibaba.mobileim.message.utils.UnpackMsgUtil;
import com.alibaba.mobileim.wxlib.log.WxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MsgConverter {

	private final static String TAG = "MsgConverter";

	/**
	 * The time defaults to seconds times 1000 (5 becomes 5000 ms) with authorId as the target; a
	 * non-null msg replaces both with its own send time and recipient.
	 */
	public static List<MessageItem> getMessageFromMsgItemList(String userId, long realMsgId, long time, String authorId,
			String authorNick, List<MsgItem> list,boolean offline,ImNtfImmessage msg) {

		List<MessageItem> messageItems = new ArrayList<MessageItem>();
		long msgId = realMsgId;
		long millisecondTime = time * 1000;
		String targetId = authorId;
		if(msg!=null){
			targetId = msg.getMsgToId();
			millisecondTime = msg.getSendTimeMillis();
		}
		if (list != null) {
			
			// hasMsg is true when any non-null item has a non-zero sub-type; then whitespace-only
			// items are dropped, so a blank text beside an image is skipped, while a blank text
			// alone is kept.
			boolean hasMsg = false;
			for (MsgItem item : list) {
				if (item != null) {
					if (item.getSubType() != 0x00) {
						hasMsg = true;
						break;
					}
				}
			}
			
			for (MsgItem item : list) {
				
				if (item != null) {
					if (item.getData() != null) {
						// Only items whose receiver flag has its lowest bit set are converted; the
						// rest are ignored without consuming an id.
						if ((item.getReceiverFlag() & 0x01) == 0x01) {
							String content = new String(item.getData());
							if(hasMsg){
								if (isEmptyContent(content)) {
									WxLog.d(TAG, "content trim");
									continue;
								}
							}
							// Incrementing first and using msgId-1 gives the first accepted item
							// realMsgId itself; any security tips then take the next ids, so ids
							// stay consecutive across the batch.
							++msgId;
							MessageItem messageItem = null;
							// The subclass chosen here must match the casts in cases 65 and 112
							// below; when dynamic cards are disabled, 112 falls to a plain
							// MessageItem and case 112 repeats the check so the cast is skipped.
							if (item.getSubType() == 65) {
								// 如果是模板消息，生成template message，由ITemplatePackerMsg负责解析
								messageItem = new TemplateMsg(msgId-1);
							} else if (item.getSubType() == 112 && !ConfigUtils.disableTaoBaoDynamicCardMessage(userId)) {
								// 生成动态卡片消息，由IDynamicPackerMsg负责解析
								messageItem = new DynamicMsg(msgId-1);
							}else {
								messageItem = new MessageItem(msgId-1);
							}
							messageItem.setRealMsgId(realMsgId);
							messageItem.setTime(time);
							messageItem.setMillisecondTime(millisecondTime);
							messageItem.setAuthorId(authorId);
							messageItem.setAuthorName(authorNick);
							messageItem.setTargetId(targetId);
							messageItem.setMillisecondTime(millisecondTime);
							messageItem.setSubType(item.getSubType());
							messageItem.setPreviewUrl(item.getUrl());
							messageItem.setDuration(item.getPlayTime());
							messageItem.setFileSize(item.getFileSize());
							messageItem.setContent(content);
							
							messageItem.setIsOffline(offline);
							messageItem.setDirection(MsgUtil.getDirectionOfMsg(userId, authorId, targetId));
							unpackClientData(messageItem, item.getCliExtData());
							// Server data is parsed only for sub-type 0, which is also the only
							// sub-type whose security tips become extra items below.
							if (item.getSubType() == 0) {
								unpackServerData(messageItem, item.getSrvExtData());
							}
							switch (item.getSubType()) {
							case 1:
								messageItem.setContent(content);
								OriginalImageRelatedBasicProcesser.reworkImageMessageItem(messageItem, content);
								MessageShowTypeProtocolProcesser.reworkShowTypeOfMessageItem(messageItem);
								break;
							case 4:
								OriginalImageRelatedBasicProcesser.reworkImageMessageItem(messageItem, content);
								MessageShowTypeProtocolProcesser.reworkShowTypeOfMessageItem(messageItem);
								break;
							case 3:
								// The video and file handlers also receive the result list, so
								// they can add entries to it themselves.
								ShortVideoProtocalProcesser.unpackP2PShortVideoMessage(messageItems, messageItem, item);	
								break;
							case 113:
								FileTransferWxSdkProcesser.unpackP2PFileTransferMessage(messageItems, messageItem, item);
								break;
							case 8:
								convertGeoMsg(content, messageItem);
								break;
							case 65:
								// 模板消息，解析数据内容
								TemplateMsgPacker unpacker = new TemplateMsgPacker((ITemplatePackerMsg)messageItem);
								int retCode = unpacker.unpackData(content);
								if (retCode != 0) {
									messageItem = null;
								}
								break;
							case 112:
								// 动态卡片消息，解析数据内容
								if(!ConfigUtils.disableTaoBaoDynamicCardMessage(userId)){
									DynamicMsgPacker dynamicUnpacker = new DynamicMsgPacker((IDynamicPackerMsg)messageItem);
									int dynamicCode = dynamicUnpacker.unpackData(content);
									if (dynamicCode != 0) {
										messageItem = null;
									}
								}
								break;
							default:
								break;
							}
							// A template or dynamic card item whose data failed to unpack is not added.
							if (messageItem != null) {
								messageItems.add(messageItem);
							}
							// An exception here, such as from a null authorId, is logged and the
							// loop moves on to the remaining items.
							try {
								if (!authorId.equals(userId)) {
									if (item.getSubType() == 0) {
										// 非自己发的消息，将安全提示转为系统消息
										if (messageItem.getSecurityTips() != null && messageItem.getSecurityTips().size() > 0) {
											List<String> tips = messageItem.getSecurityTips();
											for (int i = 0; i < tips.size(); i++) {
												// Each tip becomes its own sub-type -3 item placed
												// after the message; msgId++ hands out the current
												// id and then advances it.
												MessageItem mi = new MessageItem(msgId++);
												mi.setTime(time);
												mi.setAuthorId(authorId);
												mi.setAuthorName(authorNick);
												mi.setTargetId(targetId);
												mi.setMillisecondTime(millisecondTime);
												mi.setSubType(-3);
												mi.setContent(tips.get(i));
												messageItems.add(mi);
											}
										}
									}
								}
							} catch (Exception e) {
								WxLog.e(TAG, e.getMessage(),e);
							}
						}
					}
				}
			}
		}
		return messageItems;
	}


	/**
	 * Returns false for null or empty data. Otherwise copies "from", lets the image and show-type
	 * processors update the item and the returned flag, and expands "e" into extra info. A parse
	 * failure is logged, and whatever flag was reached is returned.
	 */
	public static boolean unpackClientData(MessageItem messageItem, String data) {
		boolean isReworkedOriginalPicMessage = false;
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject object = JSON.parseObject(data);
				if (object.containsKey("from")) {
					messageItem.setFrom(object.getString("from"));
				}
				isReworkedOriginalPicMessage = OriginalImageRelatedBasicProcesser.isReworkedOriginalPicMessageByExtData(messageItem, isReworkedOriginalPicMessage, object);
				isReworkedOriginalPicMessage = MessageShowTypeProtocolProcesser.isReworkedShowTypeMessageByExtData(messageItem, isReworkedOriginalPicMessage, object);
				if (object.containsKey("e")) {
					Map<String, String> extInfo = UnpackMsgUtil.getMsgExtraInfo(object.getString("e"));
					if (extInfo.size() > 0) {
						messageItem.setMsgExtInfo(extInfo);
					}
				}
				Iterator<String> i = object.keySet().iterator();
				Map<String, String> extMsgInfo = new HashMap<String, String>();
				while (i.hasNext()) {
					String key = i.next();
					String value = object.getString(key);
					extMsgInfo.put(key, value);
				}
				// Every top-level key is merged into the existing map as a string, overwriting
				// entries with the same key that came from "e".
				messageItem.getMsgExtInfo().putAll(extMsgInfo);
			} catch (Exception e) {
				WxLog.e(TAG, e.getMessage(),e);
			}
		}
		return isReworkedOriginalPicMessage;
	}


	/**
	 * Once the JSON parses to an object, the tips list is always replaced, with an empty list if
	 * there are no tips.
	 */
	private static void unpackServerData(MessageItem messageItem, String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject result = JSON.parseObject(data);
				if (result != null) {
					if (result.containsKey("security")) {
						messageItem.setSecurity(result.getIntValue("security"));
					}
					messageItem.setSecurityTips(parseSecurityTips(result));
				}
			} catch (Exception e) {
				WxLog.e(TAG, e.getMessage(),e);
			}
		}
	}

	/**
	 * {"tips":[{"ntf_msg":"a"},{"ntf_msg":" "},{}]} yields ["a"]: entries without ntf_msg or with
	 * blank text are left out, and a missing "tips" key gives an empty list.
	 */
	public static List<String> parseSecurityTips(JSONObject object) {
		List<String> tips = new ArrayList<String>();
		if (object.containsKey("tips")) {
			JSONArray security = object.getJSONArray("tips");
			for (int i = 0; i < security.size(); ++i) {
				JSONObject tip = security.getJSONObject(i);
				if (tip != null && tip.containsKey("ntf_msg")) {
					String ntfMsg = tip.getString("ntf_msg");
					if (!StringUtils.isBlank(ntfMsg)) {
						tips.add(ntfMsg);
					}
				}
			}
		}
		return tips;
	}
	

	private static boolean isEmptyContent(String content){
		// Only spaces, newlines, carriage returns and tabs are stripped, so other whitespace
		// characters still count as content.
		if(content == null || (content.replace(" ", "").replace("\n", "").replace("\r", "").replace("\t", "").length()==0)){
			return true;
		}
		return false;
	}

	/**
	 * Expects "longitude,latitude,address": "120.1,30.2,Main St, 5" gives longitude 120.1,
	 * latitude 30.2 and content "Main St, 5", because only the first two commas split the string.
	 * With fewer than two commas, the item is left unchanged.
	 */
	public static void convertGeoMsg(String content, MessageItem messageItem) {
		int index = content.indexOf(",");
		if (index != -1) {
			int secondIndex = content.indexOf(",", index + 1);
			if (secondIndex != -1) {
				int address = secondIndex + 1;
				try {
					// The content is replaced before the numbers are parsed, so a bad longitude
					// still leaves the address as content, and a bad latitude still leaves the
					// longitude set.
					messageItem.setContent(content.substring(address));
					messageItem.setLongitude(Double.parseDouble(content.substring(0, index)));
					messageItem.setLatitude(Double.parseDouble(content.substring(index + 1, secondIndex)));
				} catch (NumberFormatException e) {
					WxLog.w(TAG, "convertGeoMsg", e);
				}
			}
		}
	}




}
