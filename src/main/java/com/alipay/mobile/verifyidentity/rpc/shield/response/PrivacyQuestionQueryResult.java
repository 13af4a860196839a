/*
 * Serializable response listing questions as PrivacyQuestionView entries in
 * privacyQuestionQueryView. Its sceneCode, strategyId and token fields use the same names as those
 * in PrivacyQuestionCheckRequest.
 */
package com.alipay.mobile.verifyidentity.rpc.shield.response;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class PrivacyQuestionQueryResult implements Serializable {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = 4036456865065555191L;
    /**
     * Unlike the request's answer list, this list starts null until it is assigned.
     */
    public List<PrivacyQuestionView> privacyQuestionQueryView;
    public String sceneCode;
    public String strategyId;
    public String token;

    public PrivacyQuestionQueryResult() {
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }
}
