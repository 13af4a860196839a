/*
 * Holds a version, digest and download URL as a serializable value that counts as valid only when
 * all three strings are non-empty, and formats the three for logging.
 */
package com.taobao.slide.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class AppUpdateDO implements Validatable, Serializable {
    /**
     * When this static field holds an IpChange, each method here passes its call and receiver to
     * ipc$dispatch and returns that result instead of running its own body; instanceof is false
     * for null, so the local code runs otherwise.
     */
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = -7287663922696585432L;

    //版本号
    public String ver;
    //摘要
    public String dig;
    //下载地址
    public String url;

    @Override
    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isValid.()Z", new Object[]{this})).booleanValue();
        } else if (TextUtils.isEmpty(ver) || TextUtils.isEmpty(dig) || TextUtils.isEmpty(url)) {
            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : String.format("{ver:%s, digest:%s, url:%s}", new Object[]{this.ver, this.dig, this.url});
    }
}
