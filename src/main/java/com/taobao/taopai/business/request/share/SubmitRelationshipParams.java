package com.taobao.taopai.business.request.share;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * The two constructors differ only in arity. With two arguments, fileId stays null.
 */
public class SubmitRelationshipParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String bizType;
    public String videoJson;
    public String fileId;

    /** constructor with video json.
     * @param bizType
     * @param videoJson 视频信息json
     */
    public SubmitRelationshipParams(String bizType, String videoJson) {
        this.bizType = bizType;
        this.videoJson = videoJson;
    }

    /** constructor with fileId and video json.
     * @param bizType
     * @param fileId
     * @param videoJson 视频信息json
     */
    public SubmitRelationshipParams(String	bizType,String fileId,String videoJson){
        // The three-argument constructor takes fileId before videoJson, in a different order from
        // these assignments.
        this.bizType = bizType;
        this.videoJson = videoJson;
        this.fileId = fileId;
    }
}
