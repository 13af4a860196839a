/*
 * Carries the one value the short-URL call returns, the shortUrl string, behind accessors that
 * defer to the $ipChange hook when it is set.
 */
package com.taobao.message.group.biz_datasource.qrcode.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 服务器返回数据对象
 *
 */
public class MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData implements IMTOPDataObject{
    public static transient volatile IpChange $ipChange;
    private String shortUrl;

    public String getShortUrl() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getShortUrl.()Ljava/lang/String;",new Object[]{this});
        }
        // Returns null if the field was never set.
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setShortUrl.(Ljava/lang/String;)V",new Object[]{this,shortUrl});
            return;
        }
        this.shortUrl = shortUrl;
    }
}
