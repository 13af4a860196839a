/*
 * Builds a component factory manager that starts with five factories and otherwise leaves
 * registration and building to the inherited ComponentFactoryManager.
 */
package app.media;

import com.taobao.android.detail.datasdk.factory.manager.ComponentFactoryManager;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public class ChainViewModelFactory extends ComponentFactoryManager{


    public ChainViewModelFactory(){
        super();
        // All five get the same priority 5, so how they rank against each other is left to the
        // inherited register. Later register calls add to this set.
        register(new ModelViewModelFactory(),5);
        register(new ModelComponentFactory(),5);
        register(new ShopViewModelFactory(),5);
        register(new DescViewModelFactory(),5);
        register(new ComponentViewModelFactory(),5);
    }

    @Override
    public void register(ComponentFactory componentFactory, int priority) {
        super.register(componentFactory, priority);
    }

    @Override
    public ComponentViewModel buildViewModel(ComponentModel model, DataContext dataContext) {
        return super.buildViewModel(model, dataContext);
    }

    @Override
    public DescModel2 buildModel(ComponentModel componentModel) {
        return super.buildModel(componentModel);
    }
}
