/*
 * Holds the input for one lookup: a target id, a keyword, a list of questions and a list of
 * analysis strings. Each getter and setter first checks the static $ipChange hook and hands the
 * call to it with a signature key when set; otherwise it reads or writes the field. The setters
 * store the caller's list references as given, so later changes to those lists show through the
 * getters. The nested Question type pairs an int message id with its text and has a hook of its
 * own.
 */
package com.taobao.message.uibiz.bo.chat;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class MPAssociationInput {
    /**
     * A single static hook shared by every instance of this class, separate from the one in
     * Question. It is copied into a local before each check.
     */
    public static transient volatile IpChange $ipChange;
    private String targetId;
    private String keyword;
    private List<Question> questionList;
    private List<String> analysis;

    public String getTargetId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The getters here return early instead of using an else branch, but they behave the
            // same as the if/else setters.
            return (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
        }
        return targetId;
    }

    public void setTargetId(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});
        } else {
            this.targetId = targetId;
        }
    }

    public String getKeyword() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getKeyword.()Ljava/lang/String;", new Object[]{this});
        }
        return keyword;
    }

    public void setKeyword(String keyword) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setKeyword.(Ljava/lang/String;)V", new Object[]{this, keyword});
        } else {
            this.keyword = keyword;
        }
    }

    public List<Question> getQuestionList() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // The hook returns an untyped List, so this cast is unchecked and element types are
            // not verified here.
            return (List) ipChange.ipc$dispatch("getQuestionList.()Ljava/util/List;", new Object[]{this});
        } else {
            return questionList;
        }
    }

    public void setQuestionList(List<Question> questionList) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setQuestionList.(Ljava/util/List;)V", new Object[]{this, questionList});
        } else {
            // Stores the given list itself, null included, with no copy. Callers that keep
            // mutating it change what getQuestionList returns.
            this.questionList = questionList;
        }
    }

    public List<String> getAnalysis() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getAnalysis.()Ljava/util/List;", new Object[]{this});
        }
        return analysis;
    }

    public void setAnalysis(List<String> analysis) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setAnalysis.(Ljava/util/List;)V", new Object[]{this, analysis});
        } else {
            this.analysis = analysis;
        }
    }

    /**
     * It has getters but no setters, yet both fields are public and not final, so they can still
     * be reassigned directly.
     */
    public  static class Question {
        public static transient volatile IpChange $ipChange;
        public int msgId;
        public String content;

        /**
         * Assigns both fields directly without consulting the hook. Any int id and any content,
         * null included, are accepted.
         */
        public Question(int msgId, String content) {
            this.msgId = msgId;
            this.content = content;
        }

        public int getMsgId() {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                return ((Number)ipChange.ipc$dispatch("getMsgId.()I", new Object[]{this})).intValue();
            } else {
                return this.msgId;
            }
        }

        public String getContent() {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                return (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});
            } else {
                return this.content;
            }
        }
    }
}
