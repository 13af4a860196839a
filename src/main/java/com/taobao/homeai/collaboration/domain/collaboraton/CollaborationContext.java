/*
 * Serializable context identifying one collaboration session: business code, case ids, content,
 * tenant, room and user group.
 */
package com.taobao.homeai.collaboration.domain.collaboraton;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CollaborationContext implements Serializable {

    public static transient volatile IpChange $ipChange;

    /**
     * 接入方业务标识
     */
    public String bizCode;

    /**
     * 协同案例id
     */
    public String caseId;


    /**
     * 接入方业务场景传入 caseId
     */
    public String outerCaseId;

    /**
     * 接入方协同内容.
     */
    public String coContentId;

    /**
     * 接入方协同租户id .
     */
    public Long enterpriseId;

    /**
     * 房间号.
     */
    public Long roomId;

    /**
     * 协同用户组.
     */
    public String coUserGroup;

    /**
     * Leaves every field null, to be filled in directly.
     */
    public CollaborationContext(){

    }

    /**
     * Sets five fields and leaves caseId and outerCaseId null; the arguments put enterpriseId
     * before coContentId, unlike the field order.
     */
    public CollaborationContext(String bizCode, Long enterpriseId, String coContentId, Long roomId, String coUserGroup) {
        this.bizCode = bizCode;
        this.coContentId = coContentId;
        this.enterpriseId = enterpriseId;
        this.roomId = roomId;
        this.coUserGroup = coUserGroup;
    }
}
