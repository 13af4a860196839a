/*
 * Carries one recommended product as nineteen text fields, with a getter and a setter for each:
 * identity, title, seller name and id, price and sales, links, coupon and rebate data, and its
 * source. Every accessor reads the static $ipChange once. If a dispatcher is present, it receives
 * the call as ipc$dispatch(key, args), where the key is the method name joined to its JVM
 * descriptor and args starts with this, and a setter then returns without touching the field.
 * Otherwise the field is read or written directly, with no checks, conversion or copying, so nulls
 * and any text pass through unchanged.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 淘宝推荐宝贝
 */
public class Auction implements Serializable {

    /**
     * One dispatcher slot for the whole class; volatile so that a write from one thread is visible
     * to accessors running on others, and static so it is not part of any serialized instance.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Kept fixed so serialized Auction objects stay readable while the field set stays compatible;
     * a reader holding a different value rejects the stream with InvalidClassException.
     */
    private static final long serialVersionUID = 4951101521964580916L;
    /**
     * Item identifier as text; nothing in this class derives link or wap from it, so the three
     * fields can disagree if set independently.
     */
    private String            nid;
    private String            title;
    private String            seller;
    private String            type;       // tmall 或 taobao
    /**
     * Price is kept as text; nothing here parses or formats it, so a value such as 12.50 comes
     * back exactly as it was set, trailing zero included.
     */
    private String            price;
    /**
     * Sales is likewise text, so comparing or summing it needs parsing by whoever reads it.
     */
    private String            sales;
    private String            link;
    private String            wap;
    private String            gps;
    /**
     * Stored as a String rather than a boolean, so its meaning depends on the text the caller puts
     * in, and null is returned unchanged when it was never set.
     */
    private String            tmallFlagship; // 是否为天猫旗舰店
    private String            lowest;
    private String            engineSrc;
    private String            rebate;     // 返利
    private String            rebateUrl;  // 返利的定向url
    private String            quanTitle;  // 优惠券标题
    private String            quanSaving; // 优惠金额
    private String            quanId;     // 优惠券ID
    private String            source;     // 商品的来源信息
    /**
     * Independent of seller: setting one never updates the other, so callers that need both must
     * set both.
     */
    private String            sellerId;

    public String getNid() {
        IpChange change = $ipChange;
        // The same getter pattern runs through the class: read the slot once, and if a dispatcher
        // is present return its reply cast to String (any other type throws ClassCastException),
        // else return the field.
        if (change != null && change instanceof IpChange) {
            // The key is a literal built from this method's name and JVM descriptor, so renaming
            // the method or changing its return type does not update it.
            return (String) change.ipc$dispatch("getNid.()Ljava/lang/String;", new Object[] { this });
        }
        return nid;
    }

