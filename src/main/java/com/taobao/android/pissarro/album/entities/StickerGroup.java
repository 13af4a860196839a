/*
 * Serializable group of stickers with its own cover and name, holding its member stickers as a
 * list. Accessors store and return references exactly as given. The list a caller passes in is the
 * same object later returned, so changes made on either side are visible to both. All fields start
 * null until set.
 */
package com.taobao.android.pissarro.album.entities;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class StickerGroup implements Serializable {
    public static transient volatile IpChange $ipChange;

    private String cover;

    private String name;

    private List<Sticker> list;

    public String getCover() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getCover.()Ljava/lang/String;", new Object[]{this}) : this.cover;
    }

    public void setCover(String cover) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCover.(Ljava/lang/String;)V", new Object[]{this, cover});
        } else {
            this.cover = cover;
        }
    }

    public List<Sticker> getList() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("getList.()Ljava/util/List;", new Object[]{this}) : this.list;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setList(List<Sticker> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setList.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.list = list;
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : this.name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }
}
