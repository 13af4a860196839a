package com.taobao.taopai.material.request.materialcategory;

import com.taobao.taopai.material.bean.MaterialCategoryBean;

import java.util.List;

import app.media.ResultCallback3;

public interface MaterialCategoryCallback extends ResultCallback3 {
    void onMaterialCategoriesLoaded(List<MaterialCategoryBean> categories);
}
