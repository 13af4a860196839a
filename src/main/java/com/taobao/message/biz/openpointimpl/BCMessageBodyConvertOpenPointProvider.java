/*
 * Converts message bodies to and from JSON, choosing the body class for parsing by a numeric
 * content code. The table is filled once in the constructor, and parsing looks up the class before
 * deserializing msgData. Serialization ignores the code.
 */
package com.taobao.message.biz.openpointimpl;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageBodyConvertOpenPointProvider;
import com.taobao.message.extmodel.message.msgbody.AudioMsgBody;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.extmodel.message.msgbody.FileMsgBody;
import com.taobao.message.extmodel.message.msgbody.GeoMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageExMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.msgbody.SystemMsgBody;
import com.taobao.message.extmodel.message.msgbody.TemplateMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.extmodel.message.msgbody.VideoMsgBody;
import com.taobao.message.kit.link.MessageLinkGuardian;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.HashMap;
import java.util.Map;

public class BCMessageBodyConvertOpenPointProvider implements MessageBodyConvertOpenPointProvider {
    /**
     * When non-null, each method forwards its call to this object and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Several codes share one class: 101 and 108 give text bodies, 503 and 129 template bodies,
     * and 109 and 118 custom bodies.
     */
    private Map<Integer, Class<? extends BaseMsgBody>> messageBodyMap = new HashMap<>();

    public BCMessageBodyConvertOpenPointProvider(){
        messageBodyMap.put(101, TextMsgBody.class);
        messageBodyMap.put(108, TextMsgBody.class);
        messageBodyMap.put(102, ImageMsgBody.class);
        messageBodyMap.put(104, AudioMsgBody.class);
        messageBodyMap.put(105, VideoMsgBody.class);
        messageBodyMap.put(116, GeoMsgBody.class);
        messageBodyMap.put(503, TemplateMsgBody.class);
        messageBodyMap.put(129, TemplateMsgBody.class);
        messageBodyMap.put(106, SystemMsgBody.class);
        messageBodyMap.put(109, CustomMsgBody.class);
        messageBodyMap.put(103, ImageExMsgBody.class);
        messageBodyMap.put(107, FileMsgBody.class);
        messageBodyMap.put(118, CustomMsgBody.class);

    }

    @Override
    public BaseMsgBody convertToBody(int code, String msgData) {
        IpChange change = $ipChange;
        if(change != null){ return (BaseMsgBody)change.ipc$dispatch("convertToBody.(ILjava/lang/String;)Lcom/taobao/message/service/inter/message/model/BaseMsgBody;", new Object[]{this, new Integer(code), msgData}); }

        try {
            Class<? extends BaseMsgBody> clazz = messageBodyMap.get(code);
            // An unmapped code returns null without parsing msgData.
            return clazz == null ? null : JSON.parseObject(msgData, clazz);
        } catch (Exception e) {
            // A parse failure is reported to the link monitor with its stack trace, and the method
            // then falls through to return null.
            MessageLinkGuardian.msgConvertMonitor("RippleSDK.MessageLink.", "", Log.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public String convertToMsgData(int code, BaseMsgBody msgBody) {
        IpChange change = $ipChange;
        if(change != null){ return (String)change.ipc$dispatch("convertToMsgData.(ILcom/taobao/message/service/inter/message/model/BaseMsgBody;)Ljava/lang/String;", new Object[]{this, new Integer(code), msgBody}); }

        // The output depends only on the body's runtime fields, so any code gives the same string
        // for the same body.
        return JSON.toJSONString(msgBody);
    }
}