    /**
     * @param nid 此成员变量相应的新值
     */
    public void setNid(String nid) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The same setter pattern runs through the class: the argument array holds this
            // followed by the new value, and the early return means the field is left untouched
            // while a dispatcher is installed.
            change.ipc$dispatch("setNid.(Ljava/lang/String;)V", new Object[] { this, nid });
            return;
        }
        this.nid = nid;
    }

    public String getTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[] { this });
        }
        return title;
    }

    /**
     * @param title 此成员变量相应的新值
     */
    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[] { this, title });
            return;
        }
        this.title = title;
    }

    public String getSeller() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getSeller.()Ljava/lang/String;", new Object[] { this });
        }
        return seller;
    }

    /**
     * @param seller 此成员变量相应的新值
     */
    public void setSeller(String seller) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setSeller.(Ljava/lang/String;)V", new Object[] { this, seller });
            return;
        }
        this.seller = seller;
    }

    /**
     * tmall 或 taobao
     */
    public String getType() {
        // Returns whatever text was last set; nothing limits it to the two values named in the
        // field comment, and it is null until setType is called.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getType.()Ljava/lang/String;", new Object[] { this });
        }
        return type;
    }

    /**
     * tmall 或 taobao
     * 
     * @param type 此成员变量相应的新值
     */
    public void setType(String type) {
        // No validation is done, so any string, or null, is stored as given.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[] { this, type });
            return;
        }
        this.type = type;
    }

    public String getPrice() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Returns the stored text unparsed; numeric use needs conversion by the caller, with
            // its own handling of null.
            return (String) change.ipc$dispatch("getPrice.()Ljava/lang/String;", new Object[] { this });
        }
        return price;
    }

    /**
     * @param price 此成员变量相应的新值
     */
    public void setPrice(String price) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setPrice.(Ljava/lang/String;)V", new Object[] { this, price });
            return;
        }
        // Overwrites the previous price outright; no history is kept.
        this.price = price;
    }

    public String getSales() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getSales.()Ljava/lang/String;", new Object[] { this });
        }
        return sales;
    }

    /**
     * @param sales 此成员变量相应的新值
     */
    public void setSales(String sales) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setSales.(Ljava/lang/String;)V", new Object[] { this, sales });
            return;
        }
        this.sales = sales;
    }

    public String getLink() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Returns the stored link; nothing in this class builds it from nid or checks that it
            // is a well-formed URL.
            return (String) change.ipc$dispatch("getLink.()Ljava/lang/String;", new Object[] { this });
        }
        return link;
    }

    /**
     * @param link 此成员变量相应的新值
     */
    public void setLink(String link) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setLink.(Ljava/lang/String;)V", new Object[] { this, link });
            return;
        }
        // link and wap are separate fields, so setting one leaves the other as it was.
        this.link = link;
    }

    public String getWap() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getWap.()Ljava/lang/String;", new Object[] { this });
        }
        return wap;
    }

    /**
     * @param wap 此成员变量相应的新值
     */
    public void setWap(String wap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setWap.(Ljava/lang/String;)V", new Object[] { this, wap });
            return;
        }
        this.wap = wap;
    }

    public String getGps() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getGps.()Ljava/lang/String;", new Object[] { this });
        }
        return gps;
    }

    /**
     * @param gps 此成员变量相应的新值
     */
    public void setGps(String gps) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setGps.(Ljava/lang/String;)V", new Object[] { this, gps });
            return;
        }
        this.gps = gps;
    }

    /**
     * 是否为天猫旗舰店
     */
    public String getTmallFlagship() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getTmallFlagship.()Ljava/lang/String;", new Object[] { this });
        }
        return tmallFlagship;
    }

    /**
     * 是否为天猫旗舰店
     * 
     * @param tmallFlagship 此成员变量相应的新值
     */
    public void setTmallFlagship(String tmallFlagship) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The key and the argument array are built the same way as in the other setters, with
            // the argument array holding this first and then the new value.
            change.ipc$dispatch("setTmallFlagship.(Ljava/lang/String;)V",
                                    new Object[] { this, tmallFlagship });
            return;
        }
        this.tmallFlagship = tmallFlagship;
    }

    public String getLowest() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getLowest.()Ljava/lang/String;", new Object[] { this });
        }
        return lowest;
    }

    /**
     * @param lowest 此成员变量相应的新值
     */
    public void setLowest(String lowest) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setLowest.(Ljava/lang/String;)V", new Object[] { this, lowest });
            return;
        }
        this.lowest = lowest;
    }

    public String getEngineSrc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getEngineSrc.()Ljava/lang/String;", new Object[] { this });
        }
        return engineSrc;
    }

    /**
     * @param engineSrc 此成员变量相应的新值
     */
    public void setEngineSrc(String engineSrc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setEngineSrc.(Ljava/lang/String;)V", new Object[] { this, engineSrc });
            return;
        }
        this.engineSrc = engineSrc;
    }

    /**
     * 返利
     */
    public String getRebate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Rebate text and its URL are kept in separate fields that are set independently, so
            // one can be non-null while the other is null.
            return (String) change.ipc$dispatch("getRebate.()Ljava/lang/String;", new Object[] { this });
        }
        return rebate;
    }

    /**
     * 返利
     * 
     * @param rebate 此成员变量相应的新值
     */
    public void setRebate(String rebate) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setRebate.(Ljava/lang/String;)V", new Object[] { this, rebate });
            return;
        }
        this.rebate = rebate;
    }

    /**
     * 返利的定向url
     */
    public String getRebateUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getRebateUrl.()Ljava/lang/String;", new Object[] { this });
        }
        return rebateUrl;
    }

    /**
     * 返利的定向url
     * 
     * @param rebateUrl 此成员变量相应的新值
     */
    public void setRebateUrl(String rebateUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setRebateUrl.(Ljava/lang/String;)V", new Object[] { this, rebateUrl });
            return;
        }
        // Stored as given, with no check that the text is a URL.
        this.rebateUrl = rebateUrl;
    }

    /**
     * 优惠券标题
     */
    public String getQuanTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Coupon title, saving and id are three separate fields with no cross-checks, so a
            // coupon id may be present without a title or saving.
            return (String) change.ipc$dispatch("getQuanTitle.()Ljava/lang/String;", new Object[] { this });
        }
        return quanTitle;
    }

    /**
     * 优惠券标题
     * 
     * @param quanTitle 此成员变量相应的新值
     */
    public void setQuanTitle(String quanTitle) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setQuanTitle.(Ljava/lang/String;)V", new Object[] { this, quanTitle });
            return;
        }
        this.quanTitle = quanTitle;
    }

    /**
     * 优惠金额
     */
    public String getQuanSaving() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Returns the saving as text, unparsed; any arithmetic against price needs both
            // strings converted by the caller.
            return (String) change.ipc$dispatch("getQuanSaving.()Ljava/lang/String;", new Object[] { this });
        }
        return quanSaving;
    }

    /**
     * 优惠金额
     * 
     * @param quanSaving 此成员变量相应的新值
     */
    public void setQuanSaving(String quanSaving) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Stored without checking that it is numeric or that it does not exceed the price.
            change.ipc$dispatch("setQuanSaving.(Ljava/lang/String;)V", new Object[] { this, quanSaving });
            return;
        }
        this.quanSaving = quanSaving;
    }

    /**
     * 优惠券ID
     */
    public String getQuanId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getQuanId.()Ljava/lang/String;", new Object[] { this });
        }
        return quanId;
    }

    /**
     * 优惠券ID
     * 
     * @param quanId 此成员变量相应的新值
     */
    public void setQuanId(String quanId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setQuanId.(Ljava/lang/String;)V", new Object[] { this, quanId });
            return;
        }
        this.quanId = quanId;
    }

    /**
     * 商品的来源信息
     */
    public String getSource() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Null until setSource is called; no default source is filled in.
            return (String) change.ipc$dispatch("getSource.()Ljava/lang/String;", new Object[] { this });
        }
        return source;
    }

    /**
     * 商品的来源信息
     * 
     * @param source 此成员变量相应的新值
     */
    public void setSource(String source) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setSource.(Ljava/lang/String;)V", new Object[] { this, source });
            return;
        }
        this.source = source;
    }

    public String getSellerId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getSellerId.()Ljava/lang/String;", new Object[] { this });
        }
        return sellerId;
    }

    /**
     * @param sellerId 此成员变量相应的新值
     */
    public void setSellerId(String sellerId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setSellerId.(Ljava/lang/String;)V", new Object[] { this, sellerId });
            return;
        }
        // Last of the nineteen fields; like the others, it is assigned by reference with no copy
        // or trim.
        this.sellerId = sellerId;
    }
}
