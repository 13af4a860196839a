package com.taobao.taopai.business.music2.request.list;

import java.io.Serializable;
import java.util.List;

public class MusicListTagModel implements Serializable {

    /**
     *     "success": true,
     "totalCount": 931,
     "currentPage": 1,
     "pageSize": 20,
     "totalPage": 94,
     */
    public boolean success ;
    public int totalCount ;// 总数
    public int currentPage ;// 当前页
    public int pageSize ; // 每页条数
    public int totalPage ;

    /**
     * Items arrive under "module", and paging uses currentPage and totalPage instead of pageNo and
     * maxPage.
     */
    public List<MusicInfo> module ;
}
