/*
 * Signals a timeout while reading a stream; it takes no status code and gives the parent HTTP_OK,
 * which is 200.
 */
package com.taobao.phenix.compat.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.loader.network.NetworkResponseException;

import java.net.HttpURLConnection;

public class MtopReadTimeoutException extends NetworkResponseException {
    public static transient volatile IpChange $ipChange;
    public MtopReadTimeoutException() {
        super(HttpURLConnection.HTTP_OK, "Read Stream Timeout");
    }
}
