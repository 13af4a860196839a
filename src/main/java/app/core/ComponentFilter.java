/*
 * Rewrites a component list for rendering and gathers biz codes on the way. filterComponents walks
 * the list once. For each component with non-null fields, it first lets addComponentIfVisible copy
 * the component into a fresh list, sometimes behind a new BundleLineComponent. It then lets
 * collectBizCode pass any bizCode to the TradeDataManager. The fresh list replaces the original in
 * the ComponentData, so components left out of it disappear from the data. When $ipChange is set,
 * each method hands its arguments to ipc$dispatch and skips its own body.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.purchase.core.nativeview.BundleLineComponent;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件的过滤、收集
 * <p>
 * filterComponents：根据模板标记进行过滤处理
 * collectBizCode：收集组件模板中配置的BizCode
 */
public class ComponentFilter {
    public static transient volatile IpChange $ipChange;

    /**
     * 将组件结构树处理成为适合框架渲染的树形结构
     */
    public static void filterComponents(TradeDataManager manager, ComponentData data) {
        IpChange $ipChange = ComponentFilter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ltb/bup;Ltb/bzu;)V", new Object[]{manager, data});
            return;
        }
        // A null list leaves data untouched. Null components, or components with null fields, are
        // neither kept nor scanned for a biz code.
        List<IDMComponent> components = data.getComponents();
        if (components != null) {
            ArrayList<IDMComponent> filterComponents = new ArrayList<>();
            for (IDMComponent component : components) {
                if (!(component == null || component.getFields() == null)) {
                    ComponentFilter.addComponentIfVisible(component, filterComponents);
                    // Biz codes are collected even from components that addComponentIfVisible
                    // leaves out of the output.
                    ComponentFilter.collectBizCode(manager, component);
                }
            }
            data.setComponents(filterComponents);
        }
    }

    private static void addComponentIfVisible(IDMComponent component, List<IDMComponent> filterComponents) {
        IpChange $ipChange = ComponentFilter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/ultron/common/model/IDMComponent;Ljava/util/List;)V", new Object[]{component, filterComponents});
            return;
        }
        List<IDMComponent> fullBundle = null;
        String currentType = null;
        // A component whose fields are empty, or whose only key is cornerType, is not added to the
        // output at all.
        if (!component.getFields().isEmpty()) {
            if (component.getFields().size() != 1 || !component.getFields().containsKey("cornerType")) {
                currentType = component.getFields().getString("cornerType");
                // A top or both corner with a non-zero status gets the extra line. For example,
                // cornerType "top" with status 1 appends [line, component], while status 0, a null
                // cornerType or "bottom" appends just the component.
                if ((!"both".equals(currentType) && !"top".equals(currentType)) || component.getStatus() == 0) {
                    filterComponents.add(component);
                } else {
                    // a top/both corner gets a bundle line in front of it
                    fullBundle = new ArrayList();
                    BundleLineComponent line = new BundleLineComponent();
                    fullBundle.add(line);
                    fullBundle.add(component);
                    filterComponents.addAll(fullBundle);
                }
            }
        }
    }

    private static void collectBizCode(TradeDataManager manager, IDMComponent component) {
        IpChange $ipChange = ComponentFilter.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ltb/bup;Lcom/taobao/android/ultron/common/model/IDMComponent;)V", new Object[]{manager, component});
        } else if ("itemInfo".equals(component.getTag())) {
            JSONObject hidden = component.getHidden();
            if (hidden != null) {
                JSONObject extensionMap = hidden.getJSONObject("extensionMap");
                if (extensionMap != null) {
                    String bizCode = extensionMap.getString("bizCode");
                    if (bizCode != null && manager != null) {
                        manager.addBizCode(bizCode);
                    }
                }
            }
        }
    }
}
