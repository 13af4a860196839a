/*
 * Serializable holder for one conversation with no logic of its own. It pairs the service's
 * ConversationCode and identifier with a JSConversationContent and plain status, time and position
 * fields. Callers fill and read the public fields directly.
 */
package jsmodel.bean.conversation;

import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

import java.io.Serializable;

/**
 * 会话数据
 */

public class JSConversation implements Serializable {
    public ConversationCode ccode;

    /**
     * 会话标识
     */
    public ConversationIdentifier convIdentifier;

    public JSConversationContent content;
    public int inputStatus;
    public long modifyTime;

    /**
     * 在列表中的位置
     */
    public int position;
    public int remindType;
    public int status;
    public String identifierType;
    /**
     * 原始数据存放
     */
    public Object originalData;
    public Object ext;
}
