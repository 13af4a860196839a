// Stand-in for com.taobao.taopai2.material.materialdetail.DetailResponseModel, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.materialdetail;

import com.taobao.taopai.business.request.Response;

public class DetailResponseModel {
    public MaterialDetailBean result;

    public static class MaterialDetailResponse extends Response<DetailResponseModel> {
    }
}
