/*
 * Parameter object for the query call that fetches cart items for clean-up, implementing
 * IMTOPDataObject with the API name, version and the ecode and session flags. Besides p, feature,
 * source and exParams, it carries an isPage boolean that starts as true. Callers set fields
 * directly or via setters and read them back through getters. All of these accessors hand off to
 * $ipChange when it is installed.
 */
package com.taobao.homeai.trade.cart.clean.business.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CartCleanQueryItemsRequest implements IMTOPDataObject {

    public static volatile transient /* synthetic */ IpChange $ipChange;

    public static final String API_NAME = "mtop.trade.querybag.cleanupcard";
    private static final String VERSION = "1.0";
    private static final boolean NEED_ECODE = true;
    private static final boolean NEED_SESSION = true;

    /**
     * p and feature are opaque strings stored exactly as given; nothing here parses or validates
     * them.
     */
    public String p;
    public String feature;
    /**
     * Defaults to true, so a fresh request has isPage set unless setPage(false) is called.
     */
    public boolean isPage = true;

    /**
     * 来源
     */
    public String source;

    /**
     * 扩展参数
     */
    public String exParams;

    public String getP() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getP.()Ljava/lang/String;", new Object[]{this}) : this.p;
    }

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

    public boolean isPage() {
        IpChange ipChange = $ipChange;
        // The dispatcher returns an Object, so its result is cast to Boolean and unboxed to the
        // primitive this getter declares.
        return ipChange != null && ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isPage.()Z", new Object[]{this})).booleanValue() : this.isPage;
    }

    public void setPage(boolean isPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The primitive is boxed with Boolean.valueOf because the dispatcher takes all
            // arguments as an Object array.
            ipChange.ipc$dispatch("setPage.(Z)V", new Object[]{this, Boolean.valueOf(isPage)});
        } else {
            this.isPage = isPage;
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
