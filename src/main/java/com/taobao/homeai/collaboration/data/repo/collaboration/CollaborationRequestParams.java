/*
 * Request parameters for collaboration calls, with one constructor per shape: a business code plus
 * a room id, or a business code with enterprise, content and user details.
 */
package com.taobao.homeai.collaboration.data.repo.collaboration;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CollaborationRequestParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String bizCode;
    public String coContentId;
    public String coUserGroup;
    public String coUserIds;
    public Long enterpriseId;
    public Long roomId;

    public CollaborationRequestParams() {
    }

    public CollaborationRequestParams(String bizCode, Long roomId) {
        this.bizCode = bizCode;
        this.roomId = roomId;
    }

    /**
     * This form leaves roomId null. The two-argument form instead leaves the enterprise, content
     * and user fields null.
     */
    public CollaborationRequestParams(String bizCode, Long enterpriseId, String coContentId, String coUserGroup, String coUserIds) {
        this.bizCode = bizCode;
        this.enterpriseId = enterpriseId;
        this.coContentId = coContentId;
        this.coUserGroup = coUserGroup;
        this.coUserIds = coUserIds;
    }
}
