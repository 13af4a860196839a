/*
 * A concrete service item that inflates a content line and a price line and restyles itself by
 * state. displayData copies a RelatedItem's fields and then calls setFree, setCanSelect and
 * setChecked in that order. setCanSelect maps the free and selectable flags to one of four states
 * for updateState, which sets the enabled flag, the background and the text colours. setChecked
 * runs last and overwrites those colours for the checked or unchecked case, using isEnabled() as
 * updateState left it.
 */
package com.taobao.tao.sku.view.service.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.taobao.homeai.R;

import app.core.DisplayUtils4;
import app.core.SkuConfig;
import app.core.SkuStyle;
import app.core.RelatedItem;

/**
 * 服务项
 */
public class ServiceUnitViewNew extends ServiceUnitView {

    /**
     * Set only by displayData, so it stays null until an item is shown.
     */
    private String mServiceId;

    private boolean mCanSelect;
    private boolean isChecked;
    private boolean isFree;

    private TextView contentText;
    private TextView priceText;

    private int color_orange;
    private int color_black;
    private int color_gray;

    /**
     * Drawable resource ids, resolved when a background is applied.
     */
    private int bgSel;
    private int bgNor;
    private int bgDisable;

    private int txtColorSel;
    private int txtColorNor;
    private int txtColorDisable;

    /**
     * The four states combine enabled or disabled with free or not free.
     */
    private final int ENABLE_NOR_STATE = 1;
    private final int DISABLE_NOR_STATE = 2;
    private final int ENABLE_FREE_STATE = 3;
    private final int DISABLE_FREE_STATE = 4;

    public boolean isCanSelect() {
        return mCanSelect;
    }

    /**
     * 状态设置
     * @param mCanSelect
     */
    public void setCanSelect(boolean mCanSelect) {
       // Reads isFree, so setFree must run first. For example, free true and mCanSelect false
       // gives DISABLE_FREE_STATE.
       this.mCanSelect = mCanSelect;
       if (isFree()) {
           updateState(mCanSelect ? ENABLE_FREE_STATE : DISABLE_FREE_STATE);
       } else {
           updateState(mCanSelect ? ENABLE_NOR_STATE : DISABLE_NOR_STATE);
       }
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Alpha is reset to 1 on every call. A checked item that is disabled is then halved to 0.5. An
     * unchecked item chooses normal or disabled styling from isEnabled(), which depends on an
     * earlier setCanSelect.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        setAlpha(1f);
        if (isChecked) {
            contentText.setTextColor(txtColorSel);
            priceText.setTextColor(txtColorSel);
            setBackgroundDrawable(getResources().getDrawable(bgSel));
            if (!isEnabled()) {
                setAlpha(0.5f);
            }
        } else {
            if (isEnabled()) {
                contentText.setTextColor(txtColorNor);
                priceText.setTextColor(txtColorNor);
                setBackgroundDrawable(getResources().getDrawable(bgNor));
            } else {
                contentText.setTextColor(txtColorDisable);
                priceText.setTextColor(txtColorDisable);
                setBackgroundResource(bgDisable);
            }
        }
        contentText.requestLayout();
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * Only stores the flag and restyles nothing. The flag takes effect on the next setCanSelect
     * call.
     */
    public void setFree(boolean isFree) {
        this.isFree = isFree;

    }

    public ServiceUnitViewNew(Context context) {
        super(context);
        init(context);
    }

    /**
     * Colours and ids are set first, then the layout is inflated into this view so both TextViews
     * can be found. loadColorStyle runs last so the style can replace the default colour.
     */
    private void init(Context context) {
        color_orange = getResources().getColor(R.color.taosku_orange);
        color_black = getResources().getColor(R.color.taosku_3);
        color_gray = getResources().getColor(R.color.taosku_c);

        bgSel = R.drawable.taosku_service_selected_bg;
        bgNor = R.drawable.taosku_service_bg_nor;
        bgDisable = R.drawable.taosku_service_disable_bg;

        txtColorSel = 0xFFFF5000;
        txtColorNor = 0xFF333333;
        txtColorDisable = 0x66333333;

        setPadding(0, DisplayUtils4.SIZE_10, 0, DisplayUtils4.SIZE_10);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.taosku_service_unit_view, this,true);

        contentText = (TextView) findViewById(R.id.detail_sku_service_content);
        priceText = (TextView) findViewById(R.id.detail_sku_service_price);

        loadColorStyle();
    }

    @Override
    public void loadColorStyle() {
        SkuStyle style = SkuConfig.getStyle();
        // With no style or no resources, the colour from init is kept.
        if (style == null) return;
        Resources res = getResources();
        if (res == null) return;
        switch (style.type) {
        case 1:
            color_orange = res.getColor(R.color.taosku_tmall_basic_color);
            break;
        default:
            color_orange = res.getColor(R.color.taosku_taobao_basic_color);
            break;
        }
    }

    public String getServiceId() {
        return mServiceId;
    }

    /**
     * 数据展示
     * @param itemData
     */
    public void displayData(RelatedItem itemData) {
        // A null item leaves the view exactly as it was.
        if (itemData == null) return;

        mServiceId = itemData.serviceId;

        // Empty content or price keeps the text already shown, not a blank one.
        if (!TextUtils.isEmpty(itemData.content)) {
            contentText.setText(itemData.content);
        }
        setFree(itemData.free);
        if (!TextUtils.isEmpty(itemData.price)) {
            priceText.setText(itemData.price);
        }

        // setChecked runs after setCanSelect, so its colours and background win over the ones
        // updateState applied.
        setCanSelect(itemData.canSelect);
        setChecked(itemData.checked);
    }

    /**
     * 按状态更新文字颜色与背景
     */
    private void updateState(int state) {
        // Only ENABLE_FREE_STATE reapplies setChecked with the current flag. The other states
        // leave checked styling to a later setChecked call.
        switch (state) {
            case ENABLE_NOR_STATE :
                setEnabled(true);
                setBackgroundResource(bgNor);
                contentText.setTextColor(txtColorNor);
                priceText.setTextColor(txtColorNor);
                break;
            case DISABLE_NOR_STATE:
                contentText.setTextColor(txtColorDisable);
                priceText.setTextColor(txtColorDisable);
                setEnabled(false);
                setBackgroundResource(bgDisable);
                break;
            case ENABLE_FREE_STATE:
                setEnabled(true);
                setBackgroundResource(bgNor);
                contentText.setTextColor(txtColorNor);
                priceText.setTextColor(txtColorNor);
                setChecked(isChecked);
                break;
            case DISABLE_FREE_STATE :
                contentText.setTextColor(txtColorDisable);
                priceText.setTextColor(txtColorDisable);
                setEnabled(false);
                setBackgroundResource(bgDisable);

                break;
            default:
                break;
        }
        // Forces a redraw after the background and colour changes.
        invalidate();
    }
}
