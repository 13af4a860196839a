/*
 * Holds default values that the search calls use when a request omits keyword, scope or task id.
 */
package com.taobao.message.message_open_api.api.data.search;

import com.android.alibaba.ip.runtime.IpChange;

public class Constants {
    public static transient volatile IpChange $ipChange;
    public static final String DEFAULT_KEYWORD = "";
    public static final int DEFAULT_PAGE_COUNT = 0;
    public static final int DEFAULT_SEARCH_SCOPE = -1;
    public static final int DEFAULT_PAGE_SIZE = 15;
}
