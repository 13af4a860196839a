/*
 * Pairs the single-picture and multi-picture rule types with their string keys, read through
 * getName.
 */
package com.taobao.homeai.myhome.rule.enums;

public enum TypeEnum {
    SINGLE_PIC("t_single"),
    MULTILE_PIC("t_multile");
    private String name;
    TypeEnum(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
