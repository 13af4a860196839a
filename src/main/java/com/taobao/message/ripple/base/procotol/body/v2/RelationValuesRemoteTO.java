/*
 * Plain holder for one relation between our account and a target account: both ids and types, the
 * relation and biz type, creation and last-change times, remark name, a two-way block flag, remind
 * type and a features JSON string.
 */
package com.taobao.message.ripple.base.procotol.body.v2;

public class RelationValuesRemoteTO {
    private static final long serialVersionUID = -1L;

    /**
     * 我方账号ID
     */
    public  String selfAccountId;

    /**
     * 我方账号类型
     */
    public  String selfAccountType;

    /**
     * 对方账号ID
     */
    public  String targetAccountId;

    /**
     * 对方账号类型
     */
    public  String targetAccountType;

    /**
     * 用于区分不同场景下的关系 可为空
     */
    public  String bizType;

    /**
     * 关系类型
     */
    public  String relationType;

    /**
     * 关系创建时间
     */
    public  long gmtCreate;

    /**
     * 关系最后一次变更时间
     */
    public  long gmtModified;

    /**
     * 目标用户的备注(如果有),（总备注）
     */
    public  String targetRemarkName;

    /**
     * 是否双向黑
     */
    public  boolean isBlack;


    /**
     * 关注类型
     */
    public int remindType;

    /**
     * 特征值属性扩展字段，JSON 串(放retain，预设拓展字段)
     */
    public String features;
}
