/*
 * Flattens a service ConversationContent into public serializable fields. The latest message is
 * nested in the result through JSMessageSummary.convert.
 */
package jsmodel.bean.conversation;

import com.taobao.message.service.inter.conversation.model.ConversationContent;

import java.io.Serializable;

import jsmodel.bean.message.JSMessageSummary;

public class JSConversationContent implements Serializable {
    //会话名称
    public String convName;
    //会话头像的url
    public String headUrl;
    //会话的未读数
    public int nonReadcount;
    //会话的未读数显示类型
    public int nonReadDisplayType;
    //服务器和本地的时间差值
    public long offsetTime;

    public JSMessageSummary msgSummary;


    /**
     * Never returns null: a null content yields an object with null strings and zero counts and
     * offset.
     */
    public static JSConversationContent convert(ConversationContent content) {
        JSConversationContent jsConversationContent = new JSConversationContent();
        if (content != null) {
            jsConversationContent.convName = content.getConvName();
            // headUrl is always set to an empty string here, whatever the source content holds.
            jsConversationContent.headUrl = "";
            jsConversationContent.nonReadcount =content.getUnReadNumber();
            jsConversationContent.nonReadDisplayType = content.getUnReadDisplayType();
            jsConversationContent.offsetTime = content.getOffsetTime();
            // The summary is converted even when the source has none, so msgSummary then holds an
            // empty JSMessageSummary rather than null.
            jsConversationContent.msgSummary = JSMessageSummary.convert(content.getMsgSummary());
        }
        return jsConversationContent;
    }
}
