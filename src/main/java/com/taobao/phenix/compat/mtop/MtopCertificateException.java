/*
 * Reports an SSL certificate failure as a network response error carrying the caller's status code
 * and a fixed message.
 */
package com.taobao.phenix.compat.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.loader.network.NetworkResponseException;

public class MtopCertificateException extends NetworkResponseException {
    public static transient volatile IpChange $ipChange;
    public MtopCertificateException(int statusCode) {
        super(0, "SSL Certificate Failed", statusCode, null);
    }
}
