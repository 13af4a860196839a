/*
 * Declares a pluggable check for detail pages: whether it is enabled, whether it should handle a
 * SKU node, and how it classifies a URL. onDetected receives the page's DetailBusinessContext.
 */
package com.taobao.android.detail.core.open;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeModel;

public interface DetailBusinessDetector {

    /**
     * Three outcomes: two positive ones, which separate native from H5 handling, and no.
     */
    public static enum DetectResult {
        yes_native,
        yes_h5,
        no
    }

    /**
     * 是否开启
     */
    boolean isEnabled();

    /***
     * 是否应该被处理
     */
    boolean shouldHandle(NodeModel skuNode, DetailCoreActivity detailCoreActivity);

    /***
     *
     * @param url 命中的URL
     */
    DetectResult detect(String url, DetailCoreActivity detailCoreActivity);

    void onDetected(DetailBusinessContext businessContext, DetailCoreActivity detailCoreActivity);

}
