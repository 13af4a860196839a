/*
 * Serializable result for one page of a template list. It holds the page position and totals, plus
 * the page's template items. Each item is described by string fields: id, name, channel, style,
 * logo link, type and version.
 */
package com.taobao.taopai.business.request.areffects;

import java.io.Serializable;
import java.util.ArrayList;

public class  ArTemplateListModel implements Serializable{

    public int                            currentPage;
    public int                            totalCount;
    public int                            totalPage;
    public ArrayList<ArTemplateItemInfo>  module;

    public static class ArTemplateItemInfo implements Serializable {
        public   String tid;
        public   String name;
        public   String channelCode;
        public   String style;
        public   String logoUrl;
        public   String materialType;
        public   String materialVersion;
    }
}
