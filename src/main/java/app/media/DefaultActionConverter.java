/*
 * Default ActionConverter that wraps the given engine in the library's DefaultComponentArranger.
 */
package app.media;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.ComponentArranger;

public class DefaultActionConverter implements ActionConverter {

    /**
     * Creates a new arranger on every call, so no arranger is shared between engines or calls.
     */
    @Override
    public ComponentArranger provide(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> from) {
        return new ComponentArranger.DefaultComponentArranger(from);
    }

}
