/*
 * Represents a toggle switch in a widget tree. Attribute setters store the on and off colors and
 * the initial state. createView builds a native switch, bindView styles it and applies the initial
 * state, and bindEvent attaches a listener that posts an event carrying the new checked value. The
 * silent flag is shared between bindView and that listener, so setting the state in code posts no
 * event. The colors last applied are stored as view tags, so rebinding with unchanged colors keeps
 * the existing drawables.
 */
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.taobao.android.dinamicx.view.DXNativeSwitch;
import com.taobao.homeai.R;

import app.core.DrawableFactory2;
import app.core.VisibleItem;

public class DXSwitchWidgetNode extends DXWidgetNode implements Cloneable {
    public static final int OFF = 0;
    public static final int ON = 1;

    /**
     * Compared with ON in bindView, so any value other than 1 leaves the switch unchecked.
     */
    private int checkedState; //开关的初始状态

    private int onColor = 0xffff5000; //开关开时的颜色

    private int offColor = 0xffe5e5e5; //开关关时的颜色

    /**
     * View tag keys under which applyDrawables records the colors it last applied to a view.
     */
    private static int bgOnColorKey = R.id.dx_switch_background_on_color;
    private static int bgOffColorKey = R.id.dx_switch_background_off_color;

    public  DXSwitchWidgetNode() {
        nodeType = 1;
    }

    @Override
    public DXWidgetNode createNode(Object context) {
        return new DXSwitchWidgetNode();
    }

    @Override
    public void onMeasure(int dxMeasureWidth, int dxMeasureHeight) {
        // Only EXACTLY modes take the given size; any other mode gives 0. For example, width
        // EXACTLY 200 with height AT_MOST 80 measures as 200 by 0.
        int dxWidth = DXWidgetNode.DXMeasureSpec.getMode(dxMeasureWidth);
        int dxHeight = DXWidgetNode.DXMeasureSpec.getMode(dxMeasureHeight);

        int width = 0,height = 0;

        boolean matchWidth = (dxWidth == View.MeasureSpec.EXACTLY);
        boolean matchHeight = (dxHeight == View.MeasureSpec.EXACTLY);
        if(matchWidth) {
            width = DXWidgetNode.DXMeasureSpec.getSize(dxMeasureWidth);
        }

        if(matchHeight) {
            height = DXWidgetNode.DXMeasureSpec.getSize(dxMeasureHeight);
        }

        setMeasuredDimension(width, height);
    }



    @Override
    public void onClone(DXWidgetNode clone, boolean superClone) {
        // The superclass copies its fields first, then the switch state, both colors and the
        // silent flag are copied from the given node into this one.
        super.onClone(clone, superClone);
        if (!(clone instanceof DXSwitchWidgetNode)) {
            return;
        }
        DXSwitchWidgetNode switchWidgetNode = (DXSwitchWidgetNode)clone;

        this.checkedState = switchWidgetNode.checkedState;
        this.offColor = switchWidgetNode.offColor;
        this.onColor = switchWidgetNode.onColor;
        this.silent = switchWidgetNode.silent;
    }

    public  @Override
    void onSetIntAttribute(long idx, int value) {
        // attribute keys: on color, off color, initial state
        if (5176469557014791523L == idx) {
            this.onColor = value;
        } else if (5279668588453924930L == idx) {
            this.offColor = value;
        } else if (6477083193262386775L == idx) {
            this.checkedState = value;
        } else {
            // Keys that match none of the three switch attributes go to the superclass.
            super.onSetIntAttribute(idx, value);
        }
    }


    @Override
    public View createView(Context context) {
        return new DXNativeSwitch(context);
    }

