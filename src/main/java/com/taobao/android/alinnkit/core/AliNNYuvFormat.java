/*
 * Names the two YUV420SP byte orders, each with an int code in a public, non-final type field.
 */
package com.taobao.android.alinnkit.core;

import com.android.alibaba.ip.runtime.IpChange;

public enum AliNNYuvFormat {
    YUV420SP_NV12(0), YUV420SP_NV21(1);


    public int type;

    AliNNYuvFormat(int type) {
        this.type = type;
    }
    public static transient volatile IpChange $ipChange;
}
