/*
 * Callback contract that adds delivery of a loaded MaterialListBean to ResultCallback3.
 */
package com.taobao.taopai.material.request.materiallist;

import com.taobao.taopai.material.bean.MaterialListBean;

import app.media.ResultCallback3;

public interface MaterialListCallback extends ResultCallback3 {
    void onMaterialListLoaded(MaterialListBean materialListBean);
}
