/*
 * Supplies the arranger for a cart engine: each provide call builds a new DefaultComponentArranger
 * bound to the given engine.
 */
package app.core;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.ComponentArranger;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartComponent;

/**
 * Create a {@link ComponentArranger.DefaultComponentArranger} instance for {@link AbsCartEngine}.
 */
public class DefaultPresenterFactory implements app.media.ActionConverter {

    /**
     * The wildcard bounds accept an engine of any data model and component type.
     */
    @Override
    public ComponentArranger provide(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> engine) {
        return new ComponentArranger.DefaultComponentArranger(engine);
    }

}
