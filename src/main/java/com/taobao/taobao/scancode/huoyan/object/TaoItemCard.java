/*
 * Models an item card on BaseCard with six strings: nid, the item ID according to the class note,
 * plus picture, title, price, seller and link. Each getter and setter checks the class-wide
 * $ipChange first. When it is non-null, the call is handed to ipc$dispatch with a method key and
 * an array holding this and any argument, and the field is not touched. Otherwise the field is
 * read or assigned directly, so null or empty strings pass through unchanged.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <ul>
 *    商品
 *    nid 商品ID
 * </ul>
 *
 */
public class TaoItemCard extends BaseCard {
    /**
     * One hook per class rather than per card; volatile makes an assignment from any thread take
     * effect for later accessor calls everywhere.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Serialization version of item cards; a different value stops previously written items from
     * deserializing.
     */
    private static final long serialVersionUID = -4078805997967672274L;

    private String nid;
    private String pic;
    private String title;
    private String price;
    private String seller;
    private String link;

    public String getNid() {
        IpChange change = $ipChange;
        // Copied into a local first, so the null test and the dispatch use the same hook even if
        // another thread swaps the field in between.
        if (change != null && change instanceof IpChange) {
            // For a getter the handler must return a String or null, otherwise this cast throws
            // ClassCastException.
            return (String) change.ipc$dispatch("getNid.()Ljava/lang/String;", new Object[]{this});
        }
        return nid;
    }

    public void setNid(String nid) {
        IpChange change = $ipChange;
        // For setters the array holds this followed by the new value, e.g. {card, "123"} for
        // setNid("123") under key "setNid.(Ljava/lang/String;)V", where V marks a void result.
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setNid.(Ljava/lang/String;)V", new Object[]{this, nid});
            // Forwarded setters return here, so nid is not assigned by this method.
            return;
        }
        this.nid = nid;
    }

    public String getPic() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getPic.()Ljava/lang/String;", new Object[]{this});
        }
        return pic;
    }

    public void setPic(String pic) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setPic.(Ljava/lang/String;)V", new Object[]{this, pic});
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
     * Accepts any method key but matches none, so every call ends in InstantReloadException naming
     * the key, its hashCode and this class's path; a null key throws NullPointerException at the
     * first hashCode call.
     */
    public static Object ipc$super(TaoItemCard card, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/TaoItemCard"));
    }
}
