/*
 * Holds only constants: an action name, extra keys for type, group id and follower count, and the
 * type values.
 */
package com.taobao.homeai.topic.ui.group.common;

/**
 * 发广播修改圈子关注者数
 */
@Deprecated
public class FollowerBroadcast {
    public static final String ACTION_GROUP_FOLLOWER = "GroupFollower";
    public static final String PARAM_TYPE ="type";
    public static final String PARAM_GROUP_ID ="groupId";
    public static final String PARAM_FOLLOWER_COUNT="followerCount";

    public enum TypeEnum{
        //增加关注
        ADD("add"),
        //取消关注
        REMOVE("remove"),
        //更新关注者数量
        UPDATE("update");
        /**
         * The lowercase string each constant stands for.
         */
        public String type;
        TypeEnum(String type){
            this.type = type;
        }
    }
}
