/*
 * Holds a quoted earlier message as a numeric kind, a sender and its text, with getters and
 * setters, a debug string and a validity check. Every method first reads the static $ipChange.
 * When it holds a dispatcher, the call is forwarded with a method key, the receiver and the
 * arguments, and the local body is skipped. A null there fails the instanceof test, so the field
 * code runs.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.TextUtils;

public class Quote {
    /**
     * Shared by all Quote instances and declared volatile, so a dispatcher assigned on one thread
     * is seen by the next call on any thread.
     */
    public static transient volatile IpChange $ipChange;

    private int type;

    private String sender;
    private String cont;

    public Quote() {
    }

    /**
     * Stores the three values exactly as given, with no checks; emptiness and range are judged
     * only in checkIsValid.
     */
    public Quote(int type, String sender, String cont) {
        this.type = type;
        this.sender = sender;
        this.cont = cont;
    }

    public int getT() {
        IpChange $ipChange = Quote.$ipChange;
        if (($ipChange instanceof IpChange)) {
            // The key is the method name followed by its JVM descriptor, here no arguments
            // returning int. The boxed Number that comes back is unboxed with intValue.
            return ((Number) $ipChange.ipc$dispatch("getT.()I", new Object[]{this}))
                    .intValue();
        }
        return type;
    }

    public void setT(int type) {
        IpChange $ipChange = Quote.$ipChange;
        if (($ipChange instanceof IpChange)) {
            // The int is boxed because the arguments travel in an Object array after the receiver.
            $ipChange.ipc$dispatch("setT.(I)V", new Object[]{this, new Integer(type)});
            return;
        }
        this.type = type;
    }

    public String getSender() {
        IpChange $ipChange = Quote.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getSender.()Ljava/lang/String;", new Object[]{this});
        }
        return sender;
    }

    public void setSender(String sender) {
        IpChange $ipChange = Quote.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setSender.(Ljava/lang/String;)V", new Object[]{this, sender});
            return;
        }
        this.sender = sender;
    }

    public String getCont() {
        IpChange $ipChange = Quote.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getCont.()Ljava/lang/String;", new Object[]{this});
        }
        return cont;
    }

    public void setCont(String cont) {
        IpChange $ipChange = Quote.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setCont.(Ljava/lang/String;)V", new Object[]{this, cont});
            return;
        }
        this.cont = cont;
    }

    @Override public String toString() {
        IpChange $ipChange = Quote.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Gives, for example, Quote{t=2, sender='a', cont='hi'}; a null string is concatenated as
        // the text null inside the quotes.
        return "Quote{t=" + type + ", sender='" + sender + '\'' + ", cont='" + cont + '\'' + '}';
    }

    public boolean checkIsValid() {
        IpChange $ipChange = Quote.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return ((Boolean) $ipChange.ipc$dispatch("checkIsValid.()Z", new Object[]{this}))
                    .booleanValue();
        }
        // Requires a strictly positive type and a sender and cont that TextUtils.isEmpty rejects
        // as empty; type 0 or -1 returns false without looking at the strings, because && stops at
        // the first failing test.
        return type > 0 && !TextUtils.isEmpty(sender) && !TextUtils.isEmpty(cont);
    }
}
