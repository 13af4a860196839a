/*
 * Holds one string as an entity mapped to table "rs", with its content field mapped to column
 * "content" through the annotations. The getter and setter defer to the $ipChange hook when it is
 * set; in that case the field is neither read nor written here.
 */
package com.ta.audid.store;

import com.android.alibaba.ip.runtime.IpChange;
import com.ta.audid.db.Entity;
import com.ta.audid.db.annotation.Column;
import com.ta.audid.db.annotation.TableName;

@TableName("rs")
public class RSContent extends Entity {
    public static transient volatile IpChange $ipChange;
    @Column("content")
    private String content = null;

    public RSContent() {
    }

    public RSContent(String str) {
        // Goes through setContent, so a set hook also receives the value passed to the
        // constructor.
        setContent(str);
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});
        }
        return this.content;
    }

    public void setContent(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.content = str;
        }
    }
}
