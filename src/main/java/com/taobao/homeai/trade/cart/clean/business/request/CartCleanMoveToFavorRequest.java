/*
 * Parameter object for moving cart items into favorites, one of the three cart clean calls. It
 * holds the API name, version and flags beside the public string fields p, feature, exParams and
 * source. Callers may set fields directly or through the setters, which write the same fields.
 * Getters return the fields as stored, or defer to $ipChange when it is set.
 */
package com.taobao.homeai.trade.cart.clean.business.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 移入收藏，接口相关类
 */
public class CartCleanMoveToFavorRequest implements IMTOPDataObject {

    public static volatile transient /* synthetic */ IpChange $ipChange;

    /**
     * Public so callers can name this API; the version and both flags match the delete and query
     * requests, and only the API name differs.
     */
    public static final String API_NAME = "mtop.trade.addfavor.cleanupcard";

    private static final String VERSION = "1.0";

    private static final boolean NEED_ECODE = true;

    private static final boolean NEED_SESSION = true;

    /**
     * 需要移入收藏的商品
     */
    public String p;

    /**
     * Passed through as an opaque string with no format checks here.
     */
    public String feature;

    /**
     * 扩展参数
     */
    public String exParams;

    /**
     * 来源
     */
    public String source;

    public String getP() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // With $ipChange set, the getter returns whatever the dispatcher yields, cast to
            // String, instead of the field.
            return (String) ipChange.ipc$dispatch("getP.()Ljava/lang/String;", new Object[]{this});
        } else {
            return p;
        }
    }

    /**
     * Stores the value unchanged, including null or an empty string; nothing here checks what the
     * items string holds.
     */
    public void setP(String p) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setP.(Ljava/lang/String;)V", new Object[]{this, p});
        } else {
            this.p = p;
        }
    }

    public String getFeature() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getFeature.()Ljava/lang/String;", new Object[]{this});
        } else {
            return this.feature;
        }
    }

    public void setFeature(String feature) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFeature.(Ljava/lang/String;)V", new Object[]{this, feature});
        } else {
            this.feature = feature;
        }
    }

    public String getExParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getExParams.()Ljava/lang/String;", new Object[]{this});
        } else {
            return this.exParams;
        }
    }

    public void setExParams(String exParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExParams.(Ljava/lang/String;)V", new Object[]{this, exParams});
        } else {
            this.exParams = exParams;
        }
    }

    public String getSource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSource.()Ljava/lang/String;", new Object[]{this});
        } else {
            return this.source;
        }
    }

    public void setSource(String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSource.(Ljava/lang/String;)V", new Object[]{this, source});
        } else {
            this.source = source;
        }
    }
}
