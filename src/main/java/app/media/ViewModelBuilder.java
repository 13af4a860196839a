/*
 * Turns a list of components into view models through the factory manager, then lets an optional
 * transformer post-process the whole list.
 */
package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class ViewModelBuilder {
    public static List<ComponentViewModel> build(
        ComponentFactoryManager manager,
        ItemTransformer transformer,
        List<IDMComponent> components,
        DataContext ctx) {
        List<ComponentViewModel> viewModels = new ArrayList<>();
        for (IDMComponent component : components) {
            // Any Throwable from one component is swallowed, so that component is skipped and the
            // rest still build. Null results are skipped too, and input order is kept.
            try {
                ComponentViewModel viewModel = manager.buildMain(component, ctx);
                if (viewModel != null) {
                    viewModels.add(viewModel);
                }
            } catch (Throwable e) {
                // ignored
            }
        }

        // The list the transformer returns replaces the built one.
        if (transformer != null) {
            viewModels = transformer.transform(viewModels);
        }

        return viewModels;
    }
}
