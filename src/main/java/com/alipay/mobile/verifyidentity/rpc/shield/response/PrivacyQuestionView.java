/*
 * Serializable description of one question in a query result. questionId and propName identify it,
 * and text and displayType describe how it is shown. questionType and correctNum are carried as
 * given, and options lists its PrivacyQuestionOptionView choices.
 */
package com.alipay.mobile.verifyidentity.rpc.shield.response;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class PrivacyQuestionView implements Serializable {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = -4300001552913865071L;
    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    public int correctNum;
    public String displayType;
    public List<PrivacyQuestionOptionView> options;
    public String propName;
    public String questionId;
    public String questionType;
    public String text;

    public PrivacyQuestionView() {
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }
}
