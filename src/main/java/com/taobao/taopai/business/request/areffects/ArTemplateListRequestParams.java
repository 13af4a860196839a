/*
 * Serializable query for one page of a template list, filtered by channel, material type and
 * style.
 */
package com.taobao.taopai.business.request.areffects;

import java.io.Serializable;

public class ArTemplateListRequestParams  implements Serializable {
    private static final long serialVersionUID = 183738643977616732L;

    public int     channelCode  = 1;           //频道，默认1
    public int     clientVersion  = 1;           //客户端版本号
    public String  materialType = "6";//素材类型
    public String  styleCode  = null;          //样式
    public int     currentPage  = 1;            //当前页
    public int     pageSize   = 0;          //页面条数
    /**
     * The constructor replaces every default except clientVersion, which stays 1, so callers must
     * give all other values, including pageSize and style.
     */
    public ArTemplateListRequestParams(int channelCode,int currentPage ,int pageSize,String materialType,String style){
        this.channelCode = channelCode;
        this.currentPage = currentPage;
        this.pageSize= pageSize;
        this.materialType = materialType;
        this.styleCode = style;
    }
}
