/*
 * Plain holder for one option of a question, with a value plus displayText and displayUrl.
 * PrivacyQuestionView lists these in its options field.
 */
package com.alipay.mobile.verifyidentity.rpc.shield.response;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public class PrivacyQuestionOptionView {
    public static transient volatile IpChange $ipChange;
    public String displayText;
    public String displayUrl;
    public String value;

    public PrivacyQuestionOptionView() {
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }
}
