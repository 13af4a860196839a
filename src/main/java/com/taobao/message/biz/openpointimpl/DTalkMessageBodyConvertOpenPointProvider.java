/*
 * Maps numeric message type codes to message body classes and converts between JSON message data
 * and body objects with fastjson. The constructor fills a fixed table once. convertToBody looks up
 * the class for a type code and parses the JSON string into that class. convertToMsgData
 * serializes any body to JSON whatever its type code. When the static $ipChange hook is set, each
 * method instead passes a signature string and its boxed arguments to ipc$dispatch and returns
 * that result.
 */
package com.taobao.message.biz.openpointimpl;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageBodyConvertOpenPointProvider;
import com.taobao.message.extmodel.message.msgbody.AudioMsgBody;
import com.taobao.message.extmodel.message.msgbody.BusinessCardMsgBody;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.extmodel.message.msgbody.ExtendMsgBody;
import com.taobao.message.extmodel.message.msgbody.FeedMsgBody;
import com.taobao.message.extmodel.message.msgbody.GeoMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageExMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareExtraMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareGoodsMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareLiveMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareShopMsgBody;
import com.taobao.message.extmodel.message.msgbody.SystemMsgBody;
import com.taobao.message.extmodel.message.msgbody.TemplateMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.extmodel.message.msgbody.VideoMsgBody;
import com.taobao.message.extmodel.message.msgbody.WeexCardMsgBody;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.HashMap;
import java.util.Map;

public class DTalkMessageBodyConvertOpenPointProvider implements MessageBodyConvertOpenPointProvider {

    public static transient volatile IpChange $ipChange;

    /**
     * Table from type code to body class, filled only in the constructor and read by
     * convertToBody; a code missing here makes conversion return null.
     */
    private Map<Integer, Class<? extends BaseMsgBody>> messageBodyMap = new HashMap<>();

    public DTalkMessageBodyConvertOpenPointProvider() {
        // Keys are the msgType values passed to convertToBody, so 102 parses msgData as
        // ImageMsgBody. Codes 503 and 129 both map to TemplateMsgBody. A second put with the same
        // key would replace the earlier class.
        messageBodyMap.put(101, TextMsgBody.class);
        messageBodyMap.put(102, ImageMsgBody.class);
        messageBodyMap.put(103, ImageExMsgBody.class);
        messageBodyMap.put(104, AudioMsgBody.class);
        messageBodyMap.put(105, VideoMsgBody.class);
        messageBodyMap.put(106, SystemMsgBody.class);
        messageBodyMap.put(111, ShareGoodsMsgBody.class);
        messageBodyMap.put(112, ShareShopMsgBody.class);
        messageBodyMap.put(113, ShareLiveMsgBody.class);
        messageBodyMap.put(114, ShareExtraMsgBody.class);
        messageBodyMap.put(120, BusinessCardMsgBody.class);
        messageBodyMap.put(128, FeedMsgBody.class);
        messageBodyMap.put(110, WeexCardMsgBody.class);

        // 扩展信息
        messageBodyMap.put(137, ExtendMsgBody.class);
        // 位置消息内容：
        messageBodyMap.put(116, GeoMsgBody.class);
        //模板消息
        messageBodyMap.put(503, TemplateMsgBody.class);
        //模板消息
        messageBodyMap.put(129, TemplateMsgBody.class);
        //自定义消息
        messageBodyMap.put(109, CustomMsgBody.class);

    }


    /**
     * Gets the body in two steps: it looks up the class for the code, then lets fastjson build an
     * instance of that class from the JSON text.
     */
    @Override
    public BaseMsgBody convertToBody(int msgType, String msgData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BaseMsgBody) ipChange.ipc$dispatch("convertToBody.(ILjava/lang/String;)Lcom/taobao/message/service/inter/message/model/BaseMsgBody;", new Object[]{this, new Integer(msgType), msgData});
        }
        // An unknown code such as 999 returns null without parsing, so callers must handle null
        // for unmapped types.
        Class clz = messageBodyMap.get(msgType);
        if (clz == null) {
            return null;
        }
        // Nothing here catches parse errors, so malformed JSON raises fastjson's exception to the
        // caller.
        return (BaseMsgBody) JSON.parseObject(msgData, clz);
    }

    @Override
    public String convertToMsgData(int msgType, BaseMsgBody body) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("convertToMsgData.(ILcom/taobao/message/service/inter/message/model/BaseMsgBody;)Ljava/lang/String;", new Object[]{this, new Integer(msgType), body});
        }
        // msgType is ignored; the JSON comes from the body object itself, so any BaseMsgBody
        // subclass serializes the same way.
        return JSON.toJSONString(body);
    }
}
