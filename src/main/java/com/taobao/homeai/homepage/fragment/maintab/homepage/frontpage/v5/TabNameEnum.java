/*
 * The three feed tabs, each carrying the lowercase string key that getName returns.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5;

public enum  TabNameEnum {
    FOLLOW("follow"), SHOW("show"), SQUARE("square");

    private String name;

    TabNameEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

}
