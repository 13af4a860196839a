/*
 * Describes one search query option by its title, input hint and whether it is selected.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.bean;

import com.android.alibaba.ip.runtime.IpChange;

public class SearchQuery {

    public static transient volatile IpChange $ipChange;

    public String title;
    public String hint;
    public boolean selected;
}
