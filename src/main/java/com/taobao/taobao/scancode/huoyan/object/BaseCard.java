/*
 * Describes one card attached to a scan result: a sequence value, card number, name, background
 * color, icon and click action, all kept as text. BarcodeResult holds these in its cardList, and
 * since the class is Serializable they are written out along with that result. Each getter and
 * setter consults the static $ipChange first and, when it is set, hands the call to ipc$dispatch
 * and returns its result. Otherwise it reads or writes the field directly, with no validation.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 扫码后展示给用户的附加卡
 */
public class BaseCard implements Serializable {

    /**
     * Static and volatile, so one dispatcher serves every card and is seen across threads, and it
     * is never part of a card's serialized form.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed stream version; cards serialized with a different value cannot be read back and raise
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6019784779412845237L;
    /**
     * seq is text, so ordering cards by it with String comparison puts "10" before "9"; this class
     * itself imposes no order.
     */
    private String            seq;
    private String            cardNo; // 卡号
    private String            cardName; // 卡名称
    /**
     * The color is stored as given; nothing here checks that it has the six-hex-digit shape of the
     * example in the comment, or parses it into a color value.
     */
    private String            color; // 卡背景色 #F87896
    private String            icon; // 卡ICON
    /**
     * Action text is only stored; nothing in this class interprets or runs it.
     */
    private String            action;// 点击时响应的动作

    public String getSeq() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getSeq.()Ljava/lang/String;", new Object[] { this });
        }
        return seq;
    }

    /**
     * @param seq 此成员变量相应的新值
     */
    public void setSeq(String seq) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setSeq.(Ljava/lang/String;)V", new Object[] { this, seq });
            return;
        }
        this.seq = seq;
    }

    /**
     * 卡号
     */
    public String getCardNo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // A dispatcher reply is cast to String, so a reply of another type throws
            // ClassCastException rather than returning the field.
            return (String) change.ipc$dispatch("getCardNo.()Ljava/lang/String;", new Object[] { this });
        }
        return cardNo;
    }

    /**
     * 卡号
     * 
     * @param cardNo 此成员变量相应的新值
     */
    public void setCardNo(String cardNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Returning after the dispatch leaves cardNo unchanged while a dispatcher is
            // installed.
            change.ipc$dispatch("setCardNo.(Ljava/lang/String;)V", new Object[] { this, cardNo });
            return;
        }
        this.cardNo = cardNo;
    }

    /**
     * 卡名称
     */
    public String getCardName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getCardName.()Ljava/lang/String;", new Object[] { this });
        }
        return cardName;
    }

    /**
     * 卡名称
     * 
     * @param cardName 此成员变量相应的新值
     */
    public void setCardName(String cardName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setCardName.(Ljava/lang/String;)V", new Object[] { this, cardName });
            return;
        }
        this.cardName = cardName;
    }

    /**
     * 卡背景色 #F87896
     */
    public String getColor() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getColor.()Ljava/lang/String;", new Object[] { this });
        }
        return color;
    }

    /**
     * 卡背景色 #F87896
     * 
     * @param color 此成员变量相应的新值
     */
    public void setColor(String color) {
        // null, or text without a leading #, is accepted unchanged.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setColor.(Ljava/lang/String;)V", new Object[] { this, color });
            return;
        }
        this.color = color;
    }

    /**
     * 卡ICON
     */
    public String getIcon() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getIcon.()Ljava/lang/String;", new Object[] { this });
        }
        return icon;
    }

    /**
     * 卡ICON
     * 
     * @param icon 此成员变量相应的新值
     */
    public void setIcon(String icon) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setIcon.(Ljava/lang/String;)V", new Object[] { this, icon });
            return;
        }
        this.icon = icon;
    }

    /**
     * 点击时响应的动作
     */
    public String getAction() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getAction.()Ljava/lang/String;", new Object[] { this });
        }
        return action;
    }

    /**
     * 点击时响应的动作
     * 
     * @param action 此成员变量相应的新值
     */
    public void setAction(String action) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setAction.(Ljava/lang/String;)V", new Object[] { this, action });
            return;
        }
        this.action = action;
    }

}
