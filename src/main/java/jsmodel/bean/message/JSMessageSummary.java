/*
 * Copies a service MessageSummary into public serializable fields. The sender is converted through
 * JSTarget.convert, while the MsgCode objects are kept as they are.
 */
package jsmodel.bean.message;

import com.taobao.message.service.inter.message.model.MessageSummary;
import com.taobao.message.service.inter.message.model.MsgCode;

import java.io.Serializable;

import jsmodel.bean.JSTarget;

public class JSMessageSummary implements Serializable {

    public MsgCode code;
    public int msgType;
    public JSTarget senderTarget;
    public String content;
    public long messageTime;
    public int playStatus;
    public int status;
    public int readStatus;
    /**
     * convert never sets messageExt, so converted summaries leave it null.
     */
    public Object messageExt;
    public boolean isAtAllMessage;
    public MsgCode atMsgCode;

    /**
     * Returns a new summary on every call; with a null input all fields stay at their defaults and
     * senderTarget stays null.
     */
    public static JSMessageSummary convert(MessageSummary messageSummary) {
        JSMessageSummary jsSummary = new JSMessageSummary();
        if (messageSummary != null) {
            jsSummary.code = messageSummary.getCode();
            jsSummary.msgType = messageSummary.getMsgType();
            jsSummary.senderTarget = JSTarget.convert(messageSummary.getSenderTarget());
            jsSummary.content = messageSummary.getContent();
            jsSummary.messageTime = messageSummary.getMessageTime();
            // playStatus is filled from the source's send status, not from a play status.
            jsSummary.playStatus = messageSummary.getSendStatus();
            // status takes the source's delete status.
            jsSummary.status = messageSummary.getDeleteStatus();
            jsSummary.readStatus = messageSummary.getReadStatus();
            jsSummary.isAtAllMessage = messageSummary.isAtAllMessage();
            jsSummary.atMsgCode = messageSummary.getAtMsgCode();
        }
        return jsSummary;
    }
}
