/*
 * Base for selectable SKU property items: it loads drawable ids and text colours for the normal,
 * selected and disabled looks, holds the selected and disabled flags, and tells the subclass
 * through applyState which of four state constants just changed. The constructor calls
 * loadResources right away, and the selected background depends on the style from SkuConfig. When
 * $ipChange is set, each method passes its call to it instead.
 */
package com.taobao.tao.sku.widget;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.core.SkuConfig;
import app.core.SkuStyle;

public abstract class SkuPropBase {

    public static transient volatile IpChange $ipChange;

    /**
     * Values handed to applyState; selected/unselected and disabled/enabled come from two
     * independent setters.
     */
    public final int TYPE_SELECTED = 1;
    public final int TYPE_UNSELECTED = 2;
    public final int TYPE_DISABLED = 3;
    public final int TYPE_ENABLED = 4;
    public int mTextColorNormal;
    public int mTextColorSelected;
    public int mTextColorDisabled;
    /**
     * Drawable resource ids, not loaded drawables; the subclass resolves them when applying a
     * state.
     */
    public int mBgNormal;
    public int mBgSelected;
    public int mBgDisabled;

    public boolean mSelected = false;
    public boolean mDisabled = false;
    public Context mContext;


    public SkuPropBase(Context context) {
        mContext = context;
        // loadResources runs inside this constructor, so an override of it sees subclass fields
        // before their initialisers have run.
        loadResources();
    }

    public void loadResources(){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.()V", new Object[]{
                    this
            });
            return;
        }
        mBgSelected = R.drawable.taosku_prop_selected_bg;
        mBgNormal = R.drawable.taosku_prop_bg_nor;
        mBgDisabled = R.drawable.taosku_prop_disable_bg;

        // Colours are resolved to ARGB ints here, unlike the backgrounds.
        mTextColorNormal = mContext.getResources().getColor(R.color.taosku_text_nor_fg);
        mTextColorSelected = mContext.getResources().getColor(R.color.ihome_sku_selected_text_color);
        mTextColorDisabled = mContext.getResources().getColor(R.color.taosku_9);
        SkuStyle style = SkuConfig.getStyle();
        // Style type 1 swaps the selected background; any other type, or no style, keeps the
        // default set above.
        if (style != null) {
            switch (style.type) {
                case 1:
                    mBgSelected = R.drawable.taosku_prop_selected_tmall_bg;
                    break;
                default:
                    mBgSelected = R.drawable.taosku_prop_selected_bg;
                    break;
            }
        }
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean)ipChange.ipc$dispatch("c.()Z", new Object[]{
                    this
            });
        }
        return mSelected;
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{
                    this, new Boolean(selected)
            });
            return;
        }
        // The flag is stored before applyState runs, so the subclass can read isSelected and
        // isDisabled inside it to combine both flags.
        this.mSelected = selected;
        if (selected) {
            applyState(TYPE_SELECTED);
        } else {
            applyState(TYPE_UNSELECTED);
        }
    }

    public void setDisabled(boolean disabled) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{
                    this, new Boolean(disabled)
            });
            return;
        }
        // Setting the same value again still calls applyState.
        this.mDisabled = disabled;
        if (disabled) {
            applyState(TYPE_DISABLED);
        } else {
            applyState(TYPE_ENABLED);
        }
    }

    public boolean isDisabled() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean)ipChange.ipc$dispatch("d.()Z", new Object[]{
                    this
            });
        }
        return mDisabled;
    }

    /**
     * Receives only the state just changed; it does not say whether the item is also selected or
     * disabled.
     */
    public abstract void applyState(int state);
}
