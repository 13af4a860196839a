/*
 * Parameter object for the delete-items call of the cart clean flow, implementing the mtop
 * IMTOPDataObject marker. It pairs fixed call metadata (the API name, version and two flags) with
 * four public string fields that the caller fills in. Each field is readable both directly and
 * through its getter. Each accessor first forwards to $ipChange when one is installed.
 */
package com.taobao.homeai.trade.cart.clean.business.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 删除商品，接口相关类
 */
public class CartCleanDeleteItemsRequest implements IMTOPDataObject {

    public static volatile transient /* synthetic */ IpChange $ipChange;

    /**
     * Public so other code can reference the API name; the version and the ecode and session flags
     * stay private to this class.
     */
    public static final String API_NAME = "mtop.trade.deletebag.cleanupcard";
    private static final String VERSION = "1.0";
    private static final boolean NEED_ECODE = true;
    private static final boolean NEED_SESSION = true;

    /**
     * 需要删除的商品
     */
    public String p;

    /**
     * Carried as an opaque string; this class never parses or checks it.
     */
    public String feature;

    /**
     * 来源
     */
    public String source;

    /**
     * 扩展参数
     */
    public String exParams;

    /**
     * Returns the field set by setP or by direct assignment; both touch the same public field, so
     * the two styles may be mixed.
     */
    public String getP() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getP.()Ljava/lang/String;", new Object[]{this}) : this.p;
    }

    /**
     * No validation: null or empty values are stored unchanged.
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
        return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getFeature.()Ljava/lang/String;", new Object[]{this}) : this.feature;
    }

    public void setFeature(String feature) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFeature.(Ljava/lang/String;)V", new Object[]{this, feature});
        } else {
            this.feature = feature;
        }
    }

    public String getSource() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSource.()Ljava/lang/String;", new Object[]{this}) : this.source;
    }

    public void setSource(String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSource.(Ljava/lang/String;)V", new Object[]{this, source});
        } else {
            this.source = source;
        }
    }

    public String getExParams() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getExParams.()Ljava/lang/String;", new Object[]{this}) : this.exParams;
    }

    public void setExParams(String exParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExParams.(Ljava/lang/String;)V", new Object[]{this, exParams});
        } else {
            this.exParams = exParams;
        }
    }

}
