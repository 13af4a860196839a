/*
 * Reduces a DBarcodeResult to a flat triple of content, type and security code. The converting
 * constructor takes the link from whichever of seven card subtypes the result holds, sets the type
 * to WEB and copies the security code. isUrlWhite, isUrlBlack and isUrlUnknow then compare that
 * code against W, B and U through getSecurity. Accessors forward to the $ipChange hook when one is
 * set.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DBarcodeInfoResult extends BaseResult {
    public static transient volatile IpChange $ipChange;

    /**
     * These codes are the values the three isUrl checks test for; a null code, or any other code,
     * makes all three return false.
     */
    public static final String SECURITY_WHITE = "W";// 安全
    public static final String SECURITY_BLACK = "B";// 钓鱼
    public static final String SECURITY_UNKNOWN = "U";// 未知

    /**
     * The converting constructor assigns only TYPE_WEB; any other type value must come through
     * setType.
     */
    public static final String TYPE_TXT = "TXT";// 文本
    public static final String TYPE_WEB = "WEB";// 网页
    public static final String TYPE_CRD = "CRD";// 名片

    private static final long serialVersionUID = 6528861001043473361L;
    private String content;
    private String type;
    private String security;

    /**
     * Leaves content, type and security null until the setters fill them.
     */
    public DBarcodeInfoResult() {
    }

    /**
     * ret must be non-null, since getCard and getSecurity are called on it directly. A null card
     * fails every instanceof test and gets the empty string, as does any other BaseCard subtype.
     * Content is therefore null only when the matched card's own link is null.
     */
    public DBarcodeInfoResult(DBarcodeResult ret) {
        BaseCard card = ret.getCard();
        String url;
        // Each branch casts to one concrete card type to reach its getLink, and the first matching
        // type in this order supplies the link.
        if (card instanceof SiteCard) {
            url = ((SiteCard) card).getLink();
        } else if (card instanceof TaoShopCard) {
            url = ((TaoShopCard) card).getLink();
        } else if (card instanceof TaoItemCard) {
            url = ((TaoItemCard) card).getLink();
        } else if (card instanceof TaoWeCard) {
            url = ((TaoWeCard) card).getLink();
        } else if (card instanceof ExtensionCard) {
            url = ((ExtensionCard) card).getLink();
        } else if (card instanceof MediaCard) {
            url = ((MediaCard) card).getLink();
        } else if (card instanceof TaoCouponCard) {
            url = ((TaoCouponCard) card).getLink();
        } else {
            url = "";
        }
        // The setters are used instead of direct field writes, so a hook installed at construction
        // time also intercepts these writes.
        setContent(url);
        // The type is WEB even when no card matched and content is the empty string.
        setType(TYPE_WEB);
        setSecurity(ret.getSecurity());
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});
        }
        return content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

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

    public boolean isUrlWhite() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isUrlWhite.()Z", new Object[]{this})).booleanValue();
        }
        // Calling equals on the literal gives false instead of throwing when security is null, and
        // reading through getSecurity lets an installed hook supply the code.
        return "W".equals(getSecurity());
    }

    public boolean isUrlBlack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isUrlBlack.()Z", new Object[]{this})).booleanValue();
        }
        return "B".equals(getSecurity());
    }

    public boolean isUrlUnknow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isUrlUnknow.()Z", new Object[]{this})).booleanValue();
        }
        // For a result built from a DBarcodeResult whose security is "U", this returns true while
        // isUrlWhite and isUrlBlack return false.
        return "U".equals(getSecurity());
    }

    /**
     * Matches no method name, so every call throws InstantReloadException, whose message carries
     * the name, its hashCode and this class path.
     */
    public static Object ipc$super(DBarcodeInfoResult result, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taobao/scancode/huoyan/object/DBarcodeInfoResult"));
    }
}
