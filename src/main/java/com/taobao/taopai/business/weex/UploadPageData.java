/*
 * Serializable holder for a page's upload data: a list of upload task entries plus an optional
 * category string, with "material" defined as one named category value.
 */
package com.taobao.taopai.business.weex;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.upload.UploadTaskModel;

import java.io.Serializable;
import java.util.List;

public class UploadPageData implements Serializable {
    public static transient volatile IpChange $ipChange = null;

    public UploadPageData() {
    }

    public List<UploadTaskModel.UploadTaskBean> bizData;
    @Nullable
    public String category;
    public static final String CATEGORY_MATERIAL = "material";
}
