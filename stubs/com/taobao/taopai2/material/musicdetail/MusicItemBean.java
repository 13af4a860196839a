// Stand-in for com.taobao.taopai2.material.musicdetail.MusicItemBean, a class that the first commit uses and holds in no file of its package, written from its callers: One piece of music as the material center describes it: its id and vendor, how it shows in the lists, where to listen to and download it, and its refrain.
package com.taobao.taopai2.material.musicdetail;

import java.io.Serializable;

/**
 * One piece of music as the material center describes it: its id and vendor, how it shows in the
 * lists, where to listen to and download it, and its refrain. dataFrom is set by the list that
 * shows it ("operate", "recommend").
 */
public class MusicItemBean implements Serializable {
    public String id;
    public int vendorType;
    public String name;
    public String artists;
    public String logoUrl;
    public long duration;
    public boolean liked;
    public String listenUrl;
    public String downloadUrl;
    public String musicWaveUrl;
    public long refrainStartTime;
    public long refrainEndTime;
    public String dataFrom;
}
