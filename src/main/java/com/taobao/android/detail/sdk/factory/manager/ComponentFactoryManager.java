/*
 * Singleton registry that builds detail-page view models from a ComponentModel and a NodeBundle.
 * registerWithFilter files each factory into at most one of five priority lists by its runtime
 * type, and can attach a ComponentFilter to it. The static block seeds five factories at priority
 * 5, one of them with a ContentChecker filter. Main, widget and data models go through
 * findViewModel, which applies the model's filter expression and the per-factory filters. Desc and
 * extra models skip both checks and take the first non-null result from the highest priority down.
 */
package com.taobao.android.detail.sdk.factory.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.template.ComponentModel;
import com.taobao.android.detail.sdk.structure.ComponentMatcher;
import com.taobao.android.detail.sdk.vmodel.desc.BaseDesc;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;
import com.taobao.android.detail.sdk.vmodel.widget.WidgetViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.BaseNaviBarViewModel;
import app.media.BuyerWidgetFactory;
import app.media.ComponentFactory2;
import app.media.ComponentFilter;
import app.media.ContentChecker;
import app.media.DataFactory;
import app.media.DescFactory;
import app.media.DescViewModelFactory2;
import app.media.DetailMainViewModel;
import app.media.ExtraFactory;
import app.media.MainFactory;
import app.media.MainViewModelFactory;
import app.media.SdkEnvironment;
import app.media.SellerMainFactory;
import app.media.WidgetFactory2;
import app.media.WidgetViewModelFactory;

public class ComponentFactoryManager extends AbsFactoryManager<ComponentFactory2> {

    public static transient volatile IpChange $ipChange;

    /**
     * Each list is kept in ascending priority order by addWithPriority, so readers iterate from
     * the last index to reach the highest priority first.
     */
    public ArrayList<Pair<Integer, MainFactory>>   mainFactories;
    public ArrayList<Pair<Integer, WidgetFactory2>> widgetFactories;
    public ArrayList<Pair<Integer, DataFactory>>   dataFactories;
    public ArrayList<Pair<Integer, DescFactory>>   descFactories;
    public ArrayList<Pair<Integer, ExtraFactory>>   extraFactories;
    /**
     * Keyed by factory instance through its equals and hashCode; only factories registered with a
     * non-null filter appear, and isMatch treats a missing entry as acceptance.
     */
    public HashMap<ComponentFactory2, ComponentFilter> filters;

    static {
        // getInstance loads Holder, whose static field runs the private constructor, so all five
        // lists and the filter map exist before these registrations.
        ComponentFactoryManager manager = getInstance();
        // Only this factory gets a filter here; isMatch lets it build a model only when
        // ContentChecker accepts the component's key and bundle, while the other four pass
        // unchecked.
        manager.registerWithFilter(new MainViewModelFactory(), NORM_PRIORITY, new ContentChecker());
        manager.register(new BuyerWidgetFactory(), NORM_PRIORITY);
        manager.register(new WidgetViewModelFactory(), NORM_PRIORITY);
        manager.register(new DescViewModelFactory2(), NORM_PRIORITY);
        manager.register(new SellerMainFactory(), NORM_PRIORITY);
    }

    private ComponentFactoryManager() {
        mainFactories = new ArrayList<Pair<Integer, MainFactory>>();
        widgetFactories = new ArrayList<Pair<Integer, WidgetFactory2>>();
        dataFactories = new ArrayList<Pair<Integer, DataFactory>>();
        filters = new HashMap<ComponentFactory2, ComponentFilter>();
        descFactories = new ArrayList<Pair<Integer, DescFactory>>();
        extraFactories = new ArrayList<Pair<Integer, ExtraFactory>>();
    }

