package com.taobao.taopai.business.music2.request.list;

import java.io.Serializable;
import java.util.List;

public class MusicListLikeModel implements Serializable {

    /*
        "pageSize": 每页显示的size
        "pageNo": 当前页
        "maxPage": 最大页
        "totalCount": 总条数
        "model"
     */
    public int pageSize ;
    public int pageNo ;
    public int maxPage ;
    public int totalCount ;

    /**
     * Items sit under "model" here, unlike "module" in MusicListTagModel; the field names follow
     * the reply keys.
     */
    public List<MusicInfo> model ;
}
