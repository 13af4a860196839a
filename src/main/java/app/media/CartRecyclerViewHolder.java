/*
 * Wraps a cart-kit CartViewHolder inside a RecyclerView.ViewHolder, so the adapter's holder for an
 * item view also carries the cart holder. The public data field is set by the two-argument
 * constructor or by direct assignment later, and is read back through getData.
 */
package app.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CartRecyclerViewHolder extends RecyclerView.ViewHolder {
    public static transient volatile IpChange $ipChange;
    public com.alibaba.android.cart.kit.core.CartViewHolder<? extends View, ? extends Object> data;

    /**
     * Leaves data null, so getData returns null until the field is assigned.
     */
    public CartRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public CartRecyclerViewHolder(View itemView, com.alibaba.android.cart.kit.core.CartViewHolder<? extends View, ? extends Object> data) {
        super(itemView);
        this.data = data;
    }

    /**
     * Returns the stored holder unless the static $ipChange hook is set. In that case the result
     * comes from its ipc$dispatch, cast to CartViewHolder, and the data field is not read.
     */
    public com.alibaba.android.cart.kit.core.CartViewHolder<? extends View, ? extends Object> getData() {
        com.android.alibaba.ip.runtime.IpChange instanceReloadIpc =$ipChange;
        if (instanceReloadIpc != null&& instanceReloadIpc instanceof com.android.alibaba.ip.runtime.IpChange){
            return (com.alibaba.android.cart.kit.core.CartViewHolder)instanceReloadIpc.ipc$dispatch("a.()Lcom/alibaba/android/cart/kit/core/d;",new Object[]{this});
        }else {

            return data;
        }
    }

    public static Object ipc$super(CartRecyclerViewHolder instance, String method, Object... args) throws InstantReloadException {
        method.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method,
                Integer.valueOf(method.hashCode()), "tb/aga"));
    }
}
