/*
 * Describes a card with a title, content, a link, an integer id and start and end Dates, as a
 * BaseCard subtype whose link DBarcodeInfoResult reads. Accessors forward to the $ipChange hook
 * when one is set, and otherwise read or write the fields.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Date;

public class ExtensionCard extends BaseCard {
    public static transient volatile IpChange $ipChange;

    private static final long serialVersionUID = 4598319791091912030L;
    private String title;
    private String content;
    private String link;
    /**
     * Defaults to 0 until setId is called.
     */
    private int id;
    /**
     * Both Dates are stored and returned by reference, so a caller that mutates a returned Date
     * changes this card. Nothing checks that startTime comes before endTime, and either one may be
     * null.
     */
    private Date startTime;
    private Date endTime;

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});
        }
        return this.content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public String getLink() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getLink.()Ljava/lang/String;", new Object[]{this});
        }
        return this.link;
    }

    public void setLink(String link) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLink.(Ljava/lang/String;)V", new Object[]{this, link});
        } else {
            this.link = link;
        }
    }

    public int getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook returns an Object, so the result is unboxed through Number, and a null
            // return would throw NullPointerException here.
            return ((Number) ipChange.ipc$dispatch("getId.()I", new Object[]{this})).intValue();
        }
        return this.id;
    }

    public void setId(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int is boxed because the argument array holds Objects; new Integer allocates a
            // fresh object on each call, unlike the cached values of Integer.valueOf.
            ipChange.ipc$dispatch("setId.(I)V", new Object[]{this, new Integer(id)});
        } else {
            this.id = id;
        }
    }

    public Date getStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Date) ipChange.ipc$dispatch("getStartTime.()Ljava/util/Date;", new Object[]{this});
        }
        return this.startTime;
    }

    public void setStartTime(Date startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStartTime.(Ljava/util/Date;)V", new Object[]{this, startTime});
        } else {
            this.startTime = startTime;
        }
    }

    public Date getEndTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Date) ipChange.ipc$dispatch("getEndTime.()Ljava/util/Date;", new Object[]{this});
        }
        return endTime;
    }

    public void setEndTime(Date endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEndTime.(Ljava/util/Date;)V", new Object[]{this, endTime});
        } else {
            this.endTime = endTime;
        }
    }

    /**
     * Matches no method name, so every call throws InstantReloadException whose message names the
     * method, its hashCode and this class path.
     */
    public static Object ipc$super(ExtensionCard card, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taobao/scancode/huoyan/object/ExtensionCard"));
    }
}
