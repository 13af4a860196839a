package com.taobao.tao.sku.view.maccolor;

import com.taobao.tao.sku.widget.maccolor.MacColorSelectTitleBar;

/**
 * 颜色选择各区域点击回调
 */
public interface MacColorSelectListener extends MacColorFilterFragment.VisibilityChangedListener, MacColorBottomBar.OnConfirmListener, MacColorAdapter.OnColorItemClickListener, MacColorSelectTitleBar.OnTitleBarClickListener {

}
