/*
 * Describes one resource by URL, digest and version plus an unchecked extra string; PeaDO keeps a
 * list of these, and isValid accepts one only when url, digest and version are all non-empty.
 */
package com.taobao.slide.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class PayloadDO implements Validatable, Serializable {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = 8493103853347143021L;

    public String     url;      // 下载地址
    public String     digest;   // 资源摘要
    public String     version;  // 资源版本
    /**
     * Extra is neither checked by isValid nor printed by toString.
     */
    public String     extra;

    @Override
    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isValid.()Z", new Object[]{this})).booleanValue();
        } else if (TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.digest) || TextUtils.isEmpty(this.version)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * String.format prints a null field as the word null, so an invalid payload still formats.
     */
    public String toString() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : String.format("{url:%s, digest:%s, version:%s}", new Object[]{this.url, this.digest, this.version});
        
    }
}
