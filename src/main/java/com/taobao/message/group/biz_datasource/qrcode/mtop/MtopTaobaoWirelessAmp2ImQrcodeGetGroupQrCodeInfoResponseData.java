/*
 * Holds the result of the group-QR-code query: a code, its key, its type, an expiry time and a
 * URL, each behind a getter and setter that defer to the $ipChange hook when it is set. Every
 * value is stored as given; nothing here parses or checks a value or derives one from another.
 */
package com.taobao.message.group.biz_datasource.qrcode.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private String code; //群聊二维码
    private String codeKey;
    private String type;
    /**
     * Boxed Long, so a missing expiry stays null; unboxing it to long without a null check throws
     * NullPointerException. This class fixes no unit for it.
     */
    private Long expiredTime; //过期时间
    /**
     * Unlike the other fields this one is public, so code can read or write it directly, without
     * the hook check that getUrl and setUrl perform.
     */
    public String url; //二维码地址

    public String getCode() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getCode.()Ljava/lang/String;",new Object[]{this});
        }
        return code;
    }

    public void setCode(String code) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setCode.(Ljava/lang/String;)V",new Object[]{this,code});
            return;
        }
        this.code = code;
    }

    public String getCodeKey() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getCodeKey.()Ljava/lang/String;",new Object[]{this});
        }
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setCodeKey.(Ljava/lang/String;)V",new Object[]{this,codeKey});
            return;
        }
        this.codeKey = codeKey;
    }

    public String getType() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getType.()Ljava/lang/String;",new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V",new Object[]{this,type});
            return;
        }
        this.type = type;
    }

    public Long getExpiredTime() {
        if ($ipChange != null) {
            // The dispatch result is cast to Long, so the hook must return a Long or null.
            return (Long) $ipChange.ipc$dispatch("getExpiredTime.()Ljava/lang/Long;",new Object[]{this});
        }
        return expiredTime;
    }

    public void setExpiredTime(Long expiredTime) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setExpiredTime.(Ljava/lang/Long;)V",new Object[]{this,expiredTime});
            return;
        }
        this.expiredTime = expiredTime;
    }

    public String getUrl() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;",new Object[]{this});
        }
        return url;
    }

    public void setUrl(String url) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V",new Object[]{this,url});
            return;
        }
        this.url = url;
    }
}
