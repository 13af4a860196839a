/*
 * Shows stored chat menu templates for one conversation by building template URLs from
 * SharedPreferences entries and passing them to ActionUtils.callSingleAction. On each page resume
 * the base class calls init, which binds the "menu" action parser, loads the account and may
 * present a persistent template from the plain keys on a pool thread. A message-service listener
 * registered in the constructor reacts to message deletion by presenting a transient template from
 * the "Tmp" keys and then removing that key. The listener is removed again in both unInit and
 * onDestroy.
 */
package com.taobao.message.uibiz.chat.drawermenu.actionmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionRuleManager;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionUtils;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.alibaba.mobileim.common.config.ConfigUtils;
import com.taobao.message.chatbiz.actionmenu.Menu;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;

import java.util.List;

public class BCActionMenuHelper extends BaseActionMenuHelper {
    private static final String TAG = "BCActionMenuHelper";
    /**
     * Forms the preference keys read by resolveActionMenuMsgLocal, while the URLs built there
     * carry targetId instead.
     */
    private String conversationId;
    /**
     * Put into every template URL as conversationId, and also passed to resolveActionMenuMsgMem,
     * where it forms the preference keys as well.
     */
    private String targetId;
    /**
     * Null until init runs; both resolve methods call account.getLongNick(), so they depend on
     * init having assigned it first.
     */
    private IAccount account;
    /**
     * Only onMessageDelete does any work; every other callback has an empty body.
     */
    private MessageService.EventListener eventListener = new MessageService.EventListener() {
        @Override
        public void onMessageUpdate(List<NtfMessageUpdate> list) {
        }

        @Override
        public void onMessageDelete(List<NtfMessageStatusUpdate> list) {
            // Passes targetId, which the method uses both for its preference keys and for the
            // URL's conversationId; the deleted messages in list are not inspected.
            resolveActionMenuMsgMem(targetId);
        }

        @Override
        public void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> list) {
        }

        @Override
        public void onMessageDeleteByTag(List<String> list) {
        }

        @Override
        public void onMessageSend(List<SendMessageProgress> list) {
        }

        @Override
        public void onMessageArrive(List<Message> list) {
        }

        @Override
        public void onMessageRevoke(List<NtfMessageStatusUpdate> list) {
        }

