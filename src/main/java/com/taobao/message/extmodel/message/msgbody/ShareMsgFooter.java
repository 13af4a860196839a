/*
 * Holds the three strings of a share message footer, an icon, a text and a tip, used by
 * ShareGoodsMsgBody and ShareLiveMsgBody through their footer fields. Each getter and setter
 * forwards to the static $ipChange dispatcher when one is set, and otherwise reads or writes its
 * field.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or changing
 * fields or methods can stop older serialized copies from reading back.
 */
public class ShareMsgFooter implements Serializable {
    /**
     * Static, so it is left out of the serialized form whatever its modifiers.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Plain strings stored as given; no URL or length check is made on icon, text or tip.
     */
    private String icon;
    private String text;
    private String tip;

    public String getIcon() {
        IpChange $ipChange = ShareMsgFooter.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getIcon.()Ljava/lang/String;", new Object[]{this});
        }
        return icon;
    }

    public void setIcon(String icon) {
        IpChange $ipChange = ShareMsgFooter.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setIcon.(Ljava/lang/String;)V", new Object[]{this, icon});
            return;
        }
        this.icon = icon;
    }

    public String getText() {
        IpChange $ipChange = ShareMsgFooter.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getText.()Ljava/lang/String;", new Object[]{this});
        }
        return text;
    }

    public void setText(String text) {
        IpChange $ipChange = ShareMsgFooter.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        this.text = text;
    }

    public String getTip() {
        IpChange $ipChange = ShareMsgFooter.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getTip.()Ljava/lang/String;", new Object[]{this});
        }
        return tip;
    }

    public void setTip(String tip) {
        IpChange $ipChange = ShareMsgFooter.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setTip.(Ljava/lang/String;)V", new Object[]{this, tip});
            return;
        }
        // Accepts null, which later reads return unchanged.
        this.tip = tip;
    }
}
