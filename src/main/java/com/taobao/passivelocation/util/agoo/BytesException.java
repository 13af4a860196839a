/*
 * Checked exception that LBSBytes throws when a requested flag index or range lies outside its
 * flag array or is wider than the requested type allows.
 */
package com.taobao.passivelocation.util.agoo;

import com.android.alibaba.ip.runtime.IpChange;

public class BytesException extends Exception {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = -5953833551875127720L;

    public BytesException(String message) {
        super(message);
    }

    public BytesException(String message, Throwable cause) {
        super(message, cause);
    }
}
