/*
 * Paging parameters for a template list request, and version is always 2.
 */
package com.taobao.taopai.business.request.template;

import java.io.Serializable;

public class TemplateListParam implements Serializable {
    public int currentPage = 1;//默认从一开始
    public int pageSize = 10;

    public final int version;

    public TemplateListParam(int page,int size) {
        // The caller's values replace both field defaults.
        currentPage=page;
        pageSize=size;
        version=2;
    }
}
