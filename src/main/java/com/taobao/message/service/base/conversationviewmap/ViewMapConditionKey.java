/*
 * A query condition matching stored view maps by biz type, target type and target id.
 */
package com.taobao.message.service.base.conversationviewmap;

public class ViewMapConditionKey {

    public String bizType;
    public String targetType;
    public String targetId;


}
