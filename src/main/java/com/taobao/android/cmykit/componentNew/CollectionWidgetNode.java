/*
 * Renders a collection toggle as a DinamicX widget node backed by a CollectionComponent view.
 * Template values arrive through onSetStringAttribute and onSetIntAttribute, and onClone copies
 * them. On render, the node applies a style config built from those values, sets stateId and the
 * state-hub flag, and initialises the UI with the selected state. When the runtime data carries
 * contentTypeName and postId, stateId is replaced by a key joined from the interaction type value
 * and the post id.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.community.collection.component.CollectionComponent;
import com.taobao.android.community.collection.component.state.OnStateChangeListener;
import com.taobao.android.community.collection.component.state.CollectionStyleConfig;
import com.taobao.android.community.collection.service.CollectionData;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.BizKeyUtils;

import app.media.DimenUtil;

public class CollectionWidgetNode extends DXWidgetNode {
    public static final long DXWIDGET_TPCLGCollection = -6784233687200322155L;
    public static final long DXTPCLGCOLLECTIONWIDGETNODE_CEDITSELECTED = 7455894420400253727L;
    public static final long DXTPCLGCOLLECTIONWIDGETNODE_CEDITSELECTEDNUM = -8211820728263513518L;
    public static final long DXTPCLGCOLLECTIONWIDGETNODE_CICONHEIGHT = -4117067283732328880L;
    public static final long DXTPCLGCOLLECTIONWIDGETNODE_CICONWIDTH = -6931836371793589514L;
    public static final long DXTPCLGCOLLECTIONWIDGETNODE_CISSELECTED = 5295000292382270803L;
    public static final long DXTPCLGCOLLECTIONWIDGETNODE_CSELECTEDICONURL = -5766375279735242152L;
    public static final long DXTPCLGCOLLECTIONWIDGETNODE_CSTATEID = 1724197062374275609L;
    public static final long DXTPCLGCOLLECTIONWIDGETNODE_CNORMALICONURL = 550869489879009686L;
    /**
     * The encoding is inverted: 0 means selected and 1 means not selected.
     */
    public static final int DXTPCLGCOLLECTION_CISSELECTED_TRUE = 0;
    public static final int DXTPCLGCOLLECTION_CISSELECTED_FALSE = 1;
    public static final long DXTPCLGCOLLECTION_FORCENETIMAGE = 2094183959909394982L;
    private String editSelectedText;
    private String editSelectedNumText;
    private int iconHeight;
    private int iconWidth;
    private boolean selected;
    private String selectedIconUrl;
    /**
     * Default drawables for the two states; no attribute sets them, and buildStyleConfig always
     * copies them into the style.
     */
    private int selectedIconRes = R.drawable.collection_selected;
    private int unselectedIconRes = R.drawable.collection_unselect;
    private String stateId;
    private String normalIconUrl;
    private int forceNetImage;

    @Override
    public DXWidgetNode build(Object tag) {
        return new CollectionWidgetNode();
    }
    @Override
    public void onClone(DXWidgetNode widgetNode, boolean isClone) {
        if (widgetNode == null || !(widgetNode instanceof CollectionWidgetNode)) {
            return;
        }
        super.onClone(widgetNode, isClone);
        CollectionWidgetNode  source = (CollectionWidgetNode) widgetNode;
        this.editSelectedText = source.editSelectedText;
        this.editSelectedNumText = source.editSelectedNumText;
        this.iconHeight = source.iconHeight;
        this.iconWidth = source.iconWidth;
        this.selected = source.selected;
        this.selectedIconUrl = source.selectedIconUrl;
        this.stateId = source.stateId;
        this.normalIconUrl = source.normalIconUrl;
        this.forceNetImage = source.forceNetImage;
    }
    @Override
    public View onCreateView(Context context) {

        CollectionComponent v = new CollectionComponent(context);

        return v;
    }

    @Override
    public void onRenderView(Context context, View view) {

        super.onRenderView(context, view);
        CollectionComponent componentImpl = null;
        if(view instanceof CollectionComponent)
            componentImpl = (CollectionComponent) view;
        if(componentImpl == null){
            return;
        }

        componentImpl.setClickable(false);
        componentImpl.setStyleConfig(buildStyleConfig(componentImpl,view));

        componentImpl.setOnStateChangeListener(new OnStateChangeListener<ApiResponse2<CollectionData>>() {

        });

        // initUI runs last, after the style config, listener, state id and state-hub flag are in
        // place, with the selected state taken from the template.
        componentImpl.setStateId(stateId);
        componentImpl.setStateHub(true);
        componentImpl.initUI(selected);


    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }
    @Override
    public void onSetStringAttribute(long key, String value) {
        if (key == DXTPCLGCOLLECTIONWIDGETNODE_CEDITSELECTED) {
            editSelectedText = value;
        } else if (key == DXTPCLGCOLLECTIONWIDGETNODE_CEDITSELECTEDNUM) {
            editSelectedNumText = value;
        } else if (key == DXTPCLGCOLLECTIONWIDGETNODE_CSELECTEDICONURL) {
            selectedIconUrl = value;
        }  else if (key == DXTPCLGCOLLECTIONWIDGETNODE_CSTATEID) {
            // The raw template value is stored first, so it stays when the runtime context, its
            // data, or either data key is absent.
            stateId = value;
            // when the data names a content type and post, the state id is derived from them
            if(null != getDXRuntimeContext() && null != getDXRuntimeContext().d()) {
                if (getDXRuntimeContext().d().containsKey("contentTypeName") && getDXRuntimeContext().d().containsKey("postId")) {
                    // Replaces the template's stateId. For example, the type value looked up for
                    // contentTypeName (BizKeyUtils.contentType when none is found) is combined
                    // with postId. If no runtime context is present when the attribute is set, the
                    // raw value stays.
                    stateId = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue(getDXRuntimeContext().d().getString("contentTypeName"), InteractType.COLLECTION, BizKeyUtils.contentType), getDXRuntimeContext().d().getString("postId"));
                }
            }

        } else if (key == DXTPCLGCOLLECTIONWIDGETNODE_CNORMALICONURL) {
            normalIconUrl = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }
    @Override
    public void onSetIntAttribute(long key, int value) {
        if (key == DXTPCLGCOLLECTIONWIDGETNODE_CICONHEIGHT) {
            iconHeight = value;
        } else if (key == DXTPCLGCOLLECTIONWIDGETNODE_CICONWIDTH) {
            iconWidth = value;
        } else if (key == DXTPCLGCOLLECTIONWIDGETNODE_CISSELECTED) {
            // Only the TRUE value (0) marks the item selected; any other value leaves it unselected.
            selected = value == DXTPCLGCOLLECTION_CISSELECTED_TRUE;
        } else if (key == DXTPCLGCOLLECTION_FORCENETIMAGE) {
            // Stored and copied on clone; no other shown code reads it.
            forceNetImage = value;
        }  else {
            super.onSetIntAttribute(key, value);
        }
    }
    /**
     * Starts from the component's default config and changes only some of its fields. Icon size
     * always goes through DimenUtil.toPixel. The two icon URLs override the defaults only when
     * non-empty: for example, a null normalIconUrl leaves the default config's normal icon URL in
     * place. The drawable resources are always written.
     */
    private CollectionStyleConfig buildStyleConfig(CollectionComponent componentImpl,
                                                 View view){
        CollectionStyleConfig styleConfig = componentImpl.getDefStyleConfig();

        styleConfig.iconWidth = DimenUtil.toPixel(view.getContext(), iconWidth, 0);
        styleConfig.iconHeight = DimenUtil.toPixel(view.getContext(), iconHeight, 0);
        String normalIcon = normalIconUrl;
        if(!TextUtils.isEmpty(normalIcon)){
            styleConfig.normalIconUrl = normalIcon;
        }
        String selectIcon = selectedIconUrl;
        if(!TextUtils.isEmpty(selectIcon)){
            styleConfig.selectedIconUrl = selectIcon;
        }
        styleConfig.selectedIconRes = selectedIconRes;
        styleConfig.unselectedIconRes = unselectedIconRes;
        return styleConfig;
    }
    /**
     * Builder that the engine can use to create fresh nodes of this widget.
     */
    public static class CollectionNodeBuilder implements com.taobao.android.dinamicx.widget.t{
        @Override
        public DXWidgetNode build(Object tag) {
            return new CollectionWidgetNode();
        }
    }
}
