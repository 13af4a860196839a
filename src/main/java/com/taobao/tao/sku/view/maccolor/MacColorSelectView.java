/*
 * Callbacks a color-selection screen exposes for filter visibility, color item and title clicks,
 * plus the Context it runs in.
 */
package com.taobao.tao.sku.view.maccolor;

import android.content.Context;
import android.view.View;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;

public interface MacColorSelectView {

    void handleColorFilterVisibilityChanged(boolean visible);

    void handleColorItemClick(View view, int position, SkuBaseNode.SkuPropertyValue itemData);

    void handleTitleClick();

    Context getContext();

}
