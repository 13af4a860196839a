/*
 * A serializable record for one song that can travel inside an intent; TPSelectMusicActivity reads
 * it from the music_info extra. Its fields are public and are set directly. The two getters return
 * musicId as the track id and report whether any top icons are listed.
 */
package com.taobao.taopai.business.music2.request.list;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class MusicInfo implements Serializable {
    public static transient volatile IpChange $ipChange;
    public static final int STATE_DOWNLOAD = 1;
    public static final int STATE_INIT = 0;
    public static final int STATE_PLAY = 2;
    public static final int VENDOR_TYPE_MYSELF = 7;
    public static final int VENDOR_TYPE_XIAMI = 10;
    public static final int VENDOR_TYPE_XIAMI_NEW = 11;
    public boolean selected;
    public String musicId;
    public String name;
    public String author;
    public String logo;
    public String filePath;
    public String url;
    /**
     * Defaults to 10, the same value as VENDOR_TYPE_XIAMI.
     */
    public int vendorType = 10;
    public String dataFrom;
    public boolean hasLike;
    public MusicAttr musicAttr;
    public long duration;
    public long refrainStartTime;
    public long refrainEndTime;
    public int state;
    public String wavePath;
    public List<String> iconList;
    public int type;

    /**
     * Must be Serializable itself, or serializing a MusicInfo whose musicAttr is set would fail
     * with NotSerializableException.
     */
    public static class MusicAttr implements Serializable {
        public static transient volatile IpChange $ipChange;
        public long in;
        public long out;
        public long scroll;
    }

    /**
     * Returns musicId unchanged, which is null if it was never set.
     */
    public String getTid() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.musicId : (String) ipChange.ipc$dispatch("getTid.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * False for both a null and an empty iconList; true once the list holds at least one entry,
     * even a null one.
     */
    public boolean isHadTopIcon() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.iconList != null && !this.iconList.isEmpty() : ((Boolean) ipChange.ipc$dispatch("isHadTopIcon.()Z", new Object[]{this})).booleanValue();
    }
}
