/*
 * Plain node for one page in a workflow step. key holds the short page name and page holds its
 * resolved address, and both are empty by default; equality compares only the key.
 */
package com.taobao.taopai.business.bizrouter.dsl;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 定义的页面节点
 *
 */
public class PageNode2 {
    public static transient volatile IpChange $ipChange;
    public String key = "";
    public String page = "";

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj});
        }
        if (null == obj) {
            return false;
        }
        if (!(obj instanceof PageNode2)) {
            return false;
        }
        PageNode2 other = (PageNode2) obj;
        // A null key matches only another null key.
        return other.key == null ? key == null : other.key.equals(key);
    }

}
