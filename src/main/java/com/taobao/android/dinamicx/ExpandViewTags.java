/*
 * Holds resource ids used as View tag keys; getExpandTree stores the reused tree under
 * expandedWidgetOnView.
 */
package com.taobao.android.dinamicx;

import com.taobao.homeai.R;

public class ExpandViewTags {

    /**
     * 用于记录这个view是由哪个expanded了
     */
    public static int expandedWidgetOnView = R.id.dx_tag_expanded_widget_on_view;

    public static int animationExpandedWidgetOnView = R.id.dx_tag_animation_expanded_widget_on_view;
}
