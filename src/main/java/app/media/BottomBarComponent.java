/*
 * Sets up a component factory manager for the bottom bar by registering four factories, each with
 * a cache size of 5, in its constructor. Building a main view model is left entirely to the parent
 * manager.
 */
package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class BottomBarComponent
    extends ComponentFactoryManager {
    public BottomBarComponent() {
        register(new UltronViewModelFactory(), 5);
        register(new ShopEntryComponent(), 5);
        register(new CartButtonComponent(), 5);
        register(new NaviComponent(), 5);
    }

    /**
     * Only delegates to the parent, so registering here behaves the same as on the base manager.
     */
    @Override
    public void register(IdmComponentFactory factory, int cacheSize) {
        super.register(factory, cacheSize);
    }

    @Override
    public ComponentViewModel buildMain(IDMComponent component, DataContext dataContext) {
        return super.buildMain(component, dataContext);
    }
}
