/*
 * Serializable request that returns answers for checking. sceneCode, strategyId and token travel
 * with privacyQuestionAnswerViews, which holds the PrivacyQuestionAnswerView entries.
 */
package com.alipay.mobile.verifyidentity.rpc.shield.request;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrivacyQuestionCheckRequest implements Serializable {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = -8978916883946130466L;
    public String sceneCode;
    public String strategyId;
    public String token;
    /**
     * Starts as an empty list rather than null, so callers can add answers directly after
     * construction.
     */
    public List<PrivacyQuestionAnswerView> privacyQuestionAnswerViews = new ArrayList();

    public PrivacyQuestionCheckRequest() {
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }
}
