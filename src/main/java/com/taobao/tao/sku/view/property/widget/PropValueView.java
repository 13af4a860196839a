/*
 * Renders one selectable SKU property value as a bordered text chip that can also show a colour
 * swatch, an image and a corner tag image. The caller sets the text, data and flags, then sets
 * selectability and selection; `setSelected` and `setCanSelect` map these onto four visual states
 * through `updateState`. Each state sets the text colour, background drawable and accessibility
 * description, and shows or hides a floating description window anchored to the chip. The
 * `canSelect` flag is shared, so `setCanSelect` must be called before `setSelected` for the
 * unified-style mapping to use the current selectability.
 */
package com.taobao.tao.sku.view.property.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.utils.ColorUtils2;
import com.taobao.homeai.R;
import com.taobao.tao.sku.widget.FloatWindow;

import app.media.AdapterHub;
import app.core.DisplayUtils4;
import app.core.SkuConfig;
import app.core.SkuStyle;

public class PropValueView extends RelativeLayout {
    public static final String CANNOT_SELECT_CONTENT_DESC = "不可选择";
    public static final String SELECT_CONTENT_DESC = "已选择";
    /**
     * State codes passed to `updateState`; `UNCHECKED_SELECTED_STATE` is only reached through
     * `setSelected` when the unified style is on and the value is not selectable.
     */
    public final int SELECTED_STATE = 1;//选中
    public final int NOR_STATE = 2;//可选
    public final int DISABLE_STATE = 3;//不可选
    public final int UNCHECKED_SELECTED_STATE = 4;//白色统一版选中态
    public DetailImageView ivColorProperty;
    public DetailImageView ivImageProperty;
    public DetailImageView ivTagProperty;
    public Context mContext;
    public TextView tvDescProperty;
    /**
     * Kept separately from the TextView because `updateState` builds the content description from
     * it, appending the cannot-select suffix in the disabled state.
     */
    public String text = "";
    private int bgDisable;
    private int bgNor;
    private int bgSel;
    /**
     * Starts as a resource colour but is overwritten with the text colour of every state applied,
     * so `getColor` returns the colour currently shown.
     */
    private int color_2;
    private String colorPropValue; //详情数据提供的颜色值
    private String desc;
    private boolean isSelected = false;
    private boolean canSelect = false;
    private String mPropValueCaption = "";
    private String mPropValueId;
    private String imageurl = null;
    private boolean isShowTag = false;
    private String selectedTagUrl = null;
    private String noSelectedTagUrl = null;
    private SkuBaseNode.SkuPropertyValue propertyValue; //详情数据提供的属性
    /**
     * Set only when this view actually opened the float window, so detaching or deselecting does
     * not dismiss a window it never showed.
     */
    private boolean isShowDesc = false;
    private int txtColorDisable;
    private int txtColorNor;
    private int txtColorSel;
    private int txtColorUncheckedSel;

    /**
     * `initView` must run before `init`, because `init` styles `tvDescProperty`, which only exists
     * after inflation.
     */
    public PropValueView(Context context) {
        super(context);
        initView();
        init(context);
    }

