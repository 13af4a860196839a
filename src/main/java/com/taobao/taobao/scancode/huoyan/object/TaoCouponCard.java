/*
 * Models a coupon card as a BaseCard subclass with five strings (picture, title, price, seller and
 * link), each behind a getter and setter. Every accessor first reads the static $ipChange shared
 * by all instances. When it is set, the call goes to its ipc$dispatch with a method key and an
 * argument array led by this, and the field is left untouched. Only while the hook is null do
 * reads and writes reach the fields, and no value is checked.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <ul>
 *     优惠券
 * </ul>
 *
 */
public class TaoCouponCard extends BaseCard {
    /**
     * Static and volatile, so one assignment redirects the accessors of every coupon card, and a
     * value set on one thread is seen by accessors on others; null keeps plain field access.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed Java serialization version; changing it makes streams written with the old value fail
     * to read back.
     */
    private static final long serialVersionUID = -1773225905232073039L;

    private String pic;
    private String title;
    private String price;
    private String seller;
    private String link;

    public String getPic() {
        IpChange change = $ipChange;
        // The key below joins the method name and its JVM descriptor, so
        // "getPic.()Ljava/lang/String;" means a no-argument method returning String.
        if (change != null && change instanceof IpChange) {
            // The handler's Object result is cast to String, so any other type raises
            // ClassCastException here.
            return (String) change.ipc$dispatch("getPic.()Ljava/lang/String;", new Object[]{this});
        }
        return pic;
    }

    public void setPic(String pic) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setPic.(Ljava/lang/String;)V", new Object[]{this, pic});
            // Returning right after forwarding leaves pic as it was.
            return;
        }
        this.pic = pic;
    }

    public String getTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getPrice() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getPrice.()Ljava/lang/String;", new Object[]{this});
        }
        return price;
    }

    public void setPrice(String price) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setPrice.(Ljava/lang/String;)V", new Object[]{this, price});
            return;
        }
        this.price = price;
    }

    public String getSeller() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getSeller.()Ljava/lang/String;", new Object[]{this});
        }
        return seller;
    }

    public void setSeller(String seller) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setSeller.(Ljava/lang/String;)V", new Object[]{this, seller});
            return;
        }
        this.seller = seller;
    }

    public String getLink() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getLink.()Ljava/lang/String;", new Object[]{this});
        }
        return link;
    }

    public void setLink(String link) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setLink.(Ljava/lang/String;)V", new Object[]{this, link});
            return;
        }
        this.link = link;
    }

    /**
     * Static entry taking the card and a method key; with no cases to match, it always throws
     * InstantReloadException carrying the key, its hashCode and this class's slash-separated path,
     * and a null key throws NullPointerException at hashCode first.
     */
    public static Object ipc$super(TaoCouponCard card, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/TaoCouponCard"));
    }

}
