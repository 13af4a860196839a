/*
 * Serializable record of one answer to a privacy question, sent inside a check request. questionId
 * and propName identify the question. The reply is held as a single string in answer or as a list
 * in multipleAnswer.
 */
package com.alipay.mobile.verifyidentity.rpc.shield.request;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class PrivacyQuestionAnswerView implements Serializable {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = -2549677155854695406L;
    public String answer;
    public List<String> multipleAnswer;
    public String propName;
    public String questionId;

    public PrivacyQuestionAnswerView() {
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }
}
