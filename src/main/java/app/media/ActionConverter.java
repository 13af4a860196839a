/*
 * Declares a provider that takes a cart engine and returns a ComponentArranger built for that
 * engine.
 */
package app.media;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.ComponentArranger;
import com.alibaba.android.cart.kit.core.Provider;

public interface ActionConverter extends Provider<ComponentArranger, AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>>> {
}
