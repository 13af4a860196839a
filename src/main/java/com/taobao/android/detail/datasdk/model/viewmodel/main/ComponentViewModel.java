/*
 * Builds the view model for one detail-page component, from either a template ComponentModel or an
 * IDMComponent. The constructors that take a DataContext copy the theme type and gradient flag
 * from the item and feature nodes. They then run three steps in order: build child view models
 * through the scoped factory manager, resolve mapped values or fields against the context's
 * resolve context, and process the style. Resolution writes the resolved values back into the
 * model's own maps. A dirty flag lets callers mark the view model as stale and clear it again.
 */
package com.taobao.android.detail.datasdk.model.viewmodel.main;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.node.FeatureNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.ItemNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.ScopedStateRegistry;
import app.media.ComponentFactoryManager;
import app.media.ComponentUtils;
import app.media.DispatchBase;
import app.media.JsonValueResolver;
import app.media.DetailNodes;
import app.media.JsonFieldResolver;

public abstract class ComponentViewModel extends DispatchBase {
    public String themeType              = null;
    private boolean dirty;

    public ComponentModel componentModel;

    public List<Event>    events = new ArrayList<>();
    public JSONObject style;

    public List<ComponentViewModel> childViewModels;

    public DataContext dataContext;

    public String locatorId;

    public String stayType;

    public IDMComponent component;

    /**
     * Sets only the model, locatorId and an empty child list. dataContext stays null and no
     * children are built or resolved here.
     */
    public ComponentViewModel(ComponentModel model) {
        this.componentModel = model;
        childViewModels = new ArrayList<>();
        if (model != null) {
            locatorId = model.locatorId;
        }
    }

    /**
     * locatorId and stayType are read from the fields JSON only when the component and its fields
     * are non-null. Otherwise both stay null.
     */
    public ComponentViewModel(IDMComponent component) {
        this.component = component;
        childViewModels = new ArrayList<>();
        if (component != null && component.getFields() != null) {
            locatorId = component.getFields().getString("locatorId");
            stayType = component.getFields().getString("stayType");
        }
    }

    public boolean   needOpenGradient = false;
    /**
     * Calls this(model) first so childViewModels exists before buildChildren adds to it. A null
     * model or context returns early, leaving dataContext unset. Children are built before mapping
     * and style are resolved.
     */
    public ComponentViewModel(ComponentModel model, @NonNull DataContext dataContext) {

        this(model);

        if (model == null || dataContext == null) {
            return;
        }
        this.dataContext = dataContext;

        ItemNode   itemNode    = DetailNodes.getItem(dataContext);
        FeatureNode featureNode = DetailNodes.getFeature(dataContext);

        themeType = itemNode.themeType;
        needOpenGradient = featureNode.needOpenGradient;

        //构建子节点
        buildChildren();

        //数值映射
        resolveMapping();

        //样式处理
        resolveStyle();
    }

    /**
     * Replaces the style string with the string form of its resolved result. A null or empty style
     * is left alone, and the method reads dataContext.
     */
    public void resolveStyle() {
        if (componentModel != null && !TextUtils.isEmpty(componentModel.style)) {
            componentModel.style = JsonFieldResolver.resolveField(dataContext.getResolveContext(),
                            componentModel.style).toString();
        }
    }

    /**
     * The constructors never call this. Each action's params map has every value replaced in place
     * by its resolved form, and actions with null params are skipped.
     */
    public void resolveActionParams() {
        if (componentModel != null && componentModel.actionModelList != null && !componentModel.actionModelList.isEmpty()) {
            for (ActionModel actionModel : componentModel.actionModelList) {
                if (actionModel.params != null) {
                    for (Map.Entry<String, Object> entry : actionModel.params.entrySet()) {
                        Object value = entry.getValue();
                        entry.setValue(JsonValueResolver.resolveValues(dataContext.getResolveContext(), value));
                    }
                }
            }
        }
    }

    /**
     * Replaces each mapping value with its resolved form through Map.Entry.setValue, so the
     * model's own map is changed rather than copied.
     */
    public void resolveMapping() {
        if (componentModel != null && componentModel.mapping != null && !componentModel.mapping.isEmpty()) {
            for (Map.Entry<String, Object> entry : componentModel.mapping.entrySet()) {
                Object value = entry.getValue();
                entry.setValue(JsonValueResolver.resolveValues(dataContext.getResolveContext(), value));
            }
        }
    }


