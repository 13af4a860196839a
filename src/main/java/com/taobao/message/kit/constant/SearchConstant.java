/*
 * Bracketed tags for link and goods items used in search.
 */
package com.taobao.message.kit.constant;

public interface SearchConstant {
    public interface SearchTag {
        String SEARCHTAG_LINK = "[Link]";
        String SEARCHTAG_GOODS = "[Goods]";

    }
}
