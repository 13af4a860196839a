// Stand-in for com.taobao.taopai2.material.materiallist.MaterialListResponseModel, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.materiallist;

import com.taobao.taopai.business.request.Response;
import com.taobao.taopai2.material.base.Paging;
import com.taobao.taopai2.material.materialdetail.MaterialDetailBean;

import java.util.List;

public class MaterialListResponseModel {
    public List<MaterialDetailBean> result;
    public Paging paging;

    public static class MaterialListResponse extends Response<MaterialListResponseModel> {
    }
}
