// Stand-in for com.taobao.taopai2.material.musiclist.MusicListResponseModel, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.musiclist;

import com.taobao.taopai.business.request.Response;
import com.taobao.taopai2.material.base.Paging;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;

import java.util.List;

public class MusicListResponseModel {
    public List<MusicItemBean> result;
    public Paging paging;

    public static class MusicListResponse extends Response<MusicListResponseModel> {
    }
}
