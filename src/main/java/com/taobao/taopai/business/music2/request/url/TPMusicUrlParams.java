/*
 * A serializable pair of a music id and an integer type; the only constructor sets both, so type's
 * default of 0 is always overwritten.
 */
package com.taobao.taopai.business.music2.request.url;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TPMusicUrlParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String mid;
    public int type = 0;

    public TPMusicUrlParams(String mid, int type) {
        this.mid = mid;
        this.type = type;
    }
}
