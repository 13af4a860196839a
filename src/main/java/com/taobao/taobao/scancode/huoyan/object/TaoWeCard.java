/*
 * Models an app card, according to the class note, as six strings on BaseCard: app id, avatar,
 * name, description, notes and link. All twelve accessors share one pattern. They read the static
 * $ipChange, and if it is present they pass a method key and an argument array starting with this
 * to its ipc$dispatch and skip the field. If it is absent, they return or assign the field
 * directly. Setters store whatever they are given, including null, and getters return it
 * unchanged.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <ul>
 *     应用
 * </ul>
 */
public class TaoWeCard extends BaseCard {
    /**
     * Static, so a single hook affects every app card; volatile, so its replacement is picked up
     * by accessor calls on any thread.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Serialization version for app cards; it must stay the same for previously stored instances
     * to deserialize.
     */
    private static final long serialVersionUID = 7984713521346426224L;

    private String wid;             //应用id
    private String pic;             //头像
    private String name;            //名称
    private String desc;            //描述
    private String notes;           //注释
    private String link;            //链接

    public String getWid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Getter keys use the descriptor ()Ljava/lang/String;, meaning no parameters and a
            // String result; the returned Object is cast back to String.
            return (String) change.ipc$dispatch("getWid.()Ljava/lang/String;", new Object[]{this});
        }
        return wid;
    }

    public void setWid(String wid) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The setter key's descriptor (Ljava/lang/String;)V lists one String parameter and a
            // void result, and the array carries this, then the new wid.
            change.ipc$dispatch("setWid.(Ljava/lang/String;)V", new Object[]{this, wid});
            // Returning here means wid keeps its prior value while a hook is installed.
            return;
        }
        this.wid = wid;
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

    public String getName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getDesc() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return desc;
    }

    public void setDesc(String desc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    public String getNotes() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getNotes.()Ljava/lang/String;", new Object[]{this});
        }
        return notes;
    }

    public void setNotes(String notes) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setNotes.(Ljava/lang/String;)V", new Object[]{this, notes});
            return;
        }
        this.notes = notes;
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
     * No key is ever matched because there are no cases, so each call throws
     * InstantReloadException reporting the key, its hashCode and this class's path; a null key
     * fails earlier at hashCode.
     */
    public static Object ipc$super(TaoWeCard card, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/TaoWeCard"));
    }
}
