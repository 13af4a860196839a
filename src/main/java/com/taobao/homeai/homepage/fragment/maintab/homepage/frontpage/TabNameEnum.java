/*
 * Three tab identifiers, each carrying a lowercase string that getName returns.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage;

public enum TabNameEnum {
    FOLLOW("follow"), SHOW("show"), SQUARE("square");
    private String name;

    TabNameEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
