package com.taobao.taopai2.material.materialdetail;

import com.taobao.taopai.business.request.Response;

public class DetailResponseModel {
    public MaterialDetailBean result;

    public static class MaterialDetailResponse extends Response<DetailResponseModel> {
    }
}
