/*
 * Wraps a cart kit CartViewHolder in a RecyclerView ViewHolder so a RecyclerView adapter can carry
 * it alongside its item view.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.android.alibaba.ip.runtime.IpChange;

public class CartViewHolder2 extends RecyclerView.ViewHolder {
    public static transient volatile IpChange $ipChange;
    public CartViewHolder<? extends View, ? extends Object> item;

    public CartViewHolder2(View itemView) {
        super(itemView);
    }

    public CartViewHolder2(View itemView, CartViewHolder<? extends View, ? extends Object> item) {
        super(itemView);
        this.item = item;
    }

    /**
     * Returns null when the holder was built with the one-argument constructor; when the hook is
     * set, its dispatched result is returned cast to the raw CartViewHolder type.
     */
    public CartViewHolder<? extends View, ? extends Object> getItem() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (CartViewHolder) ipChange.ipc$dispatch("a.()Lcom/alibaba/android/cart/kit/core/d;",new Object[]{this});
        } else {
            return item;
        }
    }
}
