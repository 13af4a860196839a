package app.media;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.ChainedFilter;
import com.alibaba.android.cart.kit.core.ComponentTypeRegistry;
import com.alibaba.android.cart.kit.core.Filter2;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * The cart list's filter by its engine (written from ComponentArranger's call): a component is
 * kept only when the engine's ComponentTypeRegistry has a view for its class, then the next filter
 * decides.
 */
public class ContextComponentFilter extends ChainedFilter<Component> {

    public ContextComponentFilter(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> context, Filter2<Component> next) {
        super(context, next);
    }

    @Override
    public boolean accept(Component component) {
        ComponentTypeRegistry registry = context.getService(ComponentTypeRegistry.class);
        if (component == null || registry == null
                || registry.getTypeId(component.getClass()) == ComponentTypeRegistry.INVALID) {
            return false;
        }
        return super.accept(component);
    }
}
