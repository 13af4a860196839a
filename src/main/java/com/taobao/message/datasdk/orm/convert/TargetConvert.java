/*
 * Converts a Target to fastjson text and back for storage, with Object overloads that cast to
 * Target or String and delegate; $ipChange, when set, answers each typed call.
 */
package com.taobao.message.datasdk.orm.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;

/**
 * 用户去物身份转换
 */
public class TargetConvert {
    public static transient volatile IpChange $ipChange;

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Target) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public Target convertToEntityProperty(String databaseValue) {
        if (null != $ipChange) {
            return (Target) $ipChange.ipc$dispatch("convertToEntityProperty.(Ljava/lang/String;)Lcom/taobao/message/service/inter/Target;", new Object[]{this, databaseValue});
        }

        // Unlike parseConversationContent, which builds a sender with Target.obtain, this path
        // lets fastjson create the Target from the text; empty text gives null.
        return TextUtils.isEmpty(databaseValue) ? null : JSON.parseObject(databaseValue, Target.class);
    }

    public String convertToDatabaseValue(Target entityProperty) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("convertToDatabaseValue.(Lcom/taobao/message/service/inter/Target;)Ljava/lang/String;", new Object[]{this, entityProperty});
        }

        // A null target is stored as null and reads back as null.
        return null == entityProperty ? null : JSON.toJSONString(entityProperty);
    }
}
