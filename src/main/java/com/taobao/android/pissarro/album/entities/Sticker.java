/*
 * Serializable sticker record with a cover, a display name and a numeric id, plus a factory for
 * the placeholder that means no sticker is applied. Getters and setters read and write the fields
 * directly unless the static $ipChange hook is set; in that case they forward to it.
 */
package com.taobao.android.pissarro.album.entities;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Sticker implements Serializable {

    public static transient volatile IpChange $ipChange;

    private String cover;

    private String name;

    private int id;

    /**
     * Sentinel id given to the placeholder from newNoneSticker, so comparing a sticker's id
     * against it tells the placeholder apart.
     */
    public final static int NONE_STICKER_ID = -1;

    public Sticker(String cover, int id, String name) {
        this.cover = cover;
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves id at 0 and cover and name null, for callers that fill the fields through the
     * setters.
     */
    public Sticker() {
    }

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

    public int getId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getId.()I", new Object[]{this})).intValue() : this.id;
    }

    public void setId(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because the hook receives all arguments in an Object array.
            ipChange.ipc$dispatch("setId.(I)V", new Object[]{this, new Integer(id)});
        } else {
            this.id = id;
        }
    }

    /**
     * Returns a new placeholder on every local call, with an empty cover, id -1 and a fixed label,
     * rather than a shared instance.
     */
    public static Sticker newNoneSticker() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Sticker) ipChange.ipc$dispatch("newNoneSticker.()Lcom/taobao/android/pissarro/album/entities/Sticker;", new Object[0]) : new Sticker("", NONE_STICKER_ID, "原图");
    }
}
