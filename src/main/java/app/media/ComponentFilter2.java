/*
 * Cleans a response's component list and records business codes on the manager as it goes.
 * processComponents walks the list once and gives each usable component to addComponent, which
 * builds a new list. It also gives each one to collectBizCode, which picks up a bizCode. The
 * data's list is then replaced with the result.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.purchase.core.nativeview.BundleLineComponent;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件数据的统一过滤。
 */
public class ComponentFilter2 {


    /**
     * 处理数据
     */
    public static void processComponents(OrderDataManager manager, ComponentData data) {

        List<IDMComponent> remoteComponents = data.getComponents();
        // A null list leaves the data untouched, while a list of only unusable components becomes
        // an empty list.
        if (remoteComponents == null) {
            return;
        }

        ArrayList<IDMComponent> result = new ArrayList<>();



        for (IDMComponent component : remoteComponents) {
            if (component == null || component.getFields() == null) {
                continue;
            }
            addComponent(component, result);
            // Runs even when addComponent dropped the component, for example one with empty
            // fields, so its bizCode is still collected.
            collectBizCode(manager, component);
        }
        data.setComponents(result);
    }

    /**
     * 将组件 放入 result 中
     */
    private static void addComponent(IDMComponent component, List<IDMComponent> result) {


        if (!component.getFields().isEmpty()) {
            if (component.getFields().size() == 1
                && component.getFields().containsKey("cornerType")) {
                //如果data串只包含cornerType则过滤掉
                return;
            }
            String cornerType = component.getFields().getString("cornerType");
            // For example, fields {cornerType: top, name: x} with status 1 give a
            // BundleLineComponent followed by the component. The same fields with status 0, or
            // with cornerType bottom, add only the component.
            if (("both".equals(cornerType) || "top".equals(cornerType)) && component.getStatus() != 0) {
                result.add(new BundleLineComponent());
                result.add(component);
            }else{
                result.add(component);
            }
        }

    }

    private static void collectBizCode(OrderDataManager manager, IDMComponent component) {
        // bizCode 取自 "itemInfo" 组件的 hidden.extensionMap
        if ("itemInfo".equals(component.getTag())) {
            JSONObject hidden = component.getHidden();
            if (hidden == null) {
                return;
            }
            JSONObject extensionMap = hidden.getJSONObject("extensionMap");
            if (extensionMap == null) {
                return;
            }
            // 取出 bizCode
            String bizCode = extensionMap.getString("bizCode");
            // A missing bizCode is ignored, and addBizCode also skips empty and repeated codes.
            if (bizCode == null) {
                return;
            }
            if(manager != null) {
                manager.addBizCode(bizCode);
            }
        }
    }
}
