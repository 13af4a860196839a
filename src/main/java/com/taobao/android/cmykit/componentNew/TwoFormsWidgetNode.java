/*
 * DinamicX widget node that shows a two-state icon for a selected or unselected flag. Attributes
 * arrive by numeric id through onSetStringAttribute and onSetIntAttribute, onClone copies them
 * into a new node, onCreateView builds a TwoStatusAnimationImageView, and onRenderView shows the
 * drawable matching selected. The two drawables are static, loaded on the first render and shared
 * by every instance, so the creating context only matters once.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.taobao.android.community.common.animation.AnimationType;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.homeai.R;
import com.taobao.tao.log.TLog;

public class TwoFormsWidgetNode extends DXWidgetNode {

    /**
     * Attribute ids matched in the setter overrides; ids not listed here go to the base class.
     */
    public static final long DXTPTWOFORMSWIDGETNODE_CNORMALIMAGEURL = -4040712647898872591L;
    public static final long DXTPTWOFORMSWIDGETNODE_CPOSTID = 4726119679752223293L;
    public static final long DXTPTWOFORMSWIDGETNODE_CSELECTEDIMAGEURL = -6956988509834657357L;
    public static final long DXTPTWOFORMSWIDGETNODE_CSELETED = 1724130310336233521L;
    public static final long DXWIDGET_TPTwoForms = 3986336991079075567L;
    public static final int DXTPTWOFORMS_CSELETED_FALSE = 1;
    public static final int DXTPTWOFORMS_CSELETED_TRUE = 0;

    /**
     * Lazily loaded on the first render and then reused by every node.
     */
    private static Drawable selectedDrawable;
    private static Drawable unselectedDrawable;

    /**
     * Factory that returns a fresh node for each build call and ignores its argument.
     */
    public static class TwoFormsBuilder implements t {
        @Override
        public DXWidgetNode build(Object object) {
            return new TwoFormsWidgetNode();
        }
    }
    /**
     * 正常状态下的Icon
     */
    private String normalImageUrl;

    /**
     * postId
     */
    private String postId;

    /**
     * 选中状态下的Icon
     */
    private String selectedImageUrl;

    /**
     * 是否选中
     */
    private boolean selected;

    @Override
    public DXWidgetNode build(Object tag) {
        // Ignores the tag and returns a node with no attributes set.
        return new TwoFormsWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode oldDXWidgetNode, boolean isCloneEvent) {
        // A null or foreign source returns before super.onClone, so nothing is copied, not even
        // base-class state.
        if (oldDXWidgetNode == null || !(oldDXWidgetNode instanceof TwoFormsWidgetNode)) {
            return;
        }
        super.onClone(oldDXWidgetNode, isCloneEvent);
        TwoFormsWidgetNode oldTwoFormsWidgetNode = (TwoFormsWidgetNode)oldDXWidgetNode;
        // All four attributes are copied so the clone renders the same state as the original.
        this.normalImageUrl = oldTwoFormsWidgetNode.normalImageUrl;
        this.postId = oldTwoFormsWidgetNode.postId;
        this.selectedImageUrl = oldTwoFormsWidgetNode.selectedImageUrl;
        this.selected = oldTwoFormsWidgetNode.selected;
    }

    @Override
    public View onCreateView(Context context) {
        TwoStatusAnimationImageView imageView = new TwoStatusAnimationImageView(context);
        imageView.setAnimationType(AnimationType.Native_Animation);
        imageView.setTag("TwoForms");
        return imageView;
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        // Loaded only while null; later renders, including those with another context, reuse the
        // first drawables.
        if (selectedDrawable == null) {
            selectedDrawable = context.getResources().getDrawable(R.drawable.twoforms_like_selected);
        }
        if (unselectedDrawable == null) {
            unselectedDrawable = context.getResources().getDrawable(R.drawable.twoforms_like_unselect);
        }
        TwoStatusAnimationImageView two = (TwoStatusAnimationImageView) view;
        try {
            // Both states are handed to the view before the current one is chosen; an exception is
            // logged under "TwoFormsConstructor" and not rethrown, leaving the image as it was.
            two.setIconsDrawable(selectedDrawable, unselectedDrawable);
            if (!selected) {
                two.setImageDrawable(unselectedDrawable);
            } else {
                two.setImageDrawable(selectedDrawable);
            }
        } catch (Exception e) {
            TLog.loge("TwoFormsConstructor", "", e);
        }
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        // Adds no behaviour beyond the base class.
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSetStringAttribute(long id, String value) {
        // Unknown ids fall through to the base class so its own attributes keep working.
        if (id == DXTPTWOFORMSWIDGETNODE_CNORMALIMAGEURL) {
            this.normalImageUrl = value;
        } else if (id == DXTPTWOFORMSWIDGETNODE_CPOSTID) {
            this.postId = value;
        } else if (id == DXTPTWOFORMSWIDGETNODE_CSELECTEDIMAGEURL) {
            this.selectedImageUrl = value;
        } else {
            super.onSetStringAttribute(id, value);
        }
    }

    @Override
    public void onSetIntAttribute(long id, int value) {
        if (id == DXTPTWOFORMSWIDGETNODE_CSELETED) {
            // Only the TRUE value (0) marks the node selected; every other value makes it
            // unselected.
            this.selected = value == DXTPTWOFORMS_CSELETED_TRUE;
        } else {
            // Other int attributes are left to the base class.
            super.onSetIntAttribute(id, value);
        }
    }
}
