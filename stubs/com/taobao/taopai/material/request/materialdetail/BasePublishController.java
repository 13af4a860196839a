// Stand-in for com.taobao.taopai.material.request.materialdetail.BasePublishController, an interface that the first commit uses and holds in no file of its package, written from its callers: Hears the answer of a material detail request.
package com.taobao.taopai.material.request.materialdetail;

import com.taobao.taopai.material.bean.MaterialDetail;

import app.media.ResultCallback3;

/**
 * Hears the answer of a material detail request.
 */
public interface BasePublishController extends ResultCallback3 {
    void onSuccess(MaterialDetail detail);
}
