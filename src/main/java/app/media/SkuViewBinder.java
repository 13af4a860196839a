/*
 * Presenter contract for attaching an Android view, optionally with a button type string.
 */
package app.media;

import android.view.View;

import com.taobao.tao.sku.view.base.BaseSkuView;

public interface SkuViewBinder<V extends BaseSkuView> extends Presenter2<V> {
	/**
	 * 绑定视图
	 */
	void bindView(View view);
    /**
     * 绑定视图，同时传入按钮类型
     */
    void bindView(View view, String buttonType);
}
