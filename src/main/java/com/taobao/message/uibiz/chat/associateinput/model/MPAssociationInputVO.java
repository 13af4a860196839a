/*
 * Serializable view object pairing a list of highlight strings with a list of questions.
 */
package com.taobao.message.uibiz.chat.associateinput.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uibiz.bo.chat.MPAssociationInput;

import java.io.Serializable;
import java.util.List;

public class MPAssociationInputVO implements Serializable {
    public static transient volatile IpChange $ipChange;
    public List<String> highlights;
    public List<MPAssociationInput.Question> questions;

    /**
     * Both lists are stored by reference without copying or null checks, so later changes the
     * caller makes to them show through here.
     */
    public MPAssociationInputVO(List<String> highlights, List<MPAssociationInput.Question> questions) {
        this.highlights = highlights;
        this.questions = questions;
    }
}
