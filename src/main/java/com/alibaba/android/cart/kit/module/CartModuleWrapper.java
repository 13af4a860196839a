/*
 * Routes a cart action to the module that carries it out, based on the request type fixed at
 * construction. dispatch casts its argument to the type that module's prepare expects and hands it
 * over with the wrapper's engine and listener. Most types get a fresh module per call. In debug
 * mode, type 709 instead reuses one instance stored on the engine through getOrCreateModule.
 */
package com.alibaba.android.cart.kit.module;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.protocol.trigger.SwitchFacade;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableTitleComponent;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.util.HashMap;
import java.util.List;

public class CartModuleWrapper {
    /**
     * When set to an IpChange instance, dispatch forwards its call to ipc$dispatch with this and
     * its argument instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "CartModuleWrapper";
    private AbsCartModule.CartTradeModuleListener listener;
    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> engine;
    private int requestType;

    /**
     * i becomes requestType, the code dispatch switches on; engine and listener are handed to
     * every module it creates.
     */
    public CartModuleWrapper(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartEngine, int i, AbsCartModule.CartTradeModuleListener cartTradeModuleListener) {
        this.requestType = i;
        this.listener = cartTradeModuleListener;
        this.engine = cartEngine;
    }

    /**
     * obj must match the type the chosen module expects; e.g. with requestType 704 it is cast to
     * CartItem for EditCountModule, so a mismatch throws ClassCastException. A request type not
     * listed here is only logged.
     */
    public void dispatch(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogFacade.logInfo(TAG, "request:" + this.requestType);
            int i = this.requestType;
            if (i == 710) {
                new UnfoldShopModule(this.engine, this.listener).prepare((FoldableTitleComponent) obj);
            } else if (i == 702) {
                new DeleteItemModule(this.engine, this.listener).prepare((List) obj);
            } else if (i == 709) {
                if (SwitchFacade.isDebugMode()) {
                    // the async module is cached on the engine and reused
                    AbsCartModule absCartModule = getOrCreateModule(CheckItemsAyncModule.class);
                    if (absCartModule != null) {
                        // The cached instance may have been built with another wrapper's listener,
                        // so the current one is set before each use.
                        absCartModule.setCartTradeModuleListener(this.listener);
                        absCartModule.prepare((List) obj);
                    }
                } else {
                    new CheckItemsModule(this.engine, this.listener).prepare((List) obj);
                }
            } else if (i == 703) {
                new AddFavoriteModule(this.engine, this.listener).prepare((List) obj);
            } else if (i == 704) {
                new EditCountModule(this.engine, this.listener).prepare((CartItem) obj);
            } else if (i == 706) {
                new EditSkuModule(this.engine, this.listener).prepare((CartItem) obj);
            } else if (i == 708) {
                new AddToBagModule(this.engine, this.listener).prepare((HashMap) obj);
            } else if (i == 707) {
                new DeleteInvalidModule(this.engine, this.listener).prepare((List) obj);
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, obj});
    }

    /**
     * Looks up a module stored on the engine under its class. If there is none, it builds one
     * through a public (AbsCartEngine, CartTradeModuleListener) constructor and stores it so later
     * dispatches share it. If construction fails, the stack trace is printed and null is returned,
     * which dispatch skips.
     */
    private AbsCartModule getOrCreateModule(Class cls) {
        AbsCartModule absCartModule = (AbsCartModule) this.engine.getExtra(cls);
        if (absCartModule != null) {
            return absCartModule;
        }
        try {
            absCartModule = (AbsCartModule) cls.getConstructor(new Class[]{AbsCartEngine.class, AbsCartModule.CartTradeModuleListener.class}).newInstance(new Object[]{this.engine, this.listener});
            this.engine.putExtra(cls, absCartModule);
            return absCartModule;
        } catch (Exception e) {
            e.printStackTrace();
            return absCartModule;
        }
    }
}