    /**
     * Looks up the factory manager again for each child, using the context's scope key. A null
     * manager returns from the whole method, so later children are dropped while earlier ones
     * stay. An exception is printed and only that child is skipped. Null results are not added, so
     * childViewModels can be shorter than children.
     */
    public void buildChildren() {
        if (componentModel != null && componentModel.children != null) {
            for (ComponentModel childModel : componentModel.children) {
                ComponentViewModel childViewModel = null;

                try {
                    com.taobao.android.detail.datasdk.factory.manager.ComponentFactoryManager factoryManager = ScopedStateRegistry.getOrCreate(dataContext.getScopeKey()).getState().getFactoryManager();

                    if (factoryManager == null) {
                        return;
                    }

                    childViewModel = factoryManager.buildViewModel(childModel,
                            dataContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (childViewModel != null) {
                    childViewModels.add(childViewModel);
                }
            }
        }
    }

    @Override
    public void onNamedEvent(String name, Object data) {

    }

    /**
     * Prefers the template key, then the component's key, and returns an empty string when both
     * sources are null.
     */
    public String getKey() {
        if (componentModel != null) {
            return componentModel.key;
        }

        if (component != null) {
            return ComponentUtils.getKey(component);
        }

        return "";
    }

    /**
     * Joins key and rule id with "$". For example, key "price" with rule id "r1" gives "price$r1".
     */
    public String getUniqueKey() {
        if (componentModel != null) {
            return componentModel.key + "$" + componentModel.ruleId;
        }

        if (component != null) {
            return ComponentUtils.getKey(component) + "$" + ComponentUtils.getRuleId(component);
        }
        return "";
    }


    public boolean isEnabled() {
        return true;
    }

    /**
     * 获取当前组件是否失效.
     *
     * @return 失效返回true, 否则返回false.
     */
    public boolean isDirty() {
        return dirty;
    }

    public void markDirty() {
        dirty = true;
    }

    public void clearDirty() {
        dirty = false;
    }

    /**
     * Follows the template constructor, but builds children from the component, resolves its
     * fields and then parses the style. It returns early on a null component or context.
     */
    public ComponentViewModel(IDMComponent component, @NonNull DataContext dataContext) {

        this(component);

        if (component == null || dataContext == null) {
            return;
        }

        this.dataContext = dataContext;

        ItemNode itemNode = DetailNodes.getItem(dataContext);
        FeatureNode featureNode = DetailNodes.getFeature(dataContext);

        themeType = itemNode.themeType;
        needOpenGradient = featureNode.needOpenGradient;

        //构建子节点
        buildChildrenFromComponent();

        //数值映射
        resolveFields();

        //样式处理
        parseStyle();
    }

    /**
     * Works like buildChildren, but uses getComponentFactoryManager and buildMain. A null manager
     * likewise ends the loop, and a failing child is skipped.
     */
    public void buildChildrenFromComponent() {
        if (component != null && component.getChildren() != null) {
            for (IDMComponent childModel : component.getChildren()) {
                ComponentViewModel childViewModel = null;

                try {
                    ComponentFactoryManager factoryManager = ScopedStateRegistry.getOrCreate(dataContext.getScopeKey()).getState().getComponentFactoryManager();

                    if (factoryManager == null) {
                        return;
                    }

                    childViewModel = factoryManager.buildMain(childModel,
                            dataContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (childViewModel != null) {
                    childViewModels.add(childViewModel);
                }
            }
        }
    }

    /**
     * Rewrites every field value in place. Because parseStyle runs afterwards, it reads the
     * resolved "style" entry.
     */
    public void resolveFields() {
        if (component != null && component.getFields() != null && ! component.getFields().isEmpty()) {
            for (Map.Entry<String, Object> entry : component.getFields().entrySet()) {
                Object value = entry.getValue();
                entry.setValue(JsonValueResolver.resolveValues(dataContext.getResolveContext(), value));
            }
        }
    }

    /**
     * Normalizes the "style" JSON object from the fields into the style field. Any Throwable is
     * swallowed, leaving style as it was.
     */
    public void parseStyle() {
        try {
            // style解析
            if (component != null && component.getFields() != null) {
                JSONObject styleJson = component.getFields().getJSONObject("style");
                if (styleJson != null) {
                    style = ComponentUtils.normalizeStyle(styleJson);
                }
            }
        } catch (Throwable e) {
            ;
        }
    }

}
