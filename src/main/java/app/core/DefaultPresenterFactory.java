package app.core;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.ComponentArranger;
import com.alibaba.android.cart.kit.core.DataSetView;
import com.alibaba.android.cart.kit.core.ViewBinder;

/**
 * Create a {@link ComponentArranger.DefaultComponentArranger} instance for {@link AbsCartEngine}.
 */
public class DefaultPresenterFactory implements DataSource {

    @Override
    public ComponentArranger createPresenter(AbsCartEngine<? extends DataSetView, ? extends ViewBinder<?>> engine) {
        // Each call builds a new arranger bound to the given engine. Arrangers are never cached or
        // shared between calls.
        return new ComponentArranger.DefaultComponentArranger(engine);
    }

}
