package com.taobao.android.publisher.modules.publish.cricle;

import java.io.Serializable;

/**
 * Serializable pair of a group to recommend and the reason text for it.
 */
public class RecommendGroup implements Serializable {

    /**
     * 推荐至的圈子信息
     */
    public GroupInfo groupInfo;

    /**
     * 推荐至圈子的理由
     */
    public String recommendReason;
}
