/*
 * Pairs a security code with one BaseCard. DBarcodeInfoResult reads both of them when it converts
 * this object into its flat form. Accessors forward to the $ipChange hook when one is set.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DBarcodeResult extends BaseResult {
    public static transient volatile IpChange $ipChange;

    /**
     * Same three codes as in DBarcodeInfoResult, which copies this string unchanged and tests it
     * against its own literals, so the values in the two classes must stay aligned.
     */
    public static final String SECURITY_WHITE = "W";// 安全
    public static final String SECURITY_BLACK = "B";// 钓鱼
    public static final String SECURITY_UNKNOWN = "U";// 未知

    private static final long serialVersionUID = 6303089067769377628L;
    private String security;
    /**
     * Typed as the base class. Its concrete subtype decides which link DBarcodeInfoResult
     * extracts, and a null card gives empty content there.
     */
    private BaseCard card;

    public String getSecurity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSecurity.()Ljava/lang/String;", new Object[]{this});
        }
        return security;
    }

    public void setSecurity(String security) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSecurity.(Ljava/lang/String;)V", new Object[]{this, security});
        } else {
            this.security = security;
        }
    }

    public BaseCard getCard() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BaseCard) ipChange.ipc$dispatch("getCard.()Lcom/taobao/taobao/scancode/huoyan/object/BaseCard;", new Object[]{this});
        }
        return card;
    }

    public void setCard(BaseCard card) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCard.(Lcom/taobao/taobao/scancode/huoyan/object/BaseCard;)V", new Object[]{this, card});
        } else {
            this.card = card;
        }
    }

    /**
     * Matches no method name, so every call throws InstantReloadException naming the method, its
     * hashCode and this class path.
     */
    public static Object ipc$super(DBarcodeResult result, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taobao/scancode/huoyan/object/DBarcodeResult"));
    }
}
