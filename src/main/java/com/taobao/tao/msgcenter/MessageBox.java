package com.taobao.tao.msgcenter;

import android.app.Activity;

import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import com.taobao.tao.msgcenter.aidl.MessageBoxShareContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message box's recent contacts that a share can go to. The message box service that keeps
 * them is in no file, so there are none.
 */
public class MessageBox {
    public static List<MessageBoxShareContact> getRecentContacts(String userId, int type, int count, Activity activity) {
        return new ArrayList<MessageBoxShareContact>();
    }

    /**
     * A local system line (content) in the user's chat with the target (the app's friend chat, as
     * IMessageIMBAImp names it: account type 3, conversation type 4, biz type 13000, entity "U"),
     * stored through the "im_cc" message service; nothing goes to the server.
     */
    public static void addSystemMessage(String content, String targetId, String userId, Activity activity) {
        DataSDKService service = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
        if (service == null || service.getMessageService() == null) {
            return;
        }
        Message message = MessageBuilder.createSystemMessage(content, null, null,
                ConversationIdentifier.obtain(Target.obtain("3", targetId), 4, 13000, "U"));
        MessageExtUtil.setLocal(message, true);
        service.getMessageService().sendMessage(Arrays.asList(message), null, null);
    }
}
