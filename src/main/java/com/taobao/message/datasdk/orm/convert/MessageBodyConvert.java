/*
 * Maps a message body to fastjson text for a database column and back, through Object overloads
 * that cast and delegate to the typed methods; a set $ipChange takes each typed call instead.
 */
package com.taobao.message.datasdk.orm.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class MessageBodyConvert {
    public static transient volatile IpChange $ipChange;

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((BaseMsgBody) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    /**
     * 从数据库字段读取对象
     */
    public BaseMsgBody convertToEntityProperty(String databaseValue) {
        if (null != $ipChange) {
            return (BaseMsgBody) $ipChange.ipc$dispatch("convertToEntityProperty.(Ljava/lang/String;)Lcom/taobao/message/service/inter/message/model/BaseMsgBody;", new Object[]{this, databaseValue});
        }

        // Parsing targets BaseMsgBody itself, so the result is a BaseMsgBody built from the fields
        // fastjson finds; empty text gives null, and a parse error is not caught here.
        return TextUtils.isEmpty(databaseValue) ? null : JSON.parseObject(databaseValue, BaseMsgBody.class);
    }

    /**
     * 实体字段转化为数据库字段
     */
    public String convertToDatabaseValue(BaseMsgBody entityProperty) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("convertToDatabaseValue.(Lcom/taobao/message/service/inter/message/model/BaseMsgBody;)Ljava/lang/String;", new Object[]{this, entityProperty});
        }

        // Null stays null, so an absent body reads back as null.
        return null == entityProperty ? null : JSON.toJSONString(entityProperty);
    }
}
