/*
 * Holds the result of the group QR-code lookup as five values: code, codeKey, type, url and a
 * boxed expiredTime. Each has a getter and setter that forward to the static $ipChange hook when
 * one is installed and otherwise read or write the field. All five start as null.
 */
package com.taobao.message.groupchat.mtop.qrcode;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private String code;
    private String codeKey;
    /**
     * A boxed Long, so an absent value stays null and getExpiredTime returns null; code that
     * unboxes it to long would throw NullPointerException. Nothing here checks or converts its
     * range.
     */
    private Long expiredTime;
    private String type;
    /**
     * Unlike the other fields, url is public, so other code can read or assign it directly,
     * skipping the $ipChange check that getUrl and setUrl perform. Both paths see the same field
     * when no hook is installed.
     */
    public String url;

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCode.()Ljava/lang/String;", new Object[]{this});
        }
        return this.code;
    }

    public void setCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCode.(Ljava/lang/String;)V", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    public String getCodeKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCodeKey.()Ljava/lang/String;", new Object[]{this});
        }
        return this.codeKey;
    }

    public void setCodeKey(String codeKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCodeKey.(Ljava/lang/String;)V", new Object[]{this, codeKey});
            return;
        }
        this.codeKey = codeKey;
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    public Long getExpiredTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's Object result is cast to Long, not long, so a null from the hook passes
            // through as null.
            return (Long) ipChange.ipc$dispatch("getExpiredTime.()Ljava/lang/Long;", new Object[]{this});
        }
        return this.expiredTime;
    }

    public void setExpiredTime(Long expiredTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExpiredTime.(Ljava/lang/Long;)V", new Object[]{this, expiredTime});
            return;
        }
        this.expiredTime = expiredTime;
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // After dispatching, the method returns without assigning, so with a hook installed
            // url changes only if the hook changes it. A direct assignment to the public field
            // still takes effect.
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        this.url = url;
    }
}
