/*
 * Holds the log tag shared with its listener class and declares the ResultListener callback type.
 */
package com.taobao.android.cmykit.mtop;

import com.android.alibaba.ip.runtime.IpChange;

public class TacMtopRequestHelper {

    public static transient volatile IpChange $ipChange;

    public static final String TAG = "TacMtopRequestHelper";


    public interface ResultListener {
    }
}
