/*
 * Models the card returned, according to the class note, when a check resolves to a shop: avatar,
 * shop name, seller nickname, seller id, shop id and detail link, all strings on a BaseCard
 * subclass. Each get/set pair defers to the shared static $ipChange when it is set. In that case
 * it passes a method key and an array of this and any argument to ipc$dispatch instead of using
 * the field. When the hook is null the fields are read and written directly, with no checks, so
 * any of them can be null.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <ul>
 *     校验结果为店铺时，返回
 * </ul>
 *
 */
public class TaoShopCard extends BaseCard  {
    /**
     * Read by every accessor below on each call; because it is volatile, a hook installed after
     * cards exist still redirects their next accessor call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Java serialization version for shop cards; changing it makes earlier serialized shop cards
     * unreadable.
     */
    private static final long serialVersionUID = 1154189987652901246L;

    private String pic;             //店铺头像


    private String title;           //店铺名称
    private String nick;            //所属卖家昵称
    /**
     * Held apart from shopid, one naming the seller account and the other the shop; nothing here
     * keeps the two consistent.
     */
    private String sellerid;        //所属卖家id（umpkey）
    private String shopid;          //店铺id
    private String link;            //店铺详情(手淘)

    public String getPic() {
        IpChange change = $ipChange;
        // Both tests use one local copy, so a concurrent change to $ipChange cannot slip in
        // between the check and the call.
        if (change != null && change instanceof IpChange) {
            // A handler result that is not a String fails this cast with ClassCastException.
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

    public String getNick() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this});
        }
        return nick;
    }

    public void setNick(String nick) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setNick.(Ljava/lang/String;)V", new Object[]{this, nick});
            return;
        }
        this.nick = nick;
    }

    public String getSellerid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getSellerid.()Ljava/lang/String;", new Object[]{this});
        }
        return sellerid;
    }

    public void setSellerid(String sellerid) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setSellerid.(Ljava/lang/String;)V", new Object[]{this, sellerid});
            // When forwarded, the setter stops here and sellerid is not assigned by this method.
            return;
        }
        this.sellerid = sellerid;
    }

    public String getShopid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getShopid.()Ljava/lang/String;", new Object[]{this});
        }
        return shopid;
    }

    public void setShopid(String shopid) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setShopid.(Ljava/lang/String;)V", new Object[]{this, shopid});
            return;
        }
        this.shopid = shopid;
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
     * Has no cases, so it always throws InstantReloadException whose message embeds the key, its
     * hashCode and this class's path; a null key hits NullPointerException from hashCode instead.
     */
    public static Object ipc$super(TaoShopCard card, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/TaoShopCard"));
    }
}