    public static ComponentFactoryManager getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentFactoryManager) change.ipc$dispatch("a.()Lcom/taobao/android/detail/sdk/factory/manager/b;", new Object[0]);
        }

        return Holder.getInstance();
    }

    public void register(ComponentFactory2 factory, int priority) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ltb/cbo;I)V", new Object[]{this, factory, new Integer(priority)});
            return;
        }

        // A null filter adds no map entry and leaves in place any filter already stored for this
        // factory.
        registerWithFilter(factory, priority, null);
    }

    public void registerWithFilter(ComponentFactory2 factory, int priority, ComponentFilter filter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ltb/cbo;ILtb/cbi;)V", new Object[]{this, factory, new Integer(priority), filter});
            return;
        }

        // The instanceof checks run in this order and stop at the first hit, so a factory
        // implementing several of these types is stored only in the first matching list, and one
        // implementing none is stored in no list.
        if (factory instanceof MainFactory) {
            addWithPriority((MainFactory) factory, priority, mainFactories);
        } else if (factory instanceof DataFactory) {
            addWithPriority((DataFactory) factory, priority, dataFactories);
        } else if (factory instanceof WidgetFactory2) {
            addWithPriority((WidgetFactory2) factory, priority, widgetFactories);
        } else if (factory instanceof DescFactory) {
            addWithPriority((DescFactory) factory, priority, descFactories);
        } else if (factory instanceof ExtraFactory) {
            addWithPriority((ExtraFactory) factory, priority, extraFactories);
        }

        // The filter is recorded even when the factory was a duplicate or landed in no list, and a
        // new filter replaces an earlier one for the same factory.
        if (filter != null) {
            filters.put(factory, filter);
        }
    }

    public MainViewModel createMainViewModel(ComponentModel cm, NodeBundle nb) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MainViewModel) change.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/main/MainViewModel;",
                    new Object[]{this, cm, nb});
        }

        // Uses the same filter check and priority walk as the widget and data variants, differing
        // only in the list searched.
        return findViewModel(mainFactories, cm, nb);
    }

    public WidgetViewModel createWidgetViewModel(ComponentModel cm, NodeBundle nb) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (WidgetViewModel) change.ipc$dispatch("b.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/widget/WidgetViewModel;",
                    new Object[]{this, cm, nb});
        }

        return findViewModel(widgetFactories, cm, nb);
    }

    public BaseNaviBarViewModel createDataModel(ComponentModel cm, NodeBundle nb) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseNaviBarViewModel) change.ipc$dispatch("c.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Ltb/ccp;",
                    new Object[]{this, cm, nb});
        }

        return findViewModel(dataFactories, cm, nb);
    }

    public BaseDesc createDescViewModel(ComponentModel cm) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseDesc) change.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;)Lcom/taobao/android/detail/sdk/vmodel/desc/e;",
                    new Object[]{this, cm});
        }

        // Desc models bypass findViewModel: there is no filter-expression check and no per-factory
        // filter, and each factory receives a null NodeBundle.
        return findDescViewModel(descFactories, cm);
    }

    public DetailMainViewModel createExtraModel(ComponentModel cm, NodeBundle nb) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DetailMainViewModel) change.ipc$dispatch("d.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Ltb/ccz;",
                    new Object[]{this, cm, nb});
        }

        if (cm == null) {
            return null;
        }
        // Like the desc path, this loop ignores cm.filter and the filters map; the first non-null
        // model, counting down from the highest priority, wins.
        for (int i = extraFactories.size() -1; i >=0; i--) {
            Pair<Integer, ExtraFactory> factory = extraFactories.get(i);
            DetailMainViewModel model = factory.second.create(cm, nb);
            if (model != null) {
                return model;
            }
        }
        return null;
    }

    private <E extends ComponentFactory2<T>, T extends MainViewModel> T findViewModel(ArrayList<Pair<Integer,
            E>> container, ComponentModel cm, NodeBundle nb) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (T) change.ipc$dispatch("a.(Ljava/util/ArrayList;Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/main/MainViewModel;",
                    new Object[]{this, container, cm, nb});
        }

        if (cm == null) {
            return null;
        }
        // 组件配置的过滤条件命中时不生成
        if (!TextUtils.isEmpty(cm.filter)) {
            // nb.root is read here, so nb must be non-null whenever cm.filter is non-empty; with
            // an empty filter, nb is only passed on to isMatch and the factories.
            if (ComponentMatcher.match(SdkEnvironment.get(), cm.filter, nb.root)) {
                return null;
            }
        }

        // 从优先级最高的工厂开始匹配
        for (int i = (container.size() - 1); i >= 0; i--) {
            E factory = container.get(i).second;
            // A factory whose filter rejects the component is skipped without calling create, and
            // one that matches but returns null also lets the walk continue downward. For example,
            // with priorities [2, 5, 5, 8] the order is 8, then the later-registered 5, then the
            // earlier 5, then 2.
            if (isMatch(factory, cm, nb)) {
                T model = factory.create(cm, nb);
                if (model != null) {
                    return model;
                }
            }
        }
        return null;
    }

    private BaseDesc findDescViewModel(ArrayList<Pair<Integer, DescFactory>> container, ComponentModel cm) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseDesc) change.ipc$dispatch("a.(Ljava/util/ArrayList;Lcom/taobao/android/detail/sdk/model/template/ComponentModel;)Lcom/taobao/android/detail/sdk/vmodel/desc/e;",
                    new Object[]{this, container, cm});
        }

        if (cm == null) {
            return null;
        }

        for (int i = (container.size() - 1); i >= 0; i--) {
            DescFactory factory = container.get(i).second;
            // The NodeBundle is always null here, so desc factories have only the ComponentModel
            // to work from.
            BaseDesc model = factory.create(cm, null);
            if (model != null) {
                return model;
            }
        }
        return null;
    }

    private boolean isMatch(ComponentFactory2 factory, ComponentModel cm, NodeBundle nb) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.(Ltb/cbo;Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Z",
                    new Object[]{this, factory, cm, nb});
        }

        if (cm == null) {
            return false;
        }

        // An empty map and a missing entry both count as a match, so only a stored filter can
        // reject, and it judges by cm.key and nb alone.
        if (filters.isEmpty()) {
            return true;
        }

        ComponentFilter filter = filters.get(factory);
        if (filter == null) {
            return true;
        }
        return filter.accept(cm.key, nb);
    }

    /**
     * Always throws InstantReloadException with the method name and its hash code; no call is
     * dispatched.
     */
    public static Object ipc$super(ComponentFactoryManager manager, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/sdk/factory/manager/b"));
    }

    public static class Holder {

        public static transient volatile IpChange $ipChange;
        /**
         * Created once, when Holder is initialized; the first getInstance call triggers that,
         * including the one in the enclosing class's static block.
         */
        private static final ComponentFactoryManager instance = new ComponentFactoryManager();

        public static ComponentFactoryManager getInstance() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ComponentFactoryManager) change.ipc$dispatch("a.()Lcom/taobao/android/detail/sdk/factory/manager/b;", new Object[0]);
            }

            return instance;
        }

    }

}
