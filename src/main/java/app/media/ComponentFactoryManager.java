/*
 * Sorts registered IDM component factories into five priority-tagged lists by interface type, then
 * builds view models by asking the factories in one list in turn. register dispatches on the
 * factory's runtime type, and each build method calls findComponent, except buildHolder, which
 * loops over its list directly. findComponent first applies the component's "filter" expression
 * and only then tries factories. The lists are shared mutable state, and their order, set by the
 * inherited addWithPriority, decides which factory wins.
 */
package app.media;

import android.text.TextUtils;
import android.util.Pair;

import com.taobao.android.detail.datasdk.factory.manager.AbsFactoryManager;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;

public abstract class ComponentFactoryManager extends AbsFactoryManager<IdmComponentFactory> {

    /**
     * Each entry pairs a priority with a factory; the build methods read only the factory in
     * .second and ignore the Integer.
     */
    public ArrayList<Pair<Integer, MainIdmFactory>> mainFactories = new ArrayList<>();
    public ArrayList<Pair<Integer, LogicIdmFactory>> logicFactories = new ArrayList<>();
    public ArrayList<Pair<Integer, GenericIdmFactory>> genericFactories = new ArrayList<>();
    public ArrayList<Pair<Integer, ViewIdmFactory>> viewFactories = new ArrayList<>();
    public ArrayList<Pair<Integer, HolderIdmFactory>> holderFactories = new ArrayList<>();

    @Override
    public void register(IdmComponentFactory factory, int priority) {
        // The instanceof checks run in this order, so a factory implementing several of these
        // interfaces goes only into the first matching list. For example, one that is both Main
        // and Generic is stored only in mainFactories, and a factory matching none of the five is
        // dropped.
        if (factory instanceof MainIdmFactory) {
            addWithPriority((MainIdmFactory) factory, priority, mainFactories);
        } else if (factory instanceof GenericIdmFactory) {
            addWithPriority((GenericIdmFactory) factory, priority, genericFactories);
        } else if (factory instanceof LogicIdmFactory) {
            addWithPriority((LogicIdmFactory) factory, priority, logicFactories);
        } else if (factory instanceof ViewIdmFactory) {
            addWithPriority((ViewIdmFactory) factory, priority, viewFactories);
        } else if (factory instanceof HolderIdmFactory) {
            addWithPriority((HolderIdmFactory) factory, priority, holderFactories);
        }
    }

    public ComponentViewModel buildMain(IDMComponent idmComponent, DataContext nodeBundle) {
        return findComponent(mainFactories, idmComponent, nodeBundle);
    }

    /**
     * Returns LogicViewModel because logicFactories holds LogicIdmFactory, whose type argument
     * fixes T in findComponent.
     */
    public LogicViewModel buildLogic(IDMComponent idmComponent, DataContext nodeBundle) {
        return findComponent(logicFactories, idmComponent, nodeBundle);
    }

    public ComponentViewModel buildGeneric(IDMComponent idmComponent, DataContext nodeBundle) {
        return findComponent(genericFactories, idmComponent, nodeBundle);
    }

    /**
     * Unlike the other build methods, this skips the filter check and calls holder factories
     * directly, starting from the last entry.
     */
    public ComponentBaseViewModel buildHolder(IDMComponent idmComponent, DataContext nodeBundle) {
        if (idmComponent == null) {
            return null;
        }
        for (int i = holderFactories.size() - 1; i >= 0; i--) {
            ComponentBaseViewModel ret = holderFactories.get(i).second.create(idmComponent, nodeBundle);
            if (ret != null) {
                return ret;
            }
        }
        return null;
    }

    private <E extends IdmComponentFactory<T>, T extends ComponentViewModel> T findComponent(ArrayList<Pair<Integer, E>> factories, IDMComponent idmComponent, DataContext nodeBundle) {
        if (idmComponent == null) {
            return null;
        }
        // a component whose "filter" expression matches is not built
        if (idmComponent.getFields() != null) {
            String filterStr = idmComponent.getFields().getString("filter");
            if (!TextUtils.isEmpty(filterStr)) {
                // A matching filter makes the result null without consulting any factory;
                // nodeBundle is dereferenced only on this path, so a null nodeBundle fails only
                // when a filter string is present.
                if (FilterUtils.isFiltered(app.core.ContextProvider.getContext(), filterStr, nodeBundle.getData())) {
                    return null;
                }
            }
        }

        // factories are tried from the end of the list; the first non-null result wins
        for (int i = factories.size() - 1; i >= 0; i--) {
            // For example, with three factories the order is index 2, then 1, then 0; an empty
            // list or all-null results give null.
            T ret = factories.get(i).second.create(idmComponent, nodeBundle);
            if (ret != null) {
                return ret;
            }
        }
        return null;
    }


}
