/*
 * Keeps registered component converters in five lists by converter type and turns a component into
 * a model by asking one list's converters in turn. register puts each converter into the list of
 * the first type it matches. The build methods and findEventHandler then walk a list from its last
 * entry to its first and return the first non-null result. The build methods first skip any
 * component whose non-empty filter field FilterUtils matches against the context data. Every
 * public method and the resolver hand all work to $ipChange instead whenever that static
 * dispatcher is set.
 */
package app.core;

import android.text.TextUtils;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.factory.manager.AbsFactoryManager;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.media.FilterUtils;

import java.util.ArrayList;

public abstract class ComponentFactoryManager2 extends AbsFactoryManager<IdmComponentConverter> {

    public transient volatile static IpChange $ipChange;

    /**
     * Each list pairs a priority with a converter, and addWithPriority does the insertion. Lookup
     * later starts from the end of the list.
     */
    public ArrayList<Pair<Integer, app.core.MainNodeConverter>> dataFactories = new ArrayList<Pair<Integer, app.core.MainNodeConverter>>();
    public ArrayList<Pair<Integer, app.core.RecommendNodeConverter>> viewFactories = new ArrayList<Pair<Integer, app.core.RecommendNodeConverter>>();
    public ArrayList<Pair<Integer, app.core.NodeComponentConverter>> mainFactories = new ArrayList<Pair<Integer, app.core.NodeComponentConverter>>();
    public ArrayList<Pair<Integer, app.core.SkuNodeConverter>> extraFactories = new ArrayList<Pair<Integer, app.core.SkuNodeConverter>>();
    public ArrayList<Pair<Integer, app.core.ItemNodeConverter>> eventFactories = new ArrayList<Pair<Integer, app.core.ItemNodeConverter>>();

    @Override
    public void register(IdmComponentConverter factory, int priority) {
        if (null == $ipChange || !($ipChange instanceof IpChange)) {

            // The instanceof checks run in this order, so a converter of more than one of these
            // types lands only in the first matching list, and one of none of them is dropped
            // without notice.
            if (factory instanceof app.core.MainNodeConverter) {
                addWithPriority((app.core.MainNodeConverter)factory, priority, dataFactories);
            } else if (factory instanceof app.core.NodeComponentConverter) {
                addWithPriority((app.core.NodeComponentConverter)factory, priority, mainFactories);
            } else if (factory instanceof app.core.RecommendNodeConverter) {
                addWithPriority((app.core.RecommendNodeConverter)factory, priority, viewFactories);
            } else if (factory instanceof app.core.SkuNodeConverter) {
                addWithPriority((app.core.SkuNodeConverter)factory, priority, extraFactories);
            } else if (factory instanceof app.core.ItemNodeConverter) {
                addWithPriority((app.core.ItemNodeConverter)factory, priority, eventFactories);
            }

        } else {
            $ipChange.ipc$dispatch("a.(Ltb/bez;I)V", new Object[]{this, factory, new Integer(priority)});
        }
    }

    /**
     * 构建一个dataModel，如果构建不成功，则返回null
     */
    public ComponentViewModel buildDataModel(IDMComponent data, DataContext vmRoot) {
        // Draws on dataFactories and returns null for a null component, for a filtered one, or
        // when no converter there produces a model.
        return (null == $ipChange || !($ipChange instanceof IpChange)) ? this.resolveFromList(dataFactories, data, vmRoot) : (ComponentViewModel)$ipChange.ipc$dispatch("a.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;", new Object[]{this, data, vmRoot});
    }

    public BaseComponent2 buildViewModel(IDMComponent data, DataContext vmRoot) {
        return (null == $ipChange || !($ipChange instanceof IpChange)) ? this.resolveFromList(viewFactories, data, vmRoot) : (BaseComponent2)$ipChange.ipc$dispatch("b.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Ltb/bfm;", new Object[]{this, data, vmRoot});
    }

    public ComponentViewModel buildMainModel(IDMComponent data, DataContext vmRoot) {
        return (null == $ipChange || !($ipChange instanceof IpChange)) ? this.resolveFromList(mainFactories, data, vmRoot) : (ComponentViewModel)$ipChange.ipc$dispatch("c.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;", new Object[]{this, data, vmRoot});
    }

    /**
     * 根据dmComp数据，寻找对应的事件处理对象
     * 如果没有找到，则返回null
     */
    public ComponentPresenter findEventHandler(IDMComponent data, DataContext vmRoot) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            return (ComponentPresenter)$ipChange.ipc$dispatch("d.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Ltb/bfi;", new Object[]{this, data, vmRoot});
        } else if (null == data) {
            return null;
        } else {
            // 倒序，进行循环
            ComponentPresenter result = null;
            // Walks from the last entry to the first, so with entries at indices 0, 1 and 2 the
            // one at 2 is asked first, and index 0 is asked only if both others return null.
            for (int i = eventFactories.size() - 1; i >= 0; i--) {
                Pair<Integer, app.core.ItemNodeConverter> entry = eventFactories.get(i);
                result = entry.second.convert(data, vmRoot);

                // 找到符合条件的为止
                if (null != result) {
                    return result;
                }
            }
            return null;
        }
    }

    /**
     * 将数据转成Model List中的并返回
     */
    private <E extends IdmComponentConverter<T>, T extends ComponentViewModel> T resolveFromList(ArrayList<Pair<Integer, E>> dataList, IDMComponent data, DataContext vmRoot) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            return (T)$ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;", new Object[]{this, dataList, data, vmRoot});
        } else if (null == data) {
            return null;
        } else {
            // 添加filter，可根据filter中包含的条件，过滤该数据不处理
            if (null != data.getFields()) {
                String filter = data.getFields().getString("filter");
                // The filter applies only when the fields hold a non-empty filter string.
                // vmRoot.getData() is called here, so vmRoot must not be null when such a filter
                // is present.
                if (!TextUtils.isEmpty(filter)) {
                    if (FilterUtils.isFiltered(DisplayUtils4.getContext(), filter, vmRoot.getData())) {
                        return null;
                    }
                }
            }

            // 倒序，进行循环
            T result = null;
            for (int i = dataList.size() - 1; i >= 0; i--) {
                Pair<Integer, E> entry = dataList.get(i);
                // convert returning null means this converter does not handle the component, and
                // the search moves to the previous entry.
                result = entry.second.convert(data, vmRoot);

                // 找到符合条件的为止
                if (null != result) {
                    return result;
                }
            }
            // Reached when the list is empty or every converter returned null.
            return null;
        }
    }
}
