// Stand-in for com.taobao.taopai2.material.materialcategory.CategoryResponseModel, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.materialcategory;

import com.taobao.taopai.business.request.Response;

import java.util.List;

public class CategoryResponseModel {
    public List<CategoryInfo> result;

    public static class MaterialCategoryResponse extends Response<CategoryResponseModel> {
    }
}
