/*
 * Supplies the cart engine's adapter by building a CompositeContainer over a ContainerContext
 * wrapping this engine, with layoutHelper as its config, then registering that container as the
 * engine's binder and wrapping it in CartAdapter2. When $ipChange is set, each method passes its
 * call to it and returns that result instead.
 */
package com.alibaba.android.cart.kit.core.container;

import android.support.annotation.NonNull;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartBuilder;
import com.alibaba.android.cart.kit.core.DataSetView;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ContainerContext;
import app.core.Preconditions3;

public class ContainerManager extends AbsCartEngine {

    public ContainerManager(@NonNull CartBuilder host) {
        super(host);
    }

    @Override
    public DataSetView createAdapter() {
        return checkLoginState();
    }

    /**
     * Despite its name, this builds the adapter; a null layoutHelper is rejected before the
     * container is created.
     */
    public CartAdapter2 checkLoginState() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CartAdapter2) ipChange.ipc$dispatch("G.()Lcom/alibaba/android/cart/kit/core/container/d;", new Object[]{this});
        }

        Preconditions3.checkNotNull(layoutHelper, "ContainerManager.IContainerConfig must not be null!");

        CompositeContainer cc = new CompositeContainer(new ContainerContext(this), null, this, layoutHelper);
        // The container is registered with the engine before the adapter that reads from it is
        // returned.
        setContainerBinder(cc);
        return new CartAdapter2(cc, this);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
    }

    public static transient volatile IpChange $ipChange;
}