        @Override
        public void onMessageReadStatus(List<NtfMessageReadState> list) {
        }
    };

    public BCActionMenuHelper(String targetId, String conversationId, BaseComponentGroup pipeline) {
        super(pipeline);

        this.targetId = targetId;
        this.conversationId = conversationId;

        // The base constructor has already set identifier and identifierType, so they can be used
        // here; the listener is added only when the facade yields a message service.
        IMessageServiceFacade messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,
            identifier, identifierType).getMessageService();
        if (messageService != null) {
            messageService.addEventListener(eventListener);
        }
    }

    @Override
    public void init() {
        // Runs on every PAGE_RESUME, so the "menu" parser is bound again each time with a Menu
        // built from the group's current props.
        ActionRuleManager.getInstance().bindActionParser("menu", new Menu(componentGroup.getProps(), componentGroup));
        // Must come before the resolve call below, which reads account.getLongNick().
        account = AccountContainer.getInstance().getAccount(identifier);

        resolveActionMenuMsgLocal(targetId, conversationId);

    }

    /**
     * Picks the first non-empty stored body in the order dialog, chattop, underinput, uponinput
     * and presents only that one with strategy=persistent. The keys are never removed, so the same
     * template is presented again on every resume. Example: long nick "u1" and conversationId "c9"
     * read the key "u1c9showTypeDialog".
     */
    private void resolveActionMenuMsgLocal(final String targetId, final String conversationId) {
        // The config switch is checked on the calling thread before any work is queued.
        if (!ConfigUtils.enableChatMenu(account.getLongNick())) {
            return;
        }

        // The preference reads and the action call run on a pool thread, not on the caller's
        // thread.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                SharedPreferences shareContent = Env.getApplication().getSharedPreferences("showTypeContent", Context.MODE_PRIVATE);
                String longNick = account.getLongNick();
                String showTypeDialog = shareContent.getString(longNick + conversationId + "showTypeDialog", "");
                String showTypeChatTop = shareContent.getString(longNick + conversationId + "showTypeChatTop", "");
                String showTypeUnderInput = shareContent.getString(longNick + conversationId + "showTypeUnderInput", "");
                String showTypeUponInput = shareContent.getString(longNick + conversationId + "showTypeUponInput", "");
                if (!TextUtils.isEmpty(showTypeDialog)) {
                    try {
                        // The body is URI-encoded so reserved characters stay inside one query
                        // value; targetId and the optional JSON, which carries a fixed fallback
                        // text, are appended as they are.
                        String url = "wangx://menu/present/template?container=dialog&body=" + Uri.encode(showTypeDialog) + "&strategy=persistent&conversationId=" + targetId + "&optional={\"text\":\"当前版本不支持，建议升级最新版本\"}";
                        // context comes from the base class and is reached through the outer
                        // instance from inside the runnable; a failure is only logged, and no
                        // other branch is tried.
                        ActionUtils.callSingleAction(BCActionMenuHelper.this.context, url, longNick);
                    } catch (Exception e) {
                        MessageLog.e("BaseRunnable", "onItemComing: dialog", e);
                    }
                } else if (!TextUtils.isEmpty(showTypeChatTop)) {
                    try {
                        String url = "wangx://menu/present/template?container=chattop&body=" + Uri.encode(showTypeChatTop) + "&strategy=persistent&conversationId=" + targetId + "&optional={\"text\":\"当前版本不支持，建议升级最新版本\"}";
                        ActionUtils.callSingleAction(BCActionMenuHelper.this.context, url, longNick);
                    } catch (Exception e) {
                        MessageLog.e("BaseRunnable", "onItemComing: chattop", e);
                    }
                } else if (!TextUtils.isEmpty(showTypeUnderInput)) {
                    try {
                        String url = "wangx://menu/present/template?container=underinput&body=" + Uri.encode(showTypeUnderInput) + "&strategy=persistent&conversationId=" + targetId + "&optional={\"text\":\"当前版本不支持，建议升级最新版本\"}";
                        ActionUtils.callSingleAction(BCActionMenuHelper.this.context, url, longNick);
                    } catch (Exception e) {
                        MessageLog.e("BaseRunnable", "onItemComing: underinput", e);
                    }
                } else if (!TextUtils.isEmpty(showTypeUponInput)) {
                    try {
                        String url = "wangx://menu/present/template?container=uponinput&body=" + Uri.encode(showTypeUponInput) + "&strategy=persistent&conversationId=" + targetId + "&optional={\"text\":\"当前版本不支持，建议升级最新版本\"}";
                        ActionUtils.callSingleAction(BCActionMenuHelper.this.context, url, longNick);
                    } catch (Exception e) {
                        MessageLog.e("BaseRunnable", "onItemComing: uponinput", e);
                    }
                }
            }
        });
    }

    /**
     * Transient counterpart of resolveActionMenuMsgLocal, run synchronously on the thread that
     * delivers the delete event. It reads the "Tmp" keys and presents the first non-empty one in
     * the order dialog, chattop, uponinput, popBubble, chatTopTips. It then removes that key, so
     * each stored body is presented at most once. The parameter receives targetId from the
     * listener.
     */
    private void resolveActionMenuMsgMem(String conversationId) {
        if (!ConfigUtils.enableChatMenu(account.getLongNick())) {
            return;
        }

        SharedPreferences shareContent = Env.getApplication().getSharedPreferences("showTypeContent", Context.MODE_PRIVATE);
        String longNick = account.getLongNick();

        String showTypeDialog = shareContent.getString(longNick + conversationId + "showTypeDialogTmp", "");
        String showTypeChatTop = shareContent.getString(longNick + conversationId + "showTypeChatTopTmp", "");
        String showTypeChatTopTip = shareContent.getString(longNick + conversationId + "showTypeChatTopTipTmp", "");
        // Each Param value is read only when its body exists and stays null otherwise; this method
        // never removes the Param entries.
        String showTypeChatTopTipParam = null;
        if (!TextUtils.isEmpty(showTypeChatTopTip)) {
            showTypeChatTopTipParam = shareContent.getString(longNick + conversationId + "showTypeChatTopTipParam", "");
        }
        String showTypeUponInput = shareContent.getString(longNick + conversationId + "showTypeUponInputTmp", "");
        String showTypeMenuBubble = shareContent.getString(longNick + conversationId + "showTypeMenuBubbleTmp", "");
        String showTypeMenuBubbleParam = null;
        if (!TextUtils.isEmpty(showTypeMenuBubble)) {
            showTypeMenuBubbleParam = shareContent.getString(longNick + conversationId + "showTypeMenuBubbleParam", "");
        }
        if (!TextUtils.isEmpty(showTypeDialog)) {
            try {
                // Unlike the persistent URLs, optional carries an empty text here, and
                // conversationId is the method parameter.
                String url = "wangx://menu/present/template?container=dialog&body=" + Uri.encode(showTypeDialog) + "&strategy=transient&conversationId=" + conversationId + "&optional={\"text\":\"\"}";
                // Exceptions are logged only when MessageLog.isDebug() is true, so a failure
                // otherwise leaves no trace.
                ActionUtils.callSingleAction(context, url, longNick);
            } catch (Exception e) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "onItemComing: dialog" + e);
                }
            }
            // apply() commits the removal in the background without blocking this thread.
            shareContent.edit().remove(longNick + conversationId + "showTypeDialogTmp").apply(); // 发送完清空本地保存的内容
        } else if (!TextUtils.isEmpty(showTypeChatTop)) {
            try {
                String url = "wangx://menu/present/template?container=chattop&body=" + Uri.encode(showTypeChatTop) + "&strategy=transient&conversationId=" + conversationId + "&optional={\"text\":\"\"}";
                ActionUtils.callSingleAction(context, url, longNick);
            } catch (Exception e) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "onItemComing: chattop" + e);
                }
            }
            shareContent.edit().remove(longNick + conversationId + "showTypeChatTopTmp").apply(); // 发送完清空本地保存的内容
        } else if (!TextUtils.isEmpty(showTypeUponInput)) {
            try {
                String url = "wangx://menu/present/template?container=uponinput&body=" + Uri.encode(showTypeUponInput) + "&strategy=transient&conversationId=" + conversationId + "&optional={\"text\":\"\"}";
                ActionUtils.callSingleAction(context, url, longNick);
            } catch (Exception e) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "onItemComing: uponinput" + e);
                }
            }
            shareContent.edit().remove(longNick + conversationId + "showTypeUponInputTmp").apply(); // 发送完清空本地保存的内容
        } else if (!TextUtils.isEmpty(showTypeMenuBubble)) {
            try {
                String url = "wangx://menu/present/template?container=popBubble&body=" + Uri.encode(showTypeMenuBubble) + "&strategy=transient&conversationId=" + conversationId + "&optional={\"text\":\"\"}";
                // The stored param is appended verbatim and only when non-empty; with the param
                // "x=1" the URL ends in "&showParams=x=1".
                if (!TextUtils.isEmpty(showTypeMenuBubbleParam)) {
                    url += "&showParams=" + showTypeMenuBubbleParam;
                }
                ActionUtils.callSingleAction(context, url, longNick);
            } catch (Exception e) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "onItemComing: uponinput" + e);
                }
            }
            // Only the body key is removed; the showTypeMenuBubbleParam entry stays in place.
            shareContent.edit().remove(longNick + conversationId + "showTypeMenuBubbleTmp").apply(); // 发送完清空本地保存的内容
        } else if (!TextUtils.isEmpty(showTypeChatTopTip)) {
            // As in the other branches, the removal below follows the attempt even when the call
            // threw.
            try {
                String url = "wangx://menu/present/template?container=chatTopTips&body=" + Uri.encode(showTypeChatTopTip) + "&strategy=transient&conversationId=" + conversationId + "&optional={\"text\":\"\"}";
                if (!TextUtils.isEmpty(showTypeChatTopTipParam)) {
                    url += "&showParams=" + showTypeChatTopTipParam;
                }
                ActionUtils.callSingleAction(context, url, longNick);
            } catch (Exception e) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "onItemComing: chatTopTips" + e);
                }
            }
            shareContent.edit().remove(longNick + conversationId + "showTypeChatTopTipTmp").apply();
        }
    }

    @Override
    public void onDestroy() {
        // On PAGE_DESTORY the base class calls unInit and then onDestroy, so the listener removal
        // runs twice.
        IMessageServiceFacade messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,
            identifier, identifierType).getMessageService();
        if (messageService != null) {
            messageService.removeEventListener(eventListener);
        }
    }

    @Override
    public void unInit() {
        super.unInit();
        // super.unInit runs first and drops the shared "menu" parser only when the static resume
        // count is zero.
        IMessageServiceFacade messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,
            identifier, identifierType).getMessageService();
        if (messageService != null) {
            messageService.removeEventListener(eventListener);
        }
    }
}
