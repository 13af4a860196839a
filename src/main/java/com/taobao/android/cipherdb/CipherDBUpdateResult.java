/*
 * Outcome of an update: a null error means the statement ran.
 */
package com.taobao.android.cipherdb;

import com.android.alibaba.ip.runtime.IpChange;

public class CipherDBUpdateResult {

    public transient static  volatile IpChange $ipChange;
    public CipherDBError error;

    public CipherDBUpdateResult(CipherDBError dbError) {
        error = dbError;
    }
}
