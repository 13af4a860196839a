/*
 * Turns a JSON message payload into a Message model. convert parses the text into a MessageBody
 * with fastjson, rejects bodies without typeData, and passes the rest to messageBodyToMessage.
 * That method copies codes, times, sender and receiver, conversation identity, unread counts,
 * reminder, tag, type, status and extension data into a new Message. Failures are logged with the
 * input and stack trace and give null, except in debug builds, where the exception is rethrown.
 * main runs convert on an inline sample payload and prints the result.
 */
package com.taobao.message.ripple.base.procotol.convert;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.ripple.base.procotol.body.MessageBody;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MessageReminder;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.message.model.UnReadInfo;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.HashMap;

public class DownMessageAdapterConverter {

	/**
	 * Tag used for every MessageLog line written by this class.
	 */
	public static final String TAG = "DownMessageAdapterConverter";

	/**
	 * 将底层消息转成消息模型
	 */
	public static Message convert(String messageContent) {
		Message message = null;
		try {
			MessageBody messageBody = JSON.parseObject(messageContent, MessageBody.class);
			// A body without typeData cannot be mapped, because messageBodyToMessage reads almost
			// every field from it; the raw input is logged and null returned.
			if (messageBody.typeData == null) {
				MessageLog.e(TAG, "chatBody.typeData = null, body = " + messageContent);
				return null;
			}
			message = messageBodyToMessage(messageBody);
		} catch (Exception e) {
			// The input and stack trace are logged before the debug check, so the failure is
			// recorded whether or not it is rethrown.
			MessageLog.e(TAG, messageContent + " convert error. " + Log.getStackTraceString(e));
			if(Env.isDebug()) {
				throw e;
			}
		}
		return message;
	}

	/**
	 * Can be called directly with a parsed body; a null body gives null, and typeData is read
	 * without a null check, so callers outside convert must pass a body that has it.
	 */
	public static Message messageBodyToMessage(MessageBody messageBody) {
		Message message = null;
		if(messageBody != null) {
			message = new Message();
			message.setMsgCode(MsgCode.obtain(messageBody.typeData.mid, messageBody.typeData.bizUnique));
			message.setSendTime(messageBody.typeData.sendTime);
			// Modify time copies send time, so a newly mapped message starts with both equal.
			message.setModifyTime(messageBody.typeData.sendTime);
			message.setSender(Target.obtain(messageBody.typeData.fromType, messageBody.typeData.from));
			message.setReceiver(Target.obtain(messageBody.typeData.toType, messageBody.typeData.to));
			Target target = Target.obtain(messageBody.typeData.target.targetType,
					messageBody.typeData.target.targetId);
			// Unlike the conversation converter, bizType comes from the ext map under the key
			// "bizType", with -1 passed as the default.
			int bizType = ValueUtil.getInteger(messageBody.typeData.ext, "bizType", -1);
			message.setConversationIdentifier(ConversationIdentifier.obtain(target,
					messageBody.typeData.cvsType, bizType, messageBody.typeData.entityType
			));
			// The conversation code is built from typeData.sid.
			message.setConvCode(new ConversationCode(messageBody.typeData.sid));
			// The read flag and rUnreadNum go into a new UnReadInfo, then atUnreadNum is set on
			// that same object through getUnReadInfo.
			message.setUnReadInfo(new UnReadInfo(messageBody.typeData.read, messageBody.typeData.rUnreadNum));
			message.getUnReadInfo().setAtUnReadCount(messageBody.typeData.atUnreadNum);
			// templateData is stored as the message data without being parsed.
			message.setMsgData(messageBody.templateData);
			// A reminder is attached only when typeData carries one; otherwise the message's
			// reminder is left unset.
			if(messageBody.typeData.reminder != null) {
				MessageReminder reminder = new MessageReminder();
				reminder.setRemind(messageBody.typeData.reminder.isReminder);
				reminder.setReminderBegin(messageBody.typeData.reminder.reminderBegin);
				reminder.setReminderEnd(messageBody.typeData.reminder.reminderEnd);
				reminder.setReminderType(messageBody.typeData.reminder.reminderType);
				message.setMessageReminder(reminder);
			}
			message.setTag(messageBody.typeData.tag);
			// When typeData.tag is empty, the tag falls back to ext's "tag" entry with null as
			// default; e.g. tag "" and ext {"tag": "GMMSG"} gives "GMMSG".
			if(TextUtils.isEmpty(message.getTag())) {
				message.setTag(ValueUtil.getString(messageBody.typeData.ext, "tag", null));
			}
			message.setMsgType(messageBody.typeData.tempId);
			// The delete status is taken from typeData.status.
			message.setDeleteStatus(messageBody.typeData.status);
			message.setSummary(messageBody.typeData.summary);
			// The send status is fixed at 12, the same value the conversation converter gives its
			// summary.
			message.setSendStatus(12);
			// ext is copied into a new HashMap; unlike the conversation converter, a missing ext
			// stays null here.
			message.setExtInfo(messageBody.typeData.ext == null ? null :
					new HashMap<String, Object>(messageBody.typeData.ext));
		}
		return message;
	}

