/*
 * Holds a validity flag and a tip; getTip returns the tip, or a fixed built-in message when the
 * tip is missing.
 */
package com.taobao.taopai.business.request.kfc;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class KfcModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String resultTip;
    public boolean valid;

    public String getTip() {
        IpChange ipChange = $ipChange;
        // A non-null $ipChange takes over the call through ipc$dispatch, and its result is
        // returned instead.
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTip.()Ljava/lang/String;", new Object[]{this});
        } else if (TextUtils.isEmpty(this.resultTip)) {
            return "\u6807\u7b7e\u4e2d\u542b\u6709\u4e0d\u5408\u6cd5\u7684\u4fe1\u606f!";
        } else {
            return this.resultTip;
        }
    }
}
