/*
 * Describes a named group of stickers: a small bar icon, a group name, a settings icon and the
 * list of Paster entries it contains, each reached through a getter and setter pair. Like Paster
 * it is Serializable, so serializing a group also serializes its list and each Paster in it. Every
 * accessor first checks the shared static $ipChange and forwards the call when it is set.
 */
package com.taobao.taopai.business.image.edit.entities;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * Description :贴纸分组
 */

public class PasterGroup implements Serializable {

    /**
     * Static, so it is shared by every PasterGroup and is never part of the serialized form; when
     * non-null, each accessor hands its call to ipc$dispatch instead of touching the fields.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * 小icon
     */
    private String icon_bar;
    /**
     * 组名
     */
    private String name;
    /**
     * 设置中的图标
     */
    private String icon;
    /**
     * 列表
     */
    private List<Paster> list;


    public String getIcon_bar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getIcon_bar.()Ljava/lang/String;", new Object[]{this});
        }
        return icon_bar;
    }

    public void setIcon_bar(String icon_bar) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIcon_bar.(Ljava/lang/String;)V", new Object[]{this, icon_bar});
            return;
        }
        this.icon_bar = icon_bar;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getIcon.()Ljava/lang/String;", new Object[]{this});
        }
        return icon;
    }

    public void setIcon(String icon) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIcon.(Ljava/lang/String;)V", new Object[]{this, icon});
            return;
        }
        this.icon = icon;
    }

    public List<Paster> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getList.()Ljava/util/List;", new Object[]{this});
        }
        return list;
    }

    /**
     * The list is stored as given, with no copy or null check, so later changes a caller makes to
     * it show up in the group, and getList returns null until this is called; serializing the
     * group works only if the List implementation is serializable.
     */
    public void setList(List<Paster> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setList.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        this.list = list;
    }
}
