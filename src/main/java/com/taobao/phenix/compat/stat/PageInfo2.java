package com.taobao.phenix.compat.stat;

/**
 * page info
 */
public interface PageInfo2 {

    /**
     * get current page name
     *
     * @return String
     */
    String getPageName();

    /**
     * get current page url
     *
     * @return String
     */
    String getPageUrl();
}
