/*
 * Renders one option of a SKU input component as a selectable label whose selected flag lives on
 * the bound Element, not in the view. bindData stores the element and paints it; click and
 * checkOff flip element.selected and repaint through updateUI, and click also refreshes an
 * optional shared sub-text view. click, checkOff and isChecked read mElement directly, so bindData
 * must have supplied a non-null element first. The background choice depends on the global
 * SkuStyle, read once during init.
 */
package com.taobao.tao.sku.view.component.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.homeai.R;

import app.core.SkuStyle;
import app.core.SkuConfig;
import app.media.DetailLog;
import app.core.DisplayUtils4;

/**
 * 复选框Lable
 */
public class CheckView extends TextView {

    public CheckView(Context context) {
        super(context);
        init(context);
    }

    private static final String SELECT_CONTENT_DESC = "已选择";

    private BaseSkuInputComponent.Element mElement;

    private int selectedTextColor;
    private int normalTextColor;

    private int selectedBg;
    private int normalBg;

    private TextView mSubText;

    private void init(Context context) {
        normalTextColor = getResources().getColor(R.color.taosku_text_nor_fg);
        selectedTextColor = getResources().getColor(R.color.taosku_taobao_basic_color);
        this.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // The minimum size is 30 by 48 dp converted with the screen density, so at density 2.0
        // this is 60 by 96 pixels.
        setMinHeight((int)(DisplayUtils4.screen_density * 30.0f));
        setMinWidth((int)(48 * DisplayUtils4.screen_density));
        setPadding(DisplayUtils4.SIZE_10, 0, DisplayUtils4.SIZE_10, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setGravity(Gravity.CENTER);
        setMaxLines(2);
        // Labels wrap to at most two lines, and longer text is cut at the end.
        setEllipsize(TextUtils.TruncateAt.END);
        setPadding(DisplayUtils4.SIZE_10, 0, DisplayUtils4.SIZE_10, 0);
        loadColorStyle();
    }

    /**
     * When the element is null or its text is empty, nothing is painted, and the view keeps the
     * default look from init.
     */
    public void bindData(BaseSkuInputComponent.Element element) {
        this.mElement = element;
        if (mElement != null && !TextUtils.isEmpty(mElement.text)) {
            this.setText(this.mElement.text);
            updateUI();
        }
    }

    /**
     * 绑定辅助说明文本
     * @param tv
     */
    public void setSubText(TextView tv) {
        // The sub-text is filled at bind time only for an element that is already selected; for an
        // unselected one the view is stored and left untouched until click.
        this.mSubText = tv;
        if (null != mSubText && mElement != null && mElement.selected) {
            if (!TextUtils.isEmpty(mElement.subText)) {
                mSubText.setText(mElement.subText);
                mSubText.setVisibility(View.VISIBLE);
                DetailLog.logDebug(CheckView.class.getSimpleName(), "subText:" + mElement.subText);
            } else {
                if (mSubText.getVisibility() == View.VISIBLE) {
                    mSubText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 触发选择
      * @return 当前是否属于选中状态 true:选中 false:未选中
     */
    public boolean click(){
        // Toggles the selection: a selected element is cleared through checkOff, and an unselected
        // one is set and repainted. The sub-text is refreshed afterward in both cases, showing
        // subText when present and otherwise making the view invisible if it was visible. A
        // sub-text view shared by several labels therefore shows the text of the last clicked
        // element.
        if (mElement.selected) {
            checkOff();
        } else {
            mElement.selected = true;
            updateUI();
        }

        if (null != mSubText) {
            if (!TextUtils.isEmpty(mElement.subText)) {
                mSubText.setText(mElement.subText);
                mSubText.setVisibility(View.VISIBLE);
                DetailLog.logDebug(CheckView.class.getSimpleName(), "visible:" + mElement.subText);
            } else {
                if (mSubText.getVisibility() == View.VISIBLE) {
                    mSubText.setVisibility(View.INVISIBLE);
                }
            }
        }

        return mElement.selected;
    }

    public void checkOff() {
        // Repaints only on an actual change, so calling this on an unselected label does nothing.
        if (mElement.selected) {
            mElement.selected = false;
            updateUI();
        }
    }

    public boolean isChecked() {
        return mElement.selected;
    }

    /**
     * 加载配色方案
     */
    private void loadColorStyle() {
        normalBg = R.drawable.taosku_prop_bg_nor;
        selectedBg = R.drawable.taosku_prop_selected_bg;

        SkuStyle config = SkuConfig.getStyle();
        if (config == null) {
            return;
        }

        // Types 1 and 3 each pick their own selected background, and any other type uses the
        // default; the normal background is the same for every type.
        switch (config.type) {
            case 1:
                selectedBg = R.drawable.taosku_prop_selected_tmall_bg;
                break;
            case 3:
                selectedBg = R.drawable.taosku_prop_selected_jhs_bg;
                break;
            default:
                selectedBg = R.drawable.taosku_prop_selected_bg;
                break;
        }
    }

    private void updateUI() {
        // A selected label gets the selected color and background plus an accessibility
        // description with SELECT_CONTENT_DESC appended, so text "M" becomes "M已选择".
        if (mElement != null && !TextUtils.isEmpty(mElement.text)) {
            String text = this.mElement.text;
            if (mElement.selected) {
                setTextColor(selectedTextColor);
                setBackgroundResource(selectedBg);
                setContentDescription(text + SELECT_CONTENT_DESC);
            } else {
                setTextColor(normalTextColor);
                setBackgroundResource(normalBg);
                setContentDescription(text);
            }
        }
    }

}
