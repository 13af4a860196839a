/*
 * Keeps a per-account on/off switch for association input in the app's default SharedPreferences
 * and sends a chosen suggestion as a text message. The switch key is the account's long nick
 * followed by a fixed suffix, so each account has its own setting, and an account with no stored
 * value counts as open. The adapter reads hasClose before each remote query. One shared instance
 * is created lazily through a holder class.
 */
package com.taobao.message.chatbiz.associationinput;

import android.app.Application;
import android.preference.PreferenceManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.IAccount;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.uibiz.chat.associateinput.model.MPAssociationInputVO;

import java.util.Arrays;

/**
 * 关联输入
 */
public class BcAssociationInputHelper {
    /**
     * Appended to IAccount.getLongNick() to build the preference key; changing it makes every
     * previously stored switch unreadable.
     */
    private final static String SETTING_KEY = "_AssociatingInputSwitch";

    private BcAssociationInputHelper() {
    }

    public transient static volatile IpChange $ipChange;

    public static BcAssociationInputHelper getInstance() {
        IpChange ipChange = $ipChange;
        boolean isSuper = ipChange != null;
        if (isSuper) {
            return (BcAssociationInputHelper) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/chatbiz/associationinput/BcAssociationInputHelper;", new Object[]{});
        } else {
            // The holder class is initialized on first access, which creates the single instance
            // then.
            return BcAssociationInputManagerHolder.instance;
        }
    }

    public static class BcAssociationInputManagerHolder {
        public transient static volatile IpChange $ipChange;
        public static BcAssociationInputHelper instance = new BcAssociationInputHelper();

        private BcAssociationInputManagerHolder() {
        }
    }

    /**
     * 关闭关联输入功能
     */
    public void closeAssociationInput(IAccount account) {
        IpChange ipChange = $ipChange;
        boolean isSuper = ipChange != null;
        if (isSuper) {
            ipChange.ipc$dispatch("closeAssociationInput.(Lcom/taobao/message/account/IAccount;)V", new Object[]{this, account});
        } else {
            // Without an Application nothing is written, so closing silently has no effect before
            // Env is set up.
            Application application = Env.getApplication();
            if (application != null) {
                PreferenceManager.getDefaultSharedPreferences(application)
                        .edit()
                        .putBoolean(account.getLongNick() + SETTING_KEY, false)
                        .apply();
            }
        }
    }

    /**
     * 打开关联输入功能
     */
    public void openAssociationInput(IAccount account) {
        IpChange ipChange = $ipChange;
        boolean isSuper = ipChange != null;
        if (isSuper) {
            ipChange.ipc$dispatch("openAssociationInput.(Lcom/taobao/message/account/IAccount;)V", new Object[]{this, account});
        } else {
            Application application = Env.getApplication();
            if (application != null) {
                // Stores true explicitly, which reads the same as never having closed the feature.
                PreferenceManager.getDefaultSharedPreferences(application)
                        .edit()
                        .putBoolean(account.getLongNick() + SETTING_KEY, true)
                        .apply();
            }
        }
    }


    /**
     * 是否已关闭关联输入功能
     */
    public boolean hasClose(IAccount account) {
        IpChange ipChange = $ipChange;
        boolean isSuper = ipChange != null;
        if (isSuper) {
            return (boolean) ipChange.ipc$dispatch("hasClose.(Lcom/taobao/message/account/IAccount;)Z", new Object[]{this, account});
        } else {
            Application application = Env.getApplication();
            if (application != null) {
                // The default of true means a missing key is treated as enabled, so hasClose is
                // false until closeAssociationInput has been called for this account.
                boolean hasClose = !PreferenceManager
                        .getDefaultSharedPreferences(application)
                        .getBoolean(account.getLongNick() + SETTING_KEY, true);
                return hasClose;
            } else {
                // With no Application available the feature is reported as not closed, so the
                // adapter may still issue requests.
                return false;
            }
        }
    }

    /**
     * 联想语条目点击事件回调，以文本消息发送所选的联想语
     */
    public void associationInputItemClick(String source
            , String bizType
            , Target targetModel
            , int sourceId
            , int targetType
            , String stringKey
            , int pos
            , MPAssociationInputVO associationInputVO) {
        IpChange ipChange = $ipChange;
        boolean isSuper = ipChange != null;
        if (isSuper) {
            ipChange.ipc$dispatch("associationInputItemClick.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/service/inter/Target;IILjava/lang/String;ILcom/taobao/message/uibiz/chat/associateinput/model/MPAssociationInputVO;)V", new Object[]{this, source, bizType, targetModel, new Integer(sourceId), new Integer(targetType), stringKey, new Integer(pos), associationInputVO});
        } else {
            // pos indexes associationInputVO.questions directly and must be within its bounds; the
            // conversation is identified from the target, source id, target type and string key.
            Message message = MessageBuilder.createTextMessage(new TextParam(associationInputVO.questions.get(pos).getContent()), ConversationIdentifier.obtain(targetModel, sourceId, targetType, stringKey));
            // The message service is looked up from the container by source and bizType; if that
            // service has none, nothing is sent.
            MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, source, bizType).getMessageService();
            if (messageService != null) {
                // The single message is wrapped in a list and sent with null for the remaining two
                // arguments.
                messageService.sendMessage(Arrays.asList(message), null, null);
            }
        }
    }
}
