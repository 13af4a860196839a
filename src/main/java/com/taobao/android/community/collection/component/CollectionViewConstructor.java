/*
 * Lets templates create and configure `CollectionComponent` views. `initializeView` creates the
 * view, and `setAttributes` applies style, a state id and an initial selected flag from the
 * template attribute map. Style parsing starts from the component's default config and overrides
 * only the attributes present, with empty icon URLs ignored. A "cStateId" attribute switches the
 * component into StateHub mode.
 */
package com.taobao.android.community.collection.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.collection.component.state.OnStateChangeListener;
import com.taobao.android.community.collection.component.state.CollectionStyleConfig;
import com.taobao.android.community.collection.service.CollectionData;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

import java.util.ArrayList;
import java.util.Map;

import app.media.DimenUtil;
import app.media.EvalContext;
import app.media.Services2;

/**
 * 动态模板构造者
 */

public class CollectionViewConstructor extends DinamicViewConstructor {

    /**
     * A non-null handler here takes over each method through `ipc$dispatch`.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Always returns a new `CollectionComponent`, whatever the identifier string passed in.
     */
    @Override
    public View initializeView(String s, Context context, AttributeSet attributeSet) {


        IpChange ipChange = CollectionViewConstructor.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            Object[] args = new Object[]{this, s, context, attributeSet};
            return (View) ipChange.ipc$dispatch("initializeView.(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;", args);
        } else {

            return new CollectionComponent(context, attributeSet);
        }

    }

    @Override
    public void setAttributes(View view, Map<String, Object> map, ArrayList<String> list, EvalContext evalContext) {


        IpChange ipChange = CollectionViewConstructor.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            Object[] args = new Object[]{this, view, map, list, evalContext};
            ipChange.ipc$dispatch("setAttributes.(Landroid/view/View;Ljava/util/Map;Ljava/util/ArrayList;Ltb/cfq;)V", args);
        } else {

            // Views of any other type are left untouched.
            CollectionComponent component = view instanceof CollectionComponent ? (CollectionComponent) view : null;
            if (component == null) return;

            // The style is applied before `initUI`, which runs later in this method, so the
            // initial icon reflects the template's style.
            component.setStyleConfig(getStyleConfig(component, view, map));
            component.setOnStateChangeListener(new OnStateChangeListener<ApiResponse2<CollectionData>>() {
            });

            //解析参数数据
            if (map.containsKey(VIEW_LAYOUT_ATTRIBUTE_COLLECTION_STATEID)) {
                component.setStateId((String) map.get(VIEW_LAYOUT_ATTRIBUTE_COLLECTION_STATEID));
                component.setStateHub(true);
            }
            if (map.containsKey(LAYOUT_ATTRIBUTE_COLLECTION_ISSELECTED)) {
                // `Boolean.parseBoolean` is true only for "true", ignoring case. Any other value,
                // including an empty string, initializes as not selected.
                component.initUI(Boolean.parseBoolean((String) map.get(LAYOUT_ATTRIBUTE_COLLECTION_ISSELECTED)));
            }

            Services2.getLogger();
            map.toString();
        }
    }

    /**
     * Overrides default width, height and icon URLs only for the attributes present in the map.
     */
    private CollectionStyleConfig getStyleConfig(CollectionComponent component, View view, Map<String, Object> map) {


        IpChange ipChange = CollectionViewConstructor.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            Object[] args = new Object[]{this, component, view, map};
            return (CollectionStyleConfig) ipChange.ipc$dispatch("getStyleConfig.(Lcom/taobao/android/community/collection/component/CollectionComponent;Landroid/view/View;Ljava/util/Map;)Lcom/taobao/android/community/collection/component/state/d;", args);
        } else {

            CollectionStyleConfig config = component.getDefStyleConfig();//从默认值开始解析
            if (map.containsKey(LAYOUT_ATTRIBUTE_COLLECTION_ICONWIDTH)) { //图标宽
                // Dimension values go through `DimenUtil.toPixels` with the view's context, and 0
                // is passed as the third argument.
                config.iconWidth = DimenUtil.toPixels(view.getContext(), map.get(LAYOUT_ATTRIBUTE_COLLECTION_ICONWIDTH), 0);
            }
            if (map.containsKey(LAYOUT_ATTRIBUTE_COLLECTION_ICONHEIGHT)) { //图标高
                config.iconHeight = DimenUtil.toPixels(view.getContext(), map.get(LAYOUT_ATTRIBUTE_COLLECTION_ICONHEIGHT), 0);
            }

            if (map.containsKey(LAYOUT_ATTRIBUTE_COLLECTION_NORMALICONURL)) { //未收藏图标
                String url = (String) map.get(LAYOUT_ATTRIBUTE_COLLECTION_NORMALICONURL);
                // An empty or null URL keeps the default, which sets icon resources and no URL.
                if (!TextUtils.isEmpty(url)) {
                    config.normalIconUrl = url;
                }
            }

            if (map.containsKey(LAYOUT_ATTRIBUTE_COLLECTION_SELECTEDICONURL)) { //已收藏图标
                String url = (String) map.get(LAYOUT_ATTRIBUTE_COLLECTION_SELECTEDICONURL);
                if (!TextUtils.isEmpty(url)) {
                    config.selectedIconUrl = url;
                }
            }

            return config;
        }
    }

    /**
     * The identifier under which `CommunityCollectionIniter` registers this constructor, so
     * templates name the view by this string.
     */
    public static final String VIEW_IDENTIFIER_COLLECTION_IDENTIFIER = "CLGCollection";

    /**
     * The attribute names below are the keys that templates must use in the attribute map.
     */
    private static final String VIEW_LAYOUT_ATTRIBUTE_COLLECTION_STATEID = "cStateId";

    private static final String LAYOUT_ATTRIBUTE_COLLECTION_ISSELECTED = "cIsSelected";

    private static final String LAYOUT_ATTRIBUTE_COLLECTION_NORMALICONURL = "cNormalIconUrl";

    private static final String LAYOUT_ATTRIBUTE_COLLECTION_SELECTEDICONURL = "cSelectedIconUrl";

    private static final String LAYOUT_ATTRIBUTE_COLLECTION_ICONWIDTH = "cIconWidth";

    private static final String LAYOUT_ATTRIBUTE_COLLECTION_ICONHEIGHT = "cIconHeight";

}
