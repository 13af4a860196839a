/*
 * Models a titled list row holding the title text, an icon string and a button state.
 */
package com.taobao.message.ui.category.view.title;

import com.taobao.message.ui.category.view.ItemViewObject;

public class TitleViewObject extends ItemViewObject {

    public final static int GONE = 0;
    public final static int VISIBLE = 1;
    /**
     * The button state holds one of GONE, VISIBLE or LOADING.
     */
    public final static int LOADING = 2;
    public String title;
    public String icon;
    public int mButtonStates = GONE;
    private TitleViewHolder mViewHolder;

    public TitleViewObject(String title) {
        this.title = title;
        // Every title row gets this same fixed componentName.
        this.componentName = "component.message.category.title";
    }

}