	/**
	 * Runs convert on the inline sample payload and prints the resulting Message, or null if
	 * conversion failed outside debug.
	 */
	public static void main(String[] args) {
		Message message = convert("{\n" +
				"  \"layoutData\": {\n" +
				"    \"card\": 100\n" +
				"  },\n" +
				"  \"templateData\": \"{\\\"msg\\\": \\\"{\\\\\\\"bizId\\\\\\\":1530258398584,\\\\\\\"bottom\\\\\\\":\\\\\\\"\\\\u67E5\\\\u770B\\\\u8BE6\\\\u60C5\\\\\\\",\\\\\\\"buyerNick\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"category\\\\\\\":769,\\\\\\\"cnName\\\\\\\":\\\\\\\"\\\\u5904\\\\u7F5A\\\\u901A\\\\u77E5\\\\\\\",\\\\\\\"color\\\\\\\":\\\\\\\"#3089dc\\\\\\\",\\\\\\\"content\\\\\\\":[\\\\\\\"\\\\u9489\\\\u9489\\\\\\\"],\\\\\\\"gmtModified\\\\\\\":1530258398584,\\\\\\\"hasRead\\\\\\\":false,\\\\\\\"id\\\\\\\":1342221549671810860,\\\\\\\"openProtocolAction\\\\\\\":{\\\\\\\"bizData\\\\\\\":{\\\\\\\"buyer_nick\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"_task_biz_id_\\\\\\\":1530258398584,\\\\\\\"url\\\\\\\":\\\\\\\"\\\\\\\"},\\\\\\\"eventName\\\\\\\":\\\\\\\"guiMi\\\\\\\",\\\\\\\"from\\\\\\\":\\\\\\\"msg.GMMSG.GMNotify.0\\\\\\\"},\\\\\\\"pcOpenProtocolAction\\\\\\\":{\\\\\\\"bizData\\\\\\\":{\\\\\\\"buyer_nick\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"appkey\\\\\\\":\\\\\\\"APP_KEY_6\\\\\\\",\\\\\\\"_task_biz_id_\\\\\\\":1530258398584,\\\\\\\"url\\\\\\\":\\\\\\\"\\\\\\\"},\\\\\\\"eventName\\\\\\\":\\\\\\\"openPlugin\\\\\\\",\\\\\\\"from\\\\\\\":\\\\\\\"msg.GMMSG.GMNotify.0\\\\\\\"},\\\\\\\"picture\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"richText\\\\\\\":false,\\\\\\\"showType\\\\\\\":0,\\\\\\\"status\\\\\\\":\\\\\\\"GMNotify\\\\\\\",\\\\\\\"thumbnail\\\\\\\":\\\\\\\"https:\\\\/\\\\/static.example\\\\/guimi-public\\\\/guimi.png\\\\\\\",\\\\\\\"title\\\\\\\":\\\\\\\"\\\\u9489\\\\u9489\\\\u9489\\\\u9489\\\\\\\",\\\\\\\"topic\\\\\\\":\\\\\\\"GMMSG\\\\\\\",\\\\\\\"userId\\\\\\\":3737395699}\\\"}\",\n" +
				"  \"typeData\": {\n" +
				"    \"bizUnique\": \"1530258398584-3737395699-1000\",\n" +
				"    \"ext\": {\n" +
				"      \"APPKEYS\": \"APP_KEY_1,APP_KEY_2,APP_KEY_3,APP_KEY_4,APP_KEY_5\",\n" +
				"      \"accountId\": \"1527140733653\",\n" +
				"      \"pushContent\": [\n" +
				"        {\n" +
				"          \"appKey\": \"APP_KEY_1\",\n" +
				"          \"more\": \"{\\\"a\\\":\\\"处罚通知: 钉钉钉钉\\\",\\\"b\\\":1530258398584,\\\"c\\\":\\\"GMMSG\\\",\\\"bu\\\":\\\"\\\",\\\"s\\\":\\\"GMNotify\\\",\\\"t\\\":\\\"0\\\",\\\"u\\\":3737395699,\\\"i\\\":\\\"dfba45cf6fed276b41d6805b47e88916\\\",\\\"m\\\":1530258398}\",\n" +
				"          \"summary\": \"处罚通知: 钉钉钉钉\",\n" +
				"          \"title\": \"系统消息\"\n" +
				"        },\n" +
				"        {\n" +
				"          \"appKey\": \"APP_KEY_3\",\n" +
				"          \"more\": \"{\\\"bu\\\":\\\"\\\",\\\"t\\\":\\\"0\\\",\\\"u\\\":\\\"3737395699\\\",\\\"mt\\\":\\\"1530258398\\\",\\\"m\\\":\\\"GMMSG\\\"}\",\n" +
				"          \"sound\": \"default\",\n" +
				"          \"summary\": \"处罚通知: 钉钉钉钉\"\n" +
				"        }\n" +
				"      ],\n" +
				"      \"reminder\": {\n" +
				"        \"reminder\": false,\n" +
				"        \"reminderBegin\": 0,\n" +
				"        \"reminderEnd\": 0\n" +
				"      },\n" +
				"      \"summary\": \"处罚通知: 钉钉钉钉\",\n" +
				"      \"tag\": \"GMMSG\"\n" +
				"    },\n" +
				"    \"from\": \"1527140733653\",\n" +
				"    \"mid\": \"0pCqL0y0ddgco00179\",\n" +
				"    \"msgType\": 1,\n" +
				"    \"read\": 0,\n" +
				"    \"sendTime\": 1530258470470,\n" +
				"    \"sid\": \"1000_PU_1527140733653_3737395699#3_3737395699#3\",\n" +
				"    \"status\": 0,\n" +
				"    \"tempId\": 12000,\n" +
				"    \"to\": \"3737395699\"\n" +
				"  }\n" +
				"}");
		System.out.println(message);
	}
}
