/*
 * Base holder for cart rows: the constructor calls initViews before subclass field initializers
 * run, then the adapter calls bind with each position and component.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * 购物车中组件的ViewHolder的抽象基类
 *
 */
public abstract class CartViewHolder<C extends Component> extends RecyclerView.ViewHolder {
    public CartViewHolder(View v) {
        super(v);
        initViews(v);
    }

    public abstract void initViews(View v);

    public abstract void bind(int position, C component);
}
