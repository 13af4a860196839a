/*
 * Plain holder of public string fields that describe one relation request.
 */
package com.taobao.message.datasdk.kit.provider.relation;

public class RelationBusinessRequest {
    public String bizType;
    public String accountType;
    public String selfId;
    public String realtionId;
    public String relationType;
}
