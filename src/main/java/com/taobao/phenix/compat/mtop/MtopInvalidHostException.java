/*
 * Reports an invalid host as a network response error carrying the caller's status code and a
 * fixed message.
 */
package com.taobao.phenix.compat.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.loader.network.NetworkResponseException;

public class MtopInvalidHostException extends NetworkResponseException {
    public static transient volatile IpChange $ipChange;
    public MtopInvalidHostException(int statusCode) {
        super(0,"Invalid Host", statusCode, null);
    }
}
