/*
 * Filters a batch of incoming messages, taking out those whose show_type marks them as display
 * instructions rather than chat content. For each one it consumes, it takes the content from a
 * template body (content and tempId in the raw JSON) or a text body. It stores that content in the
 * showTypeContent SharedPreferences under the current user's long nick plus the conversation
 * target id plus a per-type suffix. Consumed messages are then deleted from the database and
 * removed from the list. Any exception is logged, and the same list object is returned.
 */
package com.taobao.message.biz.actionmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.mobileim.message.WxEnum;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.extmodel.message.msgbody.TemplateMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 如果消息是业务组件类型直接消费掉的处理类
 */
public class ActionMenuMsgReportHandler {

    /**
     * Name of the SharedPreferences file that every stored show-type entry is written to.
     */
    private final static String SHOW_TYPE_CONTENT = "showTypeContent";
    /**
     * Key suffixes: each key is long nick + target id + suffix, so an entry is kept per user and
     * per conversation, and a newer message of the same type overwrites the older one.
     */
    private final static String SHOW_TYPE_DIALOG_TMP = "showTypeDialogTmp";
    private final static String SHOW_TYPE_CHATTOP_TMP = "showTypeChatTopTmp";
    private final static String SHOW_TYPE_UNDERINPUT_TMP = "showTypeUnderInputTmp";
    private final static String SHOW_TYPE_UPONINPUT_TMP = "showTypeUponInputTmp";
    private final static String SHOW_TYPE_MENU_BUBBLE_TMP = "showTypeMenuBubbleTmp";

    /**
     * Written next to the menu bubble content only when msg_ext_info holds a non-empty show_param.
     */
    private final static String SHOW_TYPE_MENU_BUBBLE_PARAM = "showTypeMenuBubbleParam";


    /**
     * The chat top tip entries are written only for messages whose type is not 503.
     */
    private final static String SHOW_TYPE_CHAT_TOP_TIP_TMP = "showTypeChatTopTipTmp";
    private final static String SHOW_TYPE_CHAT_TOP_TIP_PARAM = "showTypeChatTopTipParam";
    private static final String TAG = "ActionMenuMsgReportHandler";
    private final String identifier;
    private final String bizType;
    /**
     * Fetched from AccountContainer by identifier on the first handleReportActionMessage call,
     * then reused.
     */
    private IAccount account;


    /**
     * identifier picks the account and, together with bizType, the DataSDKService used to delete
     * consumed messages.
     */
    public ActionMenuMsgReportHandler(String identifier, String bizType) {
        this.identifier = identifier;
        this.bizType = bizType;
    }