    public PropValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        init(context);
    }

    public PropValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        init(context);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.taosku_prop_value_view, this);
        ivColorProperty = (DetailImageView) view.findViewById(R.id.iv_color_property);
        tvDescProperty = (TextView) view.findViewById(R.id.tv_property_desc);
        ivImageProperty = (DetailImageView) view.findViewById(R.id.iv_image_property);
        ivTagProperty = (DetailImageView) view.findViewById(R.id.iv_property_corner_tag);
    }

    /**
     * Resolves the per-state text colours and backgrounds, then sizes the text in density-scaled
     * pixels; at density 3 the minimum size becomes 90 px high and 144 px wide.
     */
    private void init(Context context) {
        this.mContext = context;
        this.color_2 = context.getResources().getColor(R.color.taosku_4e);
        this.txtColorNor = getResources().getColor(R.color.taosku_text_nor_fg);
        this.txtColorSel = getResources().getColor(R.color.ihome_sku_selected_text_color);
        this.txtColorDisable = getResources().getColor(R.color.taosku_9);
        this.txtColorUncheckedSel = getResources().getColor(R.color.taosku_taobao_unchecked_selected_color);
        this.bgSel = R.drawable.taosku_prop_selected_bg;
        this.bgNor = R.drawable.taosku_prop_bg_nor;
        this.bgDisable = R.drawable.taosku_prop_disable_bg;
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.tvDescProperty.setMinHeight((int) (30 * DisplayUtils4.screen_density));
        this.tvDescProperty.setMinWidth((int) (48 * DisplayUtils4.screen_density));
        this.tvDescProperty.setPadding(DisplayUtils4.SIZE_10, 0, DisplayUtils4.SIZE_10, 0);
        this.tvDescProperty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        this.tvDescProperty.setGravity(Gravity.CENTER);
        // A single line with middle ellipsis keeps long captions from growing the chip's height
        // while still showing both ends of the text.
        this.tvDescProperty.setMaxLines(1);
        this.tvDescProperty.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Runs last so the style-specific selected background replaces the default `bgSel`
        // assigned above.
        loadColorStyle();
    }

    public void setShowTagEnable(boolean isShowTag) {
        this.isShowTag = isShowTag;
    }

    public String getPropValueCaption() {
        return mPropValueCaption;
    }

    public void setPropValueCaption(String mPropValueCaption) {
        this.mPropValueCaption = mPropValueCaption;
    }

    public String getPropValueId() {
        return mPropValueId;
    }

    public void setPropValueId(String mPropValueId) {
        this.mPropValueId = mPropValueId;
    }

    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        // With the unified style, selection and selectability combine into four states, for
        // example selected but not selectable gives `UNCHECKED_SELECTED_STATE`. Otherwise
        // `canSelect` is ignored and only selected or normal is drawn.
        if (SkuConfig.unifiedStyleEnabled) {
            if (isSelected) {
                if (canSelect) {
                    updateState(SELECTED_STATE);//选中
                } else {
                    updateState(UNCHECKED_SELECTED_STATE);//不可选时的选中态
                }
            } else {
                if (canSelect) {
                    updateState(NOR_STATE);//未选中
                } else {
                    updateState(DISABLE_STATE);//不可选
                }
            }
        } else {
            if (isSelected) {
                updateState(SELECTED_STATE);
            } else {
                updateState(NOR_STATE);
            }
        }
    }

    /**
     * Chooses the selected background by the configured style type (1, 3 or any other). When no
     * style is configured, `bgSel` keeps the value set in `init`.
     */
    private void loadColorStyle() {
        SkuStyle skuStyle = SkuConfig.getStyle();
        if (skuStyle != null) {
            switch (skuStyle.type) {
                case 1:
                    bgSel = R.drawable.taosku_prop_selected_tmall_bg;
                    break;
                case 3:
                    bgSel = R.drawable.taosku_prop_selected_jhs_bg;
                    break;
                default:
                    bgSel = R.drawable.taosku_prop_selected_bg;
                    break;
            }
        }
    }

    public void updateState(int state) {
        switch (state) {
            case NOR_STATE:
                setColor(txtColorNor);
                setBackgroundResource(bgNor);
                setContentDescription(text);
                dismissDescWindow();
                setColorPropView();
                // The tag follows the selection: the plain tag URL in the normal state and
                // `tagHighlight` in the selected state, hidden when no property data was supplied.
                if (propertyValue == null) {
                    setTagVisiblity(null);
                } else {
                    setTagVisiblity(propertyValue.tag);
                }
                break;
            case SELECTED_STATE:
                setColor(txtColorSel);
                setBackgroundResource(bgSel);
                setContentDescription(text);
                popDescWindow();
                setColorPropView();
                if (propertyValue == null) {
                    setTagVisiblity(null);
                } else {
                    setTagVisiblity(propertyValue.tagHighlight);
                }
                break;
            // The disabled and unchecked-selected states leave the tag view as the previous state
            // left it.
            case DISABLE_STATE:
                setColor(txtColorDisable);
                setBackgroundResource(bgDisable);
                setContentDescription(text + CANNOT_SELECT_CONTENT_DESC); //不可选择
                dismissDescWindow();
                setColorPropView();
                break;
            case UNCHECKED_SELECTED_STATE: //不可选时的选中态
                setColor(txtColorUncheckedSel);
                setBackgroundResource(bgSel);
                setContentDescription(text);
                popDescWindow();
                setColorPropView();
                break;
        }
    }

    /**
     * Tags appear only when enabled through `setShowTagEnable` and the URL is non-empty. Showing
     * one also caps the text width at 285 dp, for example 570 px at density 2.
     */
    private void setTagVisiblity(final String tagUrl) {
        if (isShowTag) {
            if (!TextUtils.isEmpty(tagUrl)) {
                ivTagProperty.setVisibility(View.VISIBLE);
                AdapterHub.getPrimaryAdapter().loadImage(tagUrl, ivTagProperty, null);
                tvDescProperty.setMaxWidth((int) (285 * DisplayUtils4.screen_density));
            } else {
                ivTagProperty.setVisibility(View.GONE);
            }
        } else {
            ivTagProperty.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-empty description and a root view that is a FrameLayout, whose content container
     * hosts the window. Otherwise nothing is shown and `isShowDesc` stays false.
     */
    private void popDescWindow() {
        if (!TextUtils.isEmpty(desc)) {
            View rootView = getRootView();
            if (rootView instanceof FrameLayout) {
                FloatWindow.create(((FrameLayout) rootView.findViewById(android.R.id.content)), this, desc)
                        .show();
                isShowDesc = true;
            }
        }
    }

    /**
     * Clears the flag before dismissing, so repeated state changes dismiss at most once per window
     * shown.
     */
    private void dismissDescWindow() {
        if (!TextUtils.isEmpty(desc) && isShowDesc) {
            isShowDesc = false;
            FloatWindow.dismiss();
        }
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    /**
     * Applying a state here resets the chip to normal or disabled whatever `isSelected` holds, so
     * a later `setSelected` call is needed to redraw the selection.
     */
    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
        if (canSelect) {
            updateState(NOR_STATE);
        } else {
            updateState(DISABLE_STATE);
        }
    }

    public String getImageUrl() {
        return imageurl;
    }

    /**
     * When image properties are disabled in `SkuConfig`, the URL is still stored but the image
     * view's visibility is left untouched.
     */
    public void setImageUrl(String url) {
        this.imageurl = url;
        if (SkuConfig.imagePropEnabled) {
            if (!TextUtils.isEmpty(url)) {
                ivImageProperty.setVisibility(View.VISIBLE);
                AdapterHub.getPrimaryAdapter().loadImage(url, ivImageProperty, null);
            } else {
                ivImageProperty.setVisibility(View.GONE);
            }
        }
    }

    public String getText() {
        return text;
    }

    /**
     * Updates only the displayed text; the content description picks up the new text on the next
     * `updateState`.
     */
    public void setText(String text) {
        this.text = text;
        tvDescProperty.setText(text);
    }

    /**
     * The swatch is shown only when a colour string exists and the view's background is a
     * GradientDrawable. `mutate()` gives this view its own drawable state, so recolouring it does
     * not change other views sharing that drawable.
     */
    public void setColorPropView() {
        if (!TextUtils.isEmpty(this.colorPropValue) && (ivColorProperty.getBackground() instanceof GradientDrawable)) {
            ivColorProperty.setVisibility(View.VISIBLE);
            int color = ColorUtils2.parseColor(this.colorPropValue);
            ((GradientDrawable) ivColorProperty.getBackground().mutate()).setColor(color);
        } else {
            ivColorProperty.setVisibility(View.GONE);
        }
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Read when a selected state is applied, so it must be set before selection to make the float
     * window appear.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setColorPropValue(String colorPropValue) {
        this.colorPropValue = colorPropValue;
    }

    public String getColorPropValue() {
        return colorPropValue;
    }

    public SkuBaseNode.SkuPropertyValue getPropertyValue() {
        return propertyValue;
    }

    /**
     * Supplies the tag URLs used by `updateState`; setting it does not redraw until the next state
     * change.
     */
    public void setPropertyValue(SkuBaseNode.SkuPropertyValue propertyValue) {
        this.propertyValue = propertyValue;
    }

    public int getColor() {
        return color_2;
    }

    /**
     * Both stores and applies the colour, which is how every state in `updateState` changes the
     * text colour.
     */
    public void setColor(int color) {
        this.color_2 = color;
        this.tvDescProperty.setTextColor(color);
    }

    /**
     * Dismisses this chip's description window when it leaves the window hierarchy, so the popup
     * does not outlive its anchor.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissDescWindow();
    }
}
