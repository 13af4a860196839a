/*
 * Sorts component factories into five priority lists by interface type, then builds models from a
 * ComponentModel by asking one list's factories in turn. Each build method scans its list from the
 * end, highest priority first, and returns the first non-null result, or null when the list is
 * empty or no factory produces one. buildViewModel, buildLayout and buildNodeViewModel also skip
 * models whose filter matches the current data; buildModel and buildData apply no filter. Builders
 * read the lists as they stand at call time, so factories must be registered before building.
 */
package com.taobao.android.detail.datasdk.factory.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

import app.media.ComponentBaseViewModel;
import app.media.ComponentFactory;
import app.media.DataComponentFactory;
import app.media.DescModel2;
import app.core.ContextProvider;
import app.media.FilterUtils;
import app.media.HolderComponentFactory;
import app.media.LogicComponentFactory;
import app.media.LogicViewModel;
import app.media.MainComponentFactory;
import app.media.ViewComponentFactory;

public abstract class ComponentFactoryManager extends AbsFactoryManager<ComponentFactory> {
    public ArrayList<Pair<Integer, MainComponentFactory>> rowFactories = new ArrayList<>();
    public ArrayList<Pair<Integer, LogicComponentFactory>> listFactories = new ArrayList<>();
    public ArrayList<Pair<Integer, DataComponentFactory>> nodeFactories = new ArrayList<>();
    public ArrayList<Pair<Integer, ViewComponentFactory>> propFactories = new ArrayList<>();
    public ArrayList<Pair<Integer, HolderComponentFactory>> dataFactories = new ArrayList<>();

    /**
     * The instanceof checks run in this order, so a factory implementing several of these
     * interfaces lands only in the first matching list; a factory matching none is ignored without
     * error.
     */
    public void register(ComponentFactory factory, int priority) {
        if (factory instanceof MainComponentFactory) {
            addWithPriority((MainComponentFactory) factory, priority, rowFactories);
        } else if (factory instanceof DataComponentFactory) {
            addWithPriority((DataComponentFactory) factory, priority, nodeFactories);
        } else if (factory instanceof LogicComponentFactory) {
            addWithPriority((LogicComponentFactory) factory, priority, listFactories);
        } else if (factory instanceof ViewComponentFactory) {
            addWithPriority((ViewComponentFactory) factory, priority, propFactories);
        } else if (factory instanceof HolderComponentFactory) {
            addWithPriority((HolderComponentFactory) factory, priority, dataFactories);
        }
    }

    public com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel buildViewModel(
            ComponentModel subComponentModel, DataContext dataContext) {
        return resolveFromList(rowFactories, subComponentModel, dataContext);
    }

    public LogicViewModel buildLayout(ComponentModel componentModel, DataContext dataContext) {
        return resolveFromList(listFactories, componentModel, dataContext);
    }

    public com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel buildNodeViewModel(
            ComponentModel componentModel, DataContext dataContext) {
        return resolveFromList(nodeFactories, componentModel, dataContext);
    }

    /**
     * Factories on this path get a null DataContext, and no filter is checked.
     */
    public DescModel2 buildModel(ComponentModel componentModel) {
        return resolveModel(propFactories, componentModel);
    }

    public ComponentBaseViewModel buildData(ComponentModel componentModel, DataContext dataContext) {
        ComponentBaseViewModel dataHolder = null;
        // A null model yields null without consulting any factory.
        if (componentModel == null) {
            return dataHolder;
        }
        // Example: priorities [2, 5, 9] are tried as 9, then 5, then 2, stopping at the first
        // non-null holder.
        for (int i = dataFactories.size() - 1; i >= 0; i--) {
            Pair<Integer, HolderComponentFactory> factoryPair = dataFactories.get(i);
            dataHolder = factoryPair.second.create(componentModel, dataContext);
            if (dataHolder != null) {
                break;
            }
        }
        return dataHolder;
    }

    private <E extends ComponentFactory<T>, T extends com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel> T resolveFromList(
            ArrayList<Pair<Integer, E>> listFactories, ComponentModel componentModel, DataContext dataContext) {
        T dataHolder = null;
        if (componentModel == null) {
            return dataHolder;
        }
        // When the model has a non-empty filter that FilterUtils reports as matched against the
        // context data, null is returned before any factory runs; dataContext must be non-null
        // here because getData is called on it.
        if (!TextUtils.isEmpty(componentModel.filter) && FilterUtils.isFiltered(ContextProvider.getContext(), componentModel.filter, dataContext
                .getData())) {
            return dataHolder;
        }
        for (int i = listFactories.size() - 1; i >= 0; i--) {
            Pair<Integer, E> factoryPair = listFactories.get(i);
            dataHolder = factoryPair.second.create(componentModel, dataContext);
            if (dataHolder != null) {
                break;
            }
        }
        return dataHolder;
    }

    private DescModel2 resolveModel(ArrayList<Pair<Integer, ViewComponentFactory>> listFactories,
                                                           ComponentModel componentModel) {
        DescModel2 dataHolder = null;
        if (componentModel == null) {
            return dataHolder;
        }
        for (int i = listFactories.size() - 1; i >= 0; i--) {
            Pair<Integer, ViewComponentFactory> factoryPair = listFactories.get(i);
            // No DataContext is available on this path, so null is passed to create.
            dataHolder = factoryPair.second.create(componentModel, null);
            if (dataHolder != null) {
                break;
            }
        }
        return dataHolder;
    }
}
