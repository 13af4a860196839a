package com.taobao.taopai.material.request.materialdetail;

import com.taobao.taopai.material.bean.MaterialDetail;

import app.media.ResultCallback3;

/**
 * Hears the answer of a material detail request.
 */
public interface BasePublishController extends ResultCallback3 {
    void onSuccess(MaterialDetail detail);
}
