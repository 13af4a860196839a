/*
 * A serializable holder for a view name, a condition string and a list of SQL strings, exposed
 * through plain getters and setters. Each accessor first checks the static $ipChange hook and,
 * when it is set, returns what ipc$dispatch gives for its signature string instead of reading or
 * writing the field.
 */
package com.taobao.message.tree.core.sqltree;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

@Keep
public class SQLMergeRuleData implements Serializable {
    public static transient volatile IpChange $ipChange;

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String viewName;

    private String condition;

    /**
     * The setter stores the list reference it is given, so later changes made by the caller to
     * that list show through getSqlList.
     */
    private List<String> sqlList;


    public String getViewName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getViewName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return viewName;
        }
    }

    public void setViewName(String viewName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setViewName.(Ljava/lang/String;)V", new Object[]{this, viewName});
        } else {
            this.viewName = viewName;
        }
    }

    public String getCondition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCondition.()Ljava/lang/String;", new Object[]{this});
        } else {
            return condition;
        }
    }

    public void setCondition(String condition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCondition.(Ljava/lang/String;)V", new Object[]{this, condition});
        } else {
            this.condition = condition;
        }
    }

    public List<String> getSqlList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>) ipChange.ipc$dispatch("getSqlList.()Ljava/util/List;", new Object[]{this});
        } else {
            return sqlList;
        }
    }

    public void setSqlList(List<String> sqlList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSqlList.(Ljava/util/List;)V", new Object[]{this, sqlList});
        } else {
            this.sqlList = sqlList;
        }
    }
}
