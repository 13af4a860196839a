/*
 * Sets up a view model factory manager preloaded with five component converters, each registered
 * at the same priority 5, so how equal priorities are ordered and consulted is left to the
 * inherited manager.
 */
package app.core;

import com.taobao.android.detail.datasdk.factory.manager.ViewModelFactoryManager;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public class ComponentFactoryManager extends ViewModelFactoryManager {


    public ComponentFactoryManager() {
        super();
        // Registration happens in the constructor, so every instance carries the same five
        // factories before any createComponent call.
        addFactory(new MainComponentViewModelFactory(), 5);
        addFactory(new BottomComponentFactory(), 5);
        addFactory(new SkuComponentFactory(), 5);
        addFactory(new DescViewModelFactory(), 5);
        addFactory(new CommonComponentFactory(), 5);
    }

    /**
     * These three overrides only forward to the superclass, so behavior is entirely the inherited
     * one.
     */
    @Override
    public void addFactory(ComponentConverter companent, int priority) {
        super.addFactory(companent, priority);
    }

    @Override
    public ComponentViewModel createComponent(ComponentModel model, DataContext nodeModel) {
        return super.createComponent(model, nodeModel);
    }

    @Override
    public DescViewModel buildDescViewModel(ComponentModel model) {
        return super.buildDescViewModel(model);
    }
}
