/*
 * Holds one key/value pair of system configuration and converts it between database rows and
 * objects. The Cursor constructor reads the key and value columns of the current row, and
 * toContentValues writes the same two columns into a ContentValues. Apart from the constructors,
 * each method checks the static $ipChange hook first and, when it is set, forwards the call to it
 * instead of running its own body.
 */
package com.alibaba.ut.abtest.internal.config;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.ut.abtest.internal.database.DataObject;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 系统配置数据对象
 */
public class UTSystemConfigDO extends DataObject {

    public static transient volatile IpChange $ipChange;

    /**
     * Fixed so Java serialization does not derive a version from the class shape; changing it
     * makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1766274850439034467L;

    /**
     * 键
     */
    public static final String COLUMN_KEY = "key";

    /**
     * 值
     */
    public static final String COLUMN_VALUE = "value";

    /**
     * key
     */
    private String key;

    /**
     * value
     */
    private String value;

    /**
     * 构造方法
     */
    public UTSystemConfigDO() {
    }

    /**
     * 构造方法，从游标读取键和值
     */
    public UTSystemConfigDO(Cursor cursor) {
        // Uses the same column constants as toContentValues, so a row written by this class reads
        // back into the same fields; the cursor must already be on a row.
        key = getCursorString(cursor, COLUMN_KEY);
        value = getCursorString(cursor, COLUMN_VALUE);
    }

    @Override
    public ContentValues toContentValues() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ContentValues) ipChange.ipc$dispatch("toContentValues.()Landroid/content/ContentValues;", new Object[] {this});
        }

        // A null key or value goes in as a null column value, since ContentValues.put accepts null
        // strings.
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, this.key);
        values.put(COLUMN_VALUE, this.value);

        return values;
    }

    /**
     * key
     */
    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[] {this});
        }

        return key;
    }

    /**
     * key
     */
    public void setKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setKey.(Ljava/lang/String;)V", new Object[] {this, key});
            // Without this return the hook would run and then the assignment would still happen.
            return;
        }

        this.key = key;
    }

    /**
     * value
     */
    public String getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[] {this});
        }

        return value;
    }

    /**
     * value
     */
    public void setValue(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setValue.(Ljava/lang/String;)V", new Object[] {this, value});
            // Same as in setKey: returning makes the hook replace the assignment, not precede it.
            return;
        }

        this.value = value;
    }

}
