/*
 * Reports a server connect timeout as a network response error that keeps the caller's status code
 * beside a fixed message.
 */
package com.taobao.phenix.compat.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.loader.network.NetworkResponseException;

public class MtopConnectTimeoutException extends NetworkResponseException {
    public static transient volatile IpChange $ipChange;
    public MtopConnectTimeoutException(int statusCode) {
        super(0,"Connect Server Timeout", statusCode, null);
    }
}
