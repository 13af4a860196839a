/*
 * Mutable box around one public String field, which starts null.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 字符
 */
public class StringHolder {
    public static transient volatile IpChange $ipChange;

    public String value;
}
