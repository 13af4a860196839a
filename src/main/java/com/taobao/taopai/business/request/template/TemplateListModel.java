/*
 * Holds one page of template list results: paging counters plus that page's entries, each a short
 * template summary.
 */
package com.taobao.taopai.business.request.template;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplateListModel implements Serializable {
    public int currentage;
    public int totalCount;
    public int totalPage;
    public ArrayList<TemplateItemInfo> module;

    public static class TemplateItemInfo implements Serializable {
        public String logoUrl;
        public String name;
        public String duration;
        public boolean free;
        public String tid;
        public String designerNick;
        public String categoryDesc;
        public String templateTypeDesc;

        /**
         * Turns the string flag into free: "1" gives true, and anything else, including null,
         * gives false.
         */
        public void setIsFree(String isFree){
            free="1".equals(isFree);
        }
    }
}
