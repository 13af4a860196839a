/*
 * Serializable holder of paging info, a list of picture strings and a build-condition string.
 */
package com.taobao.android.publisher.modules.pick.bean;

import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishedPhotosResponse implements Serializable {
    public PageInfo page;
    public ArrayList<String> picList;
    public String buildCondition;
}
