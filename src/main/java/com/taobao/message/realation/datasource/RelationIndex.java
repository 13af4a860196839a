package com.taobao.message.realation.datasource;

/**
 * The key of one relation as a sync packet names it (its where clause): the target account, the
 * relation type and the biz type. RelationAdapterIndexConverter fills it; the relation sync task
 * finds, updates or deletes the stored relation by it.
 */
public class RelationIndex {
    public String targetId;
    public String targetType;
    public String relationType;
    public String bizType;
}
