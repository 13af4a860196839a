/*
 * Serializable page of album results, holding the albums, a maximum album count and paging
 * information.
 */
package com.taobao.android.publisher.modules.publish.album;

import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;

import java.io.Serializable;
import java.util.List;

public class AlbumListResponse implements Serializable {
    public List<AlbumBean> data;
    public int maxAlbumsNum;
    public PageInfo page;
}
