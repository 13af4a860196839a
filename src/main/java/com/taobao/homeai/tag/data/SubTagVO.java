package com.taobao.homeai.tag.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One sub-tag of a tag page's header: a tab of the page.
 */
public class SubTagVO implements IMTOPDataObject {
    public String tagId;
    public String tagName;
}
