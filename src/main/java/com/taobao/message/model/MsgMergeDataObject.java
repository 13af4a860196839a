/*
 * Carries the description of a merged message card: its topic, merge level, descriptive text and
 * the number of cards merged. Each is a private field behind a plain getter and setter with no
 * checks.
 */
package com.taobao.message.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MsgMergeDataObject implements IMTOPDataObject {
    /**
     * 合并卡片的主题
     */
    private String mergeTopic;

    /**
     * 合并层级
     */
    private int    mergeLevel;

    /**
     * 合并卡片描述
     */
    private String mergeDesc;

    /**
     * 合并的卡片数量
     */
    private int    mergeConut;

    public String getMergeTopic() {
        return mergeTopic;
    }

    public void setMergeTopic(String mergeTopic) {
        this.mergeTopic = mergeTopic;
    }

    public int getMergeLevel() {
        return mergeLevel;
    }

    public void setMergeLevel(int mergeLevel) {
        this.mergeLevel = mergeLevel;
    }

    public String getMergeDesc() {
        return mergeDesc;
    }

    public void setMergeDesc(String mergeDesc) {
        this.mergeDesc = mergeDesc;
    }

    /**
     * Returns 0 until it is set, since the int field has no initializer. The accessor names keep
     * the field's spelling.
     */
    public int getMergeConut() {
        return mergeConut;
    }

    public void setMergeConut(int mergeConut) {
        this.mergeConut = mergeConut;
    }

}
