/*
 * Shows the currently picked color swatch and its description in a bottom bar built over an
 * already-inflated container, and reports the picked value's vid when the confirm button is
 * tapped. Callers push a value with bindValue, which stores its vid and tints the swatch. The
 * click handler later hands that stored vid to whichever OnConfirmListener was set last, or to no
 * one if none was set.
 */
package com.taobao.tao.sku.view.maccolor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.imagecompat.AliImageView;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.utils.ColorUtils2;
import com.taobao.homeai.R;

public class MacColorBottomBar implements View.OnClickListener{

    /** 颜色展示区域 */
    private AliImageView colorView;

    /** 描述区域 */
    private TextView descView;

    /** 确定按钮 */
    private Button confirmButton;

    private View container;

    /**
     * vid of the last non-null value passed to bindValue; it stays null until then, and null is
     * what onConfirm receives if confirm is tapped first.
     */
    private String selectedVid;

    private Context context;

    private OnConfirmListener listener;

    public MacColorBottomBar(ViewGroup container, Context context) {
        this.container = container;
        this.context = context;
        // The views must be looked up before listeners are bound, because bindListeners
        // dereferences confirmButton.
        initViews();
        bindListeners();
    }

    private void initViews() {
        colorView = (AliImageView) container.findViewById(R.id.iv_selected_color);
        descView = (TextView) container.findViewById(R.id.tv_selected_color_desc);
        confirmButton = (Button) container.findViewById(R.id.bt_confirm);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    public void bindValue(SkuBaseNode.SkuPropertyValue propertyValue) {
        // A null value is ignored, so the bar keeps showing and confirming the previous selection.
        if (null != propertyValue) {
            descView.setText(context.getString(R.string.taosku_mac_color_selected_desc, propertyValue.name, propertyValue.colorMaterial));
            selectedVid = propertyValue.vid;
            setSelectedColor(propertyValue.colorValue);
        }
    }

    public void setSelectedColor(String color) {
        // Only a GradientDrawable background is recolored, in place, so its shape is kept; an
        // empty color string or any other background leaves the swatch unchanged.
        if ((!TextUtils.isEmpty(color)) && colorView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) colorView.getBackground()).setColor(ColorUtils2.parseColor(color));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_confirm) {
            if (listener != null) {
                listener.onConfirm(selectedVid);
            }
        }
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(String vid);
    }

}
