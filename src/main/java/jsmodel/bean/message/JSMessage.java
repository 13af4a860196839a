/*
 * Serializable message record with no logic. It holds service MsgCode and ConversationCode keys,
 * sender, receiver and conversation targets, content, times and status. Reminder and unread state
 * use the wrapper types whose convert and restore methods map them to the service models.
 */
package jsmodel.bean.message;

import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.model.MsgCode;

import java.io.Serializable;

import jsmodel.bean.JSTarget;

/**
 * 消息内容
 */

public class JSMessage implements Serializable {
    public MsgCode code;
    public ConversationCode ccode;
    public JSTarget convTarget;
    public JSTarget sender;
    public JSTarget receiver;
    public int msgType;
    public Object content;
    public String summary;
    public long messageTime;
    public long messageTimeMicrosecond;
    public boolean onlineMsg;
    public int sendStatus;
    public long modifyTime;
    public int status;
    /**
     * 会话的模型
     */
    public String convCvsType;
    /**
     * 会话的类型
     */
    public String convEntityType;

    public String convBizType;
    public JSMessageReminder reminder;
    //会话未读
    public JSMessageUnreadInfo unreadInfo;
    /**
     * 业务tag
     */
    public String tag;

    /**
     * originalData here is a String, while msgOriginalData keeps the raw message as an untyped
     * Object.
     */
    public String originalData;

    public Object ext;

    /**
     * 原始消息数据
     */
    public Object  msgOriginalData;
}
