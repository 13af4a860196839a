/*
 * Serializable bean, kept by @Keep, that carries a tree's list of source names. Its accessors
 * forward to $ipChange when that hook is set.
 */
package com.taobao.message.tree.config;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

@Keep
public class TreeConfig implements Serializable {
    private static final long   serialVersionUID = 1L;

    /**
     * The list is stored and returned by reference, with no copy, and it may be null.
     */
    private List<String> sourceList;

    public static volatile transient IpChange $ipChange;


    public List<String> getSourceList() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("getSourceList.()Ljava/util/List;", new Object[]{this}) : this.sourceList;
    }

    public void setSourceList(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSourceList.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.sourceList = list;
        }
    }
}
