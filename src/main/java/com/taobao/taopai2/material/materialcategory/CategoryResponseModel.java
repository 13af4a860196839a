package com.taobao.taopai2.material.materialcategory;

import com.taobao.taopai.business.request.Response;

import java.util.List;

public class CategoryResponseModel {
    public List<CategoryInfo> result;

    public static class MaterialCategoryResponse extends Response<CategoryResponseModel> {
    }
}
