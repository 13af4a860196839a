package com.taobao.wireless.trade.mcart.sdk.co;

/**
 * The kinds of cart component, each named by the "tag" its JSON carries.
 */
public enum ComponentTag {
    ALL_ITEM("allItem"),
    GROUP("group"),
    SHOP("shop"),
    BUNDLE("bundle"),
    ITEM("item"),
    FOLDINGBAR("foldingBar"),
    FOOTER("footer"),
    PROMOTION("promotion"),
    PROMOTIONBAR("promotionBar"),
    LABEL("label"),
    BANNER("banner");

    private final String desc;

    ComponentTag(String desc) {
        this.desc = desc;
    }

    /** The tag whose name is desc, or null for an unknown or null one. */
    public static ComponentTag getComponentTagByDesc(String desc) {
        for (ComponentTag tag : values()) {
            if (tag.desc.equals(desc)) {
                return tag;
            }
        }
        return null;
    }
}
