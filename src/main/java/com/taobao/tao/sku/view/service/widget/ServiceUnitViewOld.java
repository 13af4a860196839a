/*
 * A row view for one optional service: it shows the service's text, its price and a checkable
 * image, and recolors them by whether the service is free and whether it can be selected.
 * displayData is the entry point. It stores the id, text, free flag and checked state, and then
 * calls setCanSelect last, which picks one of four states for updateState. The price accent color
 * is read in init and may be replaced by loadColorStyle when a style config exists.
 */
package com.taobao.tao.sku.view.service.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tao.sku.widget.CheckableImageView;

import app.media.ColorStyleConfig;
import app.media.ColorStyleManager;
import app.media.ServiceUnitData;
import app.media.timeline;

public class ServiceUnitViewOld extends ServiceUnitView {
    /***
     * 普通服务，可选
     */
    private final int ENABLE_NOR_STATE = 1;
    /***
     * 普通服务，不可选
     */
    private final int DISABLE_NOR_STATE = 2;
    /***
     * 免费服务，可选
     */
    private final int ENABLE_FREE_STATE = 3;
    /***
     * 免费服务，不可选
     */
    private final int DISABLE_FREE_STATE = 4;

    private TextView contentText;
    private TextView priceText;
    private CheckableImageView checkBox;
    /**
     * Price color in the enabled paid state; it starts from a resource and is overwritten by
     * loadColorStyle.
     */
    private int color_orange;
    private int color_black;
    private int color_gray;
    /**
     * Kept in step with the check box by setChecked.
     */
    private boolean isChecked;
    private boolean mCanSelect;
    private boolean isFree;
    private String mServiceId;

    public ServiceUnitViewOld(Context context) {
        super(context);
        init(context);
    }

    @Override
    public boolean isCanSelect() {
        return mCanSelect;
    }

    @Override
    public void setCanSelect(boolean mCanSelect) {
        this.mCanSelect = mCanSelect;
        if (isFree()) {
            updateState(this.mCanSelect ? ENABLE_FREE_STATE : DISABLE_FREE_STATE);
        } else {
            updateState(this.mCanSelect ? ENABLE_NOR_STATE : DISABLE_NOR_STATE);
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        checkBox.setChecked(this.isChecked);
    }

    @Override
    public boolean isFree() {
        return isFree;
    }

    @Override
    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    private void init(Context context) {
        color_orange = getResources().getColor(R.color.taosku_orange);
        color_black = getResources().getColor(R.color.taosku_3);
        color_gray = getResources().getColor(R.color.taosku_c);

        this.setBackgroundResource(R.drawable.taosku_line_bg);
        int offset = timeline.SIZE_10;
        // The same padding goes on top and bottom, and the background set here matches the enabled
        // paid state.
        this.setPadding(0, offset, 0, offset);

        LayoutInflater.from(context).inflate(R.layout.taosku_service_unit_view_old, this, true);
        contentText = (TextView) this.findViewById(R.id.detail_sku_service_content_old);
        priceText = (TextView) this.findViewById(R.id.detail_sku_service_price_old);
        checkBox = (CheckableImageView) this.findViewById(R.id.detail_sku_service_checkbox);
        checkBox.setImageResource(R.drawable.taosku_service_checkbox_bg);

        // This runs after the colors are read, so a configured style overrides the default orange;
        // with no config or resources, taosku_orange stays.
        loadColorStyle();
    }

    @Override
    public void loadColorStyle() {
        ColorStyleConfig config = ColorStyleManager.getConfig();
        if (config == null) {
            return;
        }
        Resources res = getResources();
        if (res == null) {
            return;
        }

        // style type 1 uses the Tmall color, everything else the Taobao color
        if (config.styleType != 1) {
            color_orange = res.getColor(R.color.taosku_taobao_basic_color);
        } else {
            color_orange = res.getColor(R.color.taosku_tmall_basic_color);
        }

    }

    @Override
    public String getServiceId() {
        return mServiceId;
    }

    @Override
    public void displayData(ServiceUnitData data) {
        if (data == null) {
            return;
        }

        mServiceId = data.id;
        // Empty content or price leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(data.content)) {
            contentText.setText(data.content);
        }
        // Must come before setCanSelect, because the state chosen there depends on isFree.
        setFree(data.free);
        if (!TextUtils.isEmpty(data.price)) {
            priceText.setText(data.price);
        }
        setChecked(data.checked);
        // Called last, so the repaint uses the free flag from this data.
        setCanSelect(data.canSelect);
    }

    /**
     * Example: a free service that cannot be selected gets DISABLE_FREE_STATE, so both texts are
     * gray, the check box is disabled and the background is transparent. Only the enabled paid
     * state keeps the line background and the accent price color. Any other value leaves the view
     * unchanged.
     */
    private void updateState(int state) {
        switch (state) {
        case ENABLE_NOR_STATE:
            contentText.setTextColor(color_black);
            priceText.setTextColor(color_orange);
            checkBox.setEnabled(true);
            this.setBackgroundResource(R.drawable.taosku_line_bg);

            break;
        case DISABLE_NOR_STATE:
            contentText.setTextColor(color_gray);
            priceText.setTextColor(color_gray);
            checkBox.setEnabled(false);
            this.setBackgroundResource(R.color.taosku_transparent);

            break;
        case ENABLE_FREE_STATE:
            contentText.setTextColor(color_black);
            // A free service shows its price in gray even when it can be selected.
            priceText.setTextColor(color_gray);
            checkBox.setEnabled(true);
            this.setBackgroundResource(R.color.taosku_transparent);

            break;
        case DISABLE_FREE_STATE:
            contentText.setTextColor(color_gray);
            priceText.setTextColor(color_gray);
            checkBox.setEnabled(false);
            this.setBackgroundResource(R.color.taosku_transparent);

            break;
        }
    }
}