    /**
     * handle message report ui msg
     */
    public List<Message> handleReportActionMessage(List<Message> messageList) {
        // A failure on any message ends the pass for the rest and skips both deletion and list
        // removal, while preference writes already applied stay in place.
        try {
            if (null == account) {
                account = AccountContainer.getInstance().getAccount(identifier);
            }
            //需要解析的展示类型的消息，内容存入SharedPreferences后从列表中移除
            List<Message> needToDelete = new ArrayList<>();
            for (Message message : messageList) {
                // Messages with delete status 1 are skipped and stay in the list.
                if (message.getDeleteStatus() == 1) {
                    continue;
                }
                String currentUserid = account.getLongNick();

                final Integer integer = (Integer) message.getExtInfo().get("show_type");
                // A missing show_type is treated as 0 before valueOf.
                int val = integer != null ? integer : 0;
                WxEnum.MessageShowType messageShowType = WxEnum.MessageShowType.valueOf(val);
                if (needResolveType(messageShowType)) {
                    String content = "";
                    int tempId = 0;
                    // optString and optInt fall back to empty text and 0, so a template without
                    // tempId never matches the 503 branch; text bodies leave tempId at 0.
                    if (message.getMsgContent() instanceof TemplateMsgBody) {
                        TemplateMsgBody msgContent = (TemplateMsgBody) message.getMsgContent();
                        JSONObject jsonObject = new JSONObject(msgContent.getTemplate().getRawContent());
                        content = jsonObject.optString("content");
                        tempId = jsonObject.optInt("tempId");
                    } else if (message.getMsgContent() instanceof TextMsgBody) {
                        final TextMsgBody textMsgBody = (TextMsgBody) message.getMsgContent();
                        content = textMsgBody.getText();
                    }
                    final SharedPreferences preferences = Env.getApplication().getSharedPreferences(SHOW_TYPE_CONTENT, Context.MODE_PRIVATE);
                    final SharedPreferences.Editor edit = preferences.edit();
                    // Together with currentUserid, this forms the prefix of every key written
                    // below.
                    final String targetId = message.getConversationIdentifier().getTarget().getTargetId();
                    // Only read in the menu bubble and chat top tip branches, for show_param.
                    Map<String,String> msgExtInfo = (Map<String, String>) message.getExtInfo().get("msg_ext_info");
                    // A type 503 message is consumed only with tempId 20001, 20002 or 20014 and
                    // one of five menu show types; for example, tempId 20001 with DIALOG is stored
                    // under nick+target+showTypeDialogTmp and deleted, while tempId 20003, or
                    // CHAT_TOP_TIP on a 503 message, stays in the list.
                    if (message.getMsgType() == 503) {
                        //动态菜单使用模板消息
                        if (tempId == 20001 || tempId == 20002 || tempId == 20014) {
                            if (val == WxEnum.MessageShowType.DIALOG.getValue()) {
                                needToDelete.add(message);
                                edit.putString(currentUserid + targetId + SHOW_TYPE_DIALOG_TMP, content)
                                        .apply();
                            } else if (val == WxEnum.MessageShowType.CHATTOP.getValue()) {
                                needToDelete.add(message);
                                edit.putString(currentUserid + targetId + SHOW_TYPE_CHATTOP_TMP, content);
                                edit.apply();
                            } else if (val == WxEnum.MessageShowType.UNDERINPUT.getValue()) {
                                needToDelete.add(message);
                                edit.putString(currentUserid + targetId + SHOW_TYPE_UNDERINPUT_TMP, content)
                                        .apply();
                            } else if (val == WxEnum.MessageShowType.UPONINPUT.getValue()) {
                                needToDelete.add(message);
                                edit.putString(currentUserid + targetId + SHOW_TYPE_UPONINPUT_TMP, content)
                                        .apply();
                            } else if (val == WxEnum.MessageShowType.MENU_BUBBLE.getValue()) {
                                needToDelete.add(message);
                                edit.putString(currentUserid + targetId + SHOW_TYPE_MENU_BUBBLE_TMP, content);
                                if (!TextUtils.isEmpty(msgExtInfo.get("show_param"))) {
                                    edit.putString(currentUserid + targetId + SHOW_TYPE_MENU_BUBBLE_PARAM, msgExtInfo.get("show_param"));
                                }
                                edit.apply();
                            }
                        }
                    } else {
                        // Outside type 503 only CHAT_TOP_TIP is consumed; the other resolvable
                        // show types pass through.
                        if (val == WxEnum.MessageShowType.CHAT_TOP_TIP.getValue()) {
                            needToDelete.add(message);
                            edit.putString(currentUserid + targetId + SHOW_TYPE_CHAT_TOP_TIP_TMP, content);
                            if (!TextUtils.isEmpty(msgExtInfo.get("show_param"))) {
                                edit.putString(currentUserid + targetId + SHOW_TYPE_CHAT_TOP_TIP_PARAM, msgExtInfo.get("show_param"));
                            }
                            edit.apply();
                        }
                    }
                }
            }
            // The database deletion runs before the list removal; with nothing collected it does
            // nothing.
            deleteActionMessagesFromDB(needToDelete);
            messageList.removeAll(needToDelete);
        } catch (Exception e) {
            MessageLog.e(TAG, "handleReportActionMessage:", e);
        }
        return messageList;
    }

    /**
     * Remove the messages from db
     *
     * @param needToDelete message to delete
     */
    private void deleteActionMessagesFromDB(List<Message> needToDelete) {
        // Skips the service lookup when nothing was consumed; otherwise it deletes through the
        // DataSDKService registered for identifier and bizType, passing null as the second
        // argument.
        if (!needToDelete.isEmpty()) {
            GlobalContainer.getInstance().get(DataSDKService.class, identifier, bizType)
                    .getMessageService().deleteMessage(needToDelete, null);

        }
    }

    /**
     * If the message need not show to ui return true
     *
     * @param messageShowType messageshowtype
     * @return need fetch type
     */
    private boolean needResolveType(WxEnum.MessageShowType messageShowType) {
        // Compares by getValue and returns true for DIALOG, CHATTOP, UNDERINPUT, UPONINPUT,
        // MENU_BUBBLE and CHAT_TOP_TIP; passing this check does not ensure consumption, which also
        // depends on message type and tempId.
        return messageShowType.getValue() == WxEnum.MessageShowType.DIALOG.getValue() || messageShowType.getValue() == WxEnum.MessageShowType.CHATTOP.getValue()
                || messageShowType.getValue() == WxEnum.MessageShowType.UNDERINPUT.getValue()
                || messageShowType.getValue() == WxEnum.MessageShowType.UPONINPUT.getValue() || messageShowType.getValue() == WxEnum.MessageShowType.MENU_BUBBLE.getValue()
                || messageShowType.getValue() == WxEnum.MessageShowType.CHAT_TOP_TIP.getValue();
    }
}
