/*
 * Narrows a conversation list to one identifier type and drops conversations whose codes fail a
 * shape check, behind a remote config switch. filter reads the "mpm_data_switch" flag, which
 * defaults to true. If the flag is on and the list is not empty, it keeps each conversation whose
 * identifier type equals the type given at construction and that passes isConvValid. Otherwise it
 * returns the input unchanged. When $ipChange is set, both methods hand the call to its
 * ipc$dispatch instead.
 */
package com.taobao.message.biz.openpointimpl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationGetFilterOpenPointProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultConversationGetFilterOpenPointProvider implements ConversationGetFilterOpenPointProvider {
    public static transient volatile IpChange $ipChange;
    private String mIdentityType;

    public static final String ENABLE_CONVERSATION_GET_FILTER_CONFIG = "enable_conversation_get_filter_config";

    public DefaultConversationGetFilterOpenPointProvider(String identityType) {
        mIdentityType = identityType;
    }

    @Override
    public List<Conversation> filter(List<Conversation> listConversation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Conversation>) ipChange.ipc$dispatch("filter.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, listConversation});
        } else {
            ConfigurableInfoProvider configurableInfoProvider = ConfigManager.getInstance().getConfigurableInfoProvider();
            // With no config provider, the switch off, or an empty list, the caller's own list
            // instance is returned rather than a copy.
            if (configurableInfoProvider != null && configurableInfoProvider.getConfig("mpm_data_switch", ENABLE_CONVERSATION_GET_FILTER_CONFIG, true) && !CollectionUtil.isEmpty(listConversation)) {
                // Matches are copied into a new list in input order, so the caller's list is never
                // modified on this path.
                List<Conversation> newList = new ArrayList<>();
                for (Conversation conversation : listConversation) {
                    if (TextUtils.equals(conversation.getIdentifierType(), mIdentityType) && isConvValid(conversation)) {
                        newList.add(conversation);
                    }
                }
                return newList;
            }
            return listConversation;
        }
    }

    /**
     * Returns false only for codes that start with "0_U" and split on "_" into exactly six parts
     * where part 2 sorts after part 3. For example, "0_U_b_a_x_y" has parts b and a, and
     * "b".compareTo("a") > 0, so it is rejected. "0_U_a_b_x_y" is kept.
     */
    public boolean isConvValid(Conversation conversation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isConvValid.(Lcom/taobao/message/service/inter/conversation/model/Conversation;)Z", new Object[]{this, conversation})).booleanValue();
        }
        // The comparison is lexicographic and case-sensitive, so "10" sorts before "9". Any
        // exception, such as from a null conversation, is swallowed and the method returns true.
        try {
            ConversationCode conversationCode = conversation.getConvCode();
            if (conversationCode != null) {
                String code = conversationCode.getCode();
                if (!TextUtils.isEmpty(code) && code.startsWith("0_U")) {
                    String[] codeArr = code.split("_");
                    if (codeArr != null && codeArr.length == 6 && codeArr[2].compareTo(codeArr[3]) > 0) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {

        }
        return true;
    }
}
