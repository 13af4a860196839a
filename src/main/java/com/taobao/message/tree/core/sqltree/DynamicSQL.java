/*
 * Holds a query definition read from strategy JSON: the SQL text plus the ordered argument keys
 * that ArgumentBuilder resolves against a node into bind values.
 */
package com.taobao.message.tree.core.sqltree;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * Kept by annotation so that code shrinking does not strip or rename the accessors the JSON parser
 * looks up by name.
 */
@Keep
public class DynamicSQL implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Order matters: entry i becomes bind value i passed with the query, and an unknown key binds
     * null.
     */
    private List<String> dynamicArgs;
    private String sql;

    public static transient volatile IpChange $ipChange;

    public String getSql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSql.()Ljava/lang/String;", new Object[]{this});
        }
        return this.sql;
    }

    public void setSql(String sql) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSql.(Ljava/lang/String;)V", new Object[]{this, sql});
            return;
        }
        this.sql = sql;
    }

    public List<String> getDynamicArgs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getDynamicArgs.()Ljava/util/List;", new Object[]{this});
        }
        return this.dynamicArgs;
    }

    public void setDynamicArgs(List<String> dynamicArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDynamicArgs.(Ljava/util/List;)V", new Object[]{this, dynamicArgs});
            return;
        }
        this.dynamicArgs = dynamicArgs;
    }
}
