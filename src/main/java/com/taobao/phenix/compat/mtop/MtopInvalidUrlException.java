/*
 * Reports an invalid URL as a network response error carrying the caller's status code and a fixed
 * message.
 */
package com.taobao.phenix.compat.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.loader.network.NetworkResponseException;

public class MtopInvalidUrlException extends NetworkResponseException {
    public static transient volatile IpChange $ipChange;
    public MtopInvalidUrlException(int statusCode) {
        super(0, "Invalid Url", statusCode, null);
    }
}
