package app.media;

import android.view.View;

import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ComponentTypeRegistry;
import com.alibaba.android.cart.kit.core.Provider;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * Gives the registry of the view holder factories that render each component class, to which
 * more component classes can be added.
 */
public interface ComponentCreator2 extends Provider<ComponentTypeRegistry, Void> {
    void registerViewHolder(Class<? extends Component> componentClazz,
                            ViewFactory<? extends View, ? extends Component, ? extends CartViewHolder<? extends View, ? extends Component>> viewHolderFactory);
}
