/*
 * Builds a network response error whose message is the caller's log tag, passed along with the
 * given status code.
 */
package com.taobao.phenix.compat.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.loader.network.NetworkResponseException;

public class MtopIndifferentException extends NetworkResponseException {
    public static transient volatile IpChange $ipChange;

    public MtopIndifferentException(int statusCode, String logTag) {
        super(0, logTag, statusCode, null);
    }
}
