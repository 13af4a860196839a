package com.taobao.message.ui.actionmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.common.config.ConfigUtils;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chatbiz.actionmenu.Menu;
import com.taobao.message.constant.MessageConstant;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionRuleManager;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionUtils;

public class BCActionMenuHelper extends BaseActionMenuHelper {

    private static final String TAG = "BCActionMenuHelper";

    /**
     * Conversation id used both inside every preference key and as the conversationId URL
     * parameter.
     */
    private String targetId;
    /**
     * Assigned in init; both resolve methods read its long nick, so they depend on init having run
     * first.
     */
    private IAccount account;

    public BCActionMenuHelper(Context context, String targetId, BaseProps props, BaseComponentGroup componentGroup) {
        super(context, props, componentGroup);
        this.targetId = targetId;
        // identifier and identifierType were already set by the super constructor, and the
        // eventListener field initializer has run before this body, so a non-null listener is
        // registered below.
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, identifierType);
        MessageService ms = dataSDKService.getMessageService();
        if (ms != null) {
            ms.addEventListener(eventListener);
        }
    }

    /**
     * 可能存在多次resume的问题
     */
    @Override
    public void init(BaseComponentGroup componentGroup, BaseProps mvvmCubeProps) {
        // Called by the base class on each PAGE_RESUME, so the parser binding, account lookup and
        // replay all repeat on every resume.
        ActionRuleManager.getInstance().bindActionParser("menu", new Menu(mvvmCubeProps, componentGroup));
        account = AccountContainer.getInstance().getAccount(identifier);
        resolveActionMenuMsgLocal(targetId);
    }


    //解析上次缓存的消息
    private void resolveActionMenuMsgLocal(final String targetId) {
        if (!ConfigUtils.enableChatMenu(account.getLongNick())) {
            return;
        }
        // Deferred to ThreadPoolManager; these persistent entries are only read and never removed
        // in this class, so the same menu is dispatched again on every resume.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                SharedPreferences sp = Env.getApplication().getSharedPreferences("showTypeContent", Context.MODE_PRIVATE);
                String accountLongNick = account.getLongNick();

                // Keys join nick, targetId and suffix with no separator, e.g. nick "nickA" and
                // targetId "42" give "nickA42showTypeDialog"; a missing key yields "" and counts
                // as empty.
                String dialogString = sp.getString(accountLongNick + targetId + "showTypeDialog", "");
                String chatTopString = sp.getString(accountLongNick + targetId + "showTypeChatTop", "");
                String underInputString = sp.getString(accountLongNick + targetId + "showTypeUnderInput", "");
                String uponInputString = sp.getString(accountLongNick + targetId + "showTypeUponInput", "");

                // Only the first non-empty entry in the order dialog, chattop, underinput,
                // uponinput is dispatched; e.g. with both dialog and chattop stored, only the
                // dialog is sent in this pass.
                if (!TextUtils.isEmpty(dialogString)) {
                    try {
                        // The stored body is percent-encoded, e.g. {"a":1} becomes
                        // %7B%22a%22%3A1%7D; strategy is persistent here where the delete path
                        // uses transient, and optional carries a fallback text asking the user to
                        // upgrade.
                        String url = "wangx://menu/present/template?container=dialog&body=" + Uri.encode(dialogString) +
                                "&strategy=persistent&conversationId=" + targetId + "&optional={\"text\":\"当前版本不支持，建议升级最新版本\"}";
                        ActionUtils.callSingleAction(context, url, accountLongNick);
                    } catch (Exception e) {
                        MessageLog.e(TAG, "onItemComing: dialog", e);
                    }
                } else if (!TextUtils.isEmpty(chatTopString)) {
                    try {
                        String url = "wangx://menu/present/template?container=chattop&body=" + Uri.encode(chatTopString) +
                                "&strategy=persistent&conversationId=" + targetId + "&optional={\"text\":\"当前版本不支持，建议升级最新版本\"}";
                        ActionUtils.callSingleAction(context, url, accountLongNick);
                    } catch (Exception e) {
                        MessageLog.e(TAG, "onItemComing: chattop", e);
                    }
                } else if (!TextUtils.isEmpty(underInputString)) {
                    try {
                        String url = "wangx://menu/present/template?container=underinput&body=" + Uri.encode(underInputString) +
                                "&strategy=persistent&conversationId=" + targetId + "&optional={\"text\":\"当前版本不支持，建议升级最新版本\"}";
                        ActionUtils.callSingleAction(context, url, accountLongNick);
                    } catch (Exception e) {
                        MessageLog.e(TAG, "onItemComing: underinput", e);
                    }
                } else if (!TextUtils.isEmpty(uponInputString)) {
                    try {
                        String url = "wangx://menu/present/template?container=uponinput&body=" + Uri.encode(uponInputString) +
                                "&strategy=persistent&conversationId=" + targetId + "&optional={\"text\":\"当前版本不支持，建议升级最新版本\"}";
                        ActionUtils.callSingleAction(context, url, accountLongNick);
                    } catch (Exception e) {
                        MessageLog.e(TAG, "onItemComing: uponinput", e);
                    }
                }
            }
        });
    }

    //先取出来暂存的数据，再将暂存数据删除
    private void resolveActionMenuMsgMem(String targetId) {
        if (!ConfigUtils.enableChatMenu(account.getLongNick())) {
            return;
        }
        // Unlike the persistent path, these reads and the dispatch run synchronously in the
        // caller's thread.
        SharedPreferences sp = Env.getApplication().getSharedPreferences("showTypeContent", Context.MODE_PRIVATE);
        String accountLongNick = account.getLongNick();
        String dialogTmp = sp.getString(accountLongNick + targetId + "showTypeDialogTmp", "");
        String chatTopTmp = sp.getString(accountLongNick + targetId + "showTypeChatTopTmp", "");
        String chatTopTipTmp = sp.getString(accountLongNick + targetId + "showTypeChatTopTipTmp", "");

        // Each Param entry is read only when its Tmp entry is non-empty; otherwise it stays null,
        // which TextUtils.isEmpty treats as empty, so no showParams is appended.
        String chatTopTipParam = null;
        if(!TextUtils.isEmpty(chatTopTipTmp)){
            chatTopTipParam = sp.getString(accountLongNick + targetId + "showTypeChatTopTipParam", "");
        }

        String uponInputTmp = sp.getString(accountLongNick + targetId + "showTypeUponInputTmp", "");
        String menuBubbleTmp = sp.getString(accountLongNick + targetId + "showTypeMenuBubbleTmp", "");
        String menuBubbleParam = null;
        if(!TextUtils.isEmpty(menuBubbleTmp)){
            menuBubbleParam = sp.getString(accountLongNick + targetId + "showTypeMenuBubbleParam", "");
        }

        // Priority here is dialog, chattop, uponinput, popBubble, then chatTopTips, even though
        // the tip entry is read earlier; this path has no underinput entry.
        if (!TextUtils.isEmpty(dialogTmp)) {
            try {
                // strategy=transient and an empty optional text set these one-shot menus apart
                // from the persistent replay.
                String url = "wangx://menu/present/template?container=dialog&body=" + Uri.encode(dialogTmp) +
                        "&strategy=transient&conversationId=" + targetId + "&optional={\"text\":\"\"}";
                ActionUtils.callSingleAction(context, url, accountLongNick);
            } catch (Exception e) {
                // Failures are logged only when MessageLog.isDebug() is true, and only as the
                // exception's string form.
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "onItemComing: dialog" + e);
                }
            }
            // Only the Tmp key of the branch taken is removed, e.g. with dialog and chattop both
            // pending, this delete event shows the dialog and the next delete event shows the
            // chattop.
            sp.edit().remove(accountLongNick + targetId + "showTypeDialogTmp").apply();
        } else if (!TextUtils.isEmpty(chatTopTmp)) {
            try {
                String url = "wangx://menu/present/template?container=chattop&body=" + Uri.encode(chatTopTmp) +
                        "&strategy=transient&conversationId=" + targetId + "&optional={\"text\":\"\"}";
                ActionUtils.callSingleAction(context, url, accountLongNick);
            } catch (Exception e) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "onItemComing: chattop" + e);
                }
            }
            sp.edit().remove(accountLongNick + targetId + "showTypeChatTopTmp").apply();
        } else if (!TextUtils.isEmpty(uponInputTmp)) {
            try {
                String url = "wangx://menu/present/template?container=uponinput&body=" + Uri.encode(uponInputTmp) +
                        "&strategy=transient&conversationId=" + targetId + "&optional={\"text\":\"\"}";
                ActionUtils.callSingleAction(context, url, accountLongNick);
            } catch (Exception e) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "onItemComing: uponinput" + e);
                }
            }
            sp.edit().remove(accountLongNick + targetId + "showTypeUponInputTmp").apply();
        } else if(!TextUtils.isEmpty(menuBubbleTmp)) {
            try {
                String url = "wangx://menu/present/template?container=popBubble&body=" + Uri.encode(menuBubbleTmp) +
                        "&strategy=transient&conversationId=" + targetId + "&optional={\"text\":\"\"}";
                // The param is appended only when non-empty; the Param key itself stays stored
                // when the Tmp key is removed.
                if(!TextUtils.isEmpty(menuBubbleParam)){
                    url += "&showParams="+menuBubbleParam;
                }
                ActionUtils.callSingleAction(context, url, accountLongNick);
            } catch (Exception e) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "onItemComing: uponinput" + e);
                }
            }
            sp.edit().remove(accountLongNick + targetId + "showTypeMenuBubbleTmp").apply();
        } else if (!TextUtils.isEmpty(chatTopTipTmp)) {
            // As in the other branches, the removal below follows the attempt even when the call
            // threw.
            try {
                String url = "wangx://menu/present/template?container=chatTopTips&body=" + Uri.encode(chatTopTipTmp) +
                        "&strategy=transient&conversationId=" + targetId + "&optional={\"text\":\"\"}";
                if(!TextUtils.isEmpty(chatTopTipParam)){
                    url += "&showParams="+chatTopTipParam;
                }
                ActionUtils.callSingleAction(context, url, accountLongNick);
            } catch (Exception e) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "onItemComing: chatTopTips" + e);
                }
            }
            sp.edit().remove(accountLongNick + targetId + "showTypeChatTopTipTmp").apply();
        }
    }

    /**
     * Reacts only to MESSAGE_DELETE_EVENT_TYPE, ignoring the event payload and dispatching at most
     * one transient menu for this helper's targetId.
     */
    private EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(Event<?> event) {
            if (MessageConstant.Event.MESSAGE_DELETE_EVENT_TYPE.equals(event.type)) {
                resolveActionMenuMsgMem(targetId);
            }
        }
    };

    @Override
    public void onDestroy() {
        // The base class calls this right after unInit on PAGE_DESTORY, so the listener removal is
        // requested twice in that path.
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, identifierType);
        MessageService ms = dataSDKService.getMessageService();
        if (ms != null) {
            ms.removeEventListener(eventListener);
        }
    }

    @Override
    public void unInit() {
        // super.unInit drops the shared "menu" parser only when the static resume count is zero.
        super.unInit();
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, identifierType);
        MessageService ms = dataSDKService.getMessageService();
        if (ms != null) {
            ms.removeEventListener(eventListener);
        }
    }
}
