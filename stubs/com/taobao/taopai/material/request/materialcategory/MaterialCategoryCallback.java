// Stand-in for com.taobao.taopai.material.request.materialcategory.MaterialCategoryCallback, an interface that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai.material.request.materialcategory;

import com.taobao.taopai.material.bean.MaterialCategoryBean;

import java.util.List;

import app.media.ResultCallback3;

public interface MaterialCategoryCallback extends ResultCallback3 {
    void onMaterialCategoriesLoaded(List<MaterialCategoryBean> categories);
}
