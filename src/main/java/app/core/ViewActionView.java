/*
 * Adds to Presenter ways to attach a view, with or without a port type label.
 */
package app.core;

import android.view.View;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface ViewActionView<V extends VisibilityControl> extends Presenter<V> {

    public void attachView(View view);

    public void attachViewWithLabel(View view, String portType);
}
