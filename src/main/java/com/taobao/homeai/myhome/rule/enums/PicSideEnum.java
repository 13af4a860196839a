/*
 * Maps the keys "heigh" and "width" to the two picture sides; getPicSideEnum matches a key
 * ignoring case and returns null when nothing matches, null input included.
 */
package com.taobao.homeai.myhome.rule.enums;

public enum  PicSideEnum {
    HEIGH("heigh"),
    WIDTH("width");
    private String name;

    PicSideEnum(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static PicSideEnum getPicSideEnum(String name) {
        PicSideEnum[] node = PicSideEnum.values();
        PicSideEnum result = null;
        for (PicSideEnum no : node) {
            if (no.name.equalsIgnoreCase(name)) {
                result = no;
                break;
            }
        }
        return result;
    }
}
