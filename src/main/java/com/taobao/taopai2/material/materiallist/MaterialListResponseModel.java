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
