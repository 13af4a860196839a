/*
 * Shows one selectable number value as a padded, single-line, centered TextView added inside the
 * inherited property-value view, and hides the inherited ivColorProperty and tvDescProperty views.
 * The constructor resolves the default colors and backgrounds, then loadColorStyle may swap the
 * selected background based on the global SkuStyle; updateState later applies the selected or
 * normal pair. setText writes both to the parent and to the inner TextView, while value is a
 * separate string that is only stored for callers.
 */
package com.taobao.tao.sku.view.buynum.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tao.sku.view.property.widget.PropValueView;

import app.core.SkuStyle;
import app.core.SkuConfig;
import app.core.DisplayUtils4;

/**
 * 数字属性适配
 * */
public class SelectNumberItemView extends PropValueView {

    private TextView     textView;

    private String value;

    /**
     * Drawable resource ids, not colors; the two color fields below hold already resolved color
     * values.
     */
    private int selectedBg;
    private int normalBg;
    private int selectedTextColor;
    private int normalTextColor;

    private Context mContext;

    public SelectNumberItemView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        selectedBg = R.drawable.taosku_prop_selected_bg;
        normalBg = R.drawable.taosku_prop_bg_nor;
        normalTextColor = getResources().getColor(R.color.taosku_text_nor_fg);
        selectedTextColor = getResources().getColor(R.color.taosku_taobao_basic_color);

        textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setPadding(DisplayUtils4.SIZE_12, DisplayUtils4.SIZE_8, DisplayUtils4.SIZE_12, DisplayUtils4.SIZE_8);
        this.addView(textView);
        ivColorProperty.setVisibility(GONE);
        tvDescProperty.setVisibility(GONE);

        // Runs last so that its style choice overrides the default selected background assigned
        // above.
        loadColorStyle();
    }

    @Override
    public void updateState(int status) {
        // Only 1 (selected) and 2 (normal) change the appearance; any other status leaves the
        // current colors and background as they are.
        switch (status) {
            case 1:
                // 选中
                textView.setTextColor(selectedTextColor);
                this.setBackgroundResource(selectedBg);
                break;
            case 2:
                // 正常
                textView.setTextColor(normalTextColor);
                this.setBackgroundResource(normalBg);
                break;
            default:
                break;
        }
    }

    /**
     * 获取Value值
     */
    public String getValue() {
        return this.value;
    }

    /**
     * 设置Value值
     */
    public void setValue(String value) {
        this.value = value;
    }

	private void loadColorStyle() {
        SkuStyle config = SkuConfig.getStyle();
        // Without a style, the default selected background from initView stays in place.
        if (config == null) {
            return;
        }
        if (config.type == 1) {
            selectedBg = R.drawable.taosku_prop_selected_tmall_bg;
        } else {
            selectedBg = R.drawable.taosku_prop_selected_bg;
        }
	}

    @Override
    public void setText(String text) {
        super.setText(text);
        textView.setText(text);
    }
}
