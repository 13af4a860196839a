// Stand-in for com.taobao.taopai.material.bean.MusicListBean, a class that the first commit uses and holds in no file of its package, written from its callers: One page of music: the items and the page they are on.
package com.taobao.taopai.material.bean;

import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of music: the items and the page they are on.
 */
public class MusicListBean implements Serializable {
    public ArrayList<MusicItemBean> module;
    public PageInfo mPageInfo;

    /**
     * The items as the music lists show them; an empty list when there are none.
     */
    public List<MusicInfo> getMusicInfoList() {
        List<MusicInfo> list = new ArrayList<>();
        if (module == null) {
            return list;
        }
        for (MusicItemBean item : module) {
            MusicInfo info = new MusicInfo();
            info.musicId = item.id;
            info.vendorType = item.vendorType;
            info.name = item.name;
            info.author = item.artists;
            info.logo = item.logoUrl;
            info.duration = item.duration;
            info.hasLike = item.liked;
            info.url = item.listenUrl;
            info.dataFrom = item.dataFrom;
            info.refrainStartTime = item.refrainStartTime;
            info.refrainEndTime = item.refrainEndTime;
            list.add(info);
        }
        return list;
    }

    public static class PageInfo implements Serializable {
        public int currentPage;
        public int pageSize;
        public int totalCnt;
        public int totalPage;
    }
}
