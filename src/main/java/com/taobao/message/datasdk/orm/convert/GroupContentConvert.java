/*
 * Stores a GroupContent as fastjson text and reads it back, with the Object overloads casting and
 * delegating to the typed ones. Each typed method defers to $ipChange when that static field is
 * set.
 */
package com.taobao.message.datasdk.orm.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.group.model.GroupContent;

public class GroupContentConvert {
    public static transient volatile IpChange $ipChange;

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((GroupContent) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public GroupContent convertToEntityProperty(String databaseValue) {
        if (null != $ipChange) {
            return (GroupContent) $ipChange.ipc$dispatch("convertToEntityProperty.(Ljava/lang/String;)Lcom/taobao/message/service/inter/group/model/GroupContent;", new Object[]{this, databaseValue});
        }

        // Null or empty text yields null; malformed text is not caught here, so the fastjson parse
        // exception reaches the caller, unlike in ConversationContentConvert.
        return TextUtils.isEmpty(databaseValue) ? null : JSON.parseObject(databaseValue, GroupContent.class);
    }

    public String convertToDatabaseValue(GroupContent entityProperty) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("convertToDatabaseValue.(Lcom/taobao/message/service/inter/group/model/GroupContent;)Ljava/lang/String;", new Object[]{this, entityProperty});
        }

        // A null group content is stored as null, so it reads back as null through
        // convertToEntityProperty.
        return null == entityProperty ? null : JSON.toJSONString(entityProperty);
    }
}
