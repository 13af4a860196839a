/*
 * Builds component view models through the ComponentFactoryManager2 machinery after registering
 * four converters at construction: the type-switch creator, then the price, division and IDM
 * component factories, each with use type 5. buildDataModel and addFactory defer to the superclass
 * unless the static hook is set. ipc$super lets hooked code reach those superclass versions by
 * method signature.
 */
package app.core;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class ComponentViewModelFactory extends ComponentFactoryManager2 {
    public static transient volatile IpChange $ipChange;

    public ComponentViewModelFactory() {
        // Registration goes through the overridden addFactory, so a hook set before construction
        // also intercepts these four calls.
        addFactory(new ComponentViewModelCreator(), 5);
        addFactory(new PriceViewModelFactory(), 5);
        addFactory(new DivisionViewModelFactory(), 5);
        addFactory(new IdmComponentViewModelFactory(), 5);
    }

    @Override
    public ComponentViewModel buildDataModel(IDMComponent idmComponent, DataContext nodeModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ComponentViewModel) ipChange.ipc$dispatch("a.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;", new Object[]{this, idmComponent, nodeModel});
        }
        return super.buildDataModel(idmComponent, nodeModel);
    }

    @Override
    public void addFactory(IdmComponentConverter factory, int useType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bez;I)V", new Object[]{this, factory, new Integer(useType)});
        } else {
            super.addFactory(factory, useType);
        }
    }

    /**
     * Picks the target by the hashCode of methodSignature. The buildDataModel signature returns
     * the built model, and the addFactory signature registers and then returns null. Any other
     * signature throws InstantReloadException naming the signature and its hash.
     */
    public static Object ipc$super(ComponentViewModelFactory factory, String methodSignature, Object... args) throws InstantReloadException {
        ComponentViewModel viewModel;
        switch (methodSignature.hashCode()) {
            case 1102556950:
                viewModel = factory.super$buildDataModel((IDMComponent) args[0], (DataContext) args[1]);
                break;
            case 1364965442:
                factory.super$addFactory((IdmComponentConverter) args[0], ((Number) args[1]).intValue());
                viewModel = null;
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "tb/bbc"));
        }
        return viewModel;
    }

    /**
     * Private bridges call the superclass bodies directly, bypassing this class's overrides and
     * their hook check.
     */
    private ComponentViewModel super$buildDataModel(IDMComponent idmComponent, DataContext nodeModel) {
        return super.buildDataModel(idmComponent, nodeModel);
    }

    private void super$addFactory(IdmComponentConverter factory, int useType) {
        super.addFactory(factory, useType);
    }
}
