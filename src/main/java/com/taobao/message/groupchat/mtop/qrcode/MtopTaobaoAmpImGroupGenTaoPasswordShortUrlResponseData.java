/*
 * Holds the single result value of the short-URL call, shortUrl, which stays null until
 * setShortUrl runs; both accessors defer to the static $ipChange hook when it is set and otherwise
 * use the field directly.
 */
package com.taobao.message.groupchat.mtop.qrcode;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private String shortUrl;

    public String getShortUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getShortUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShortUrl.(Ljava/lang/String;)V", new Object[]{this, shortUrl});
            return;
        }
        this.shortUrl = shortUrl;
    }
}