    @Override
    public void bindView(Context context, View view) {
        if (view == null || !(view instanceof DXNativeSwitch)) {
            return;
        }
        DXNativeSwitch switchView = (DXNativeSwitch) view;
        // Text and its padding are cleared and hidden so that only the thumb and track drawables
        // are drawn.
        switchView.setClickable(true);
        switchView.setTextOn("");
        switchView.setTextOff("");
        switchView.setShowText(false);
        switchView.setThumbTextPadding(0);
        switchView.setSplitTrack(false); //不显示分割线

        // Drawables are applied before the checked state is set.
        applyDrawables(context, switchView);
        // suppress the change event while setting the initial state
        silent = true;
        switchView.setChecked(checkedState == ON);
        silent = false;
    }

    @Override
    public void bindEvent(Context context, View view,long eventType) {
        if (view == null || !(view instanceof DXNativeSwitch)) {
            return;
        }

        // switch change event
        if (eventType == 5288679823228297259L) {
            ((DXNativeSwitch) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                    // The flag is read when the callback runs, so changes made while bindView
                    // holds silent true post nothing. The posted event reuses the change event id
                    // and carries the new checked value.
                    if (!isSilent(DXSwitchWidgetNode.this)) {
                        VisibleItem event = new VisibleItem(5288679823228297259L);
                        event.visible(check);
                        DXSwitchWidgetNode.this.postEvent(event);
                    }
                }
            });
        }
    }

    //===========================================private=========================================================
    private void applyDrawables(Context context, DXNativeSwitch view) {
        // Both tags must be present and equal to the current colors to skip the rebuild. On a
        // view's first bind the tags are null, so the drawables are always built. Only the colors
        // are compared, not the padding.
        Object cacheOnColor = view.getTag(bgOnColorKey);
        Object cacheOffColor = view.getTag(bgOffColorKey);
        if (cacheOnColor != null && cacheOffColor != null &&
                (int)cacheOnColor == onColor  && (int)cacheOffColor == offColor) {
            return;
        }

        // The start padding is passed as the height for both the thumb and the track. For example,
        // a padding of 40 passes 40 as the height and 20 as half of it.
        GradientDrawable thumbDrawable =  createThumbDrawable(context, getPaddingStart());
        GradientDrawable trackOnDrawable =  createTrackDrawable(onColor, getPaddingStart());
        GradientDrawable trackOffDrawable =  createTrackDrawable(offColor, getPaddingStart());
        // The track switches between the on and off drawables by checked state, so one drawable
        // covers both states.
        StateListDrawable trackDrawable = createStateDrawable(trackOnDrawable, trackOffDrawable);
        view.setTrackDrawable(trackDrawable);
        view.setThumbDrawable(thumbDrawable);

        //缓存
        view.setTag(bgOnColorKey, onColor);
        view.setTag(bgOffColorKey, offColor);
    }

    private GradientDrawable createTrackDrawable(int color, int height) {
        // Integer division, so an odd height such as 41 passes 20.
        return DrawableFactory2.createBorderDrawable(0, 0xffffff, height/2, color, height, height);
    }

    private GradientDrawable createThumbDrawable(Context context, int height) {
        // Converts 2dp to pixels and truncates; for example, at a density of 3.0 this gives 6.
        int borderSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        return DrawableFactory2.createBorderDrawable(borderSize, 0xffffff, height/2, 0xffffffff, height, height);
    }

    private StateListDrawable createStateDrawable(Drawable onDrawable, Drawable offDrawable) {
        return DrawableFactory2.createStateDrawableForStates(onDrawable, offDrawable,DrawableFactory2.STATE_CHECKED);
    }

    /**
     * Creates a new node each time and ignores the context argument.
     */
    public static class DXSwitchWidgetNodeFactory implements DXWidgetNodeFactory {
        @Override
        public DXWidgetNode createNode(@Nullable Object context) {
            return new DXSwitchWidgetNode();
        }
    }

    /**
     * Set only while bindView calls setChecked. The static isSilent accessor lets the listener
     * read it through the outer node.
     */
    private boolean silent = false;
    public static boolean isSilent(DXSwitchWidgetNode switchWidgetNode) {
        return switchWidgetNode.silent;
    }
}
