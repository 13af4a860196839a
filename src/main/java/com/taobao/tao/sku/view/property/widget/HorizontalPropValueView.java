/*
 * Renders one selectable property value as a chip: a text label, an optional color swatch and a
 * price label, all from an inflated layout. Callers set the text, description, color value and
 * price, then call updateState. For states 1, 2 and 3 it picks the text color, background and
 * accessibility text, and refreshes the swatch. When the chip is selected and has a non-empty
 * description, a floating window opens over it; a later state change or detaching the view closes
 * it. Each method first checks the static $ipChange and, if it is set, hands the call to it
 * instead of running its own body.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.imagecompat.AliImageView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.utils.ColorUtils2;
import com.taobao.homeai.R;
import com.taobao.tao.sku.widget.FloatWindow;
import com.taobao.tao.util.DensityUtil;

import app.core.DisplayUtils4;
import app.core.SkuConfig;
import app.core.SkuStyle;

public class HorizontalPropValueView extends PropValueView {
    /**
     * When non-null, every method below forwards to this object with a signature string and an
     * argument array and skips its own logic; getters return whatever it returns.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These three hold drawable resource ids, not drawables, and are applied through
     * setBackgroundResource; loadColorStyle may replace bgSel.
     */
    private int bgDisable;
    private int bgNor;
    private int bgSel;
    /**
     * Current text color of both labels. It starts from a resource color and is overwritten by
     * each setColor, so updateState changes it on every state switch.
     */
    private int color;
    private String colorPropValue;
    private String desc;
    private ImageView ivColorProperty;
    private AliImageView ivPropetyCornerTag;
    private String mPropValueCaption = "";
    private RelativeLayout mView;
    private String imageurl = null;
    private String price = null;
    /**
     * Set only after popDescWindow really showed a window, so dismissDescWindow does nothing for a
     * chip that never opened one.
     */
    private boolean isShowDesc = false;
    private TextView tvDescProperty;
    private TextView tvPriceProperty;
    /**
     * Resolved color values, read once in init; unlike the background fields, these are not
     * resource ids.
     */
    private int txtColorDisable;
    private int txtColorNor;
    private int txtColorSel;

    public HorizontalPropValueView(Context context) {
        this(context, (AttributeSet) null);
    }

    public HorizontalPropValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView has to run before init, because init sizes and styles the labels that initView
     * looks up.
     */
    public HorizontalPropValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        init(context);
    }

    private void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // Inflating with this view as parent attaches the layout and returns the parent, so mView
        // refers to this view itself.
        this.mView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.taosku_prop_value_view, this);
        this.ivColorProperty = (ImageView) this.mView.findViewById(R.id.iv_color_property);
        this.tvDescProperty = (TextView) this.mView.findViewById(R.id.tv_property_desc);
        this.ivPropetyCornerTag = (AliImageView) this.mView.findViewById(R.id.iv_property_corner_tag);
        this.tvPriceProperty = (TextView) this.mView.findViewById(R.id.tv_property_price);
    }

    private void init(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        this.mContext = context;
        this.color = this.mContext.getResources().getColor(R.color.taosku_4e);
        this.txtColorNor = getResources().getColor(R.color.taosku_text_nor_fg);
        this.txtColorSel = getResources().getColor(R.color.ihome_sku_selected_text_color);
        this.txtColorDisable = getResources().getColor(R.color.taosku_c);
        this.bgSel = R.drawable.taosku_prop_selected_bg;
        this.bgNor = R.drawable.taosku_prop_bg_nor;
        this.bgDisable = R.drawable.taosku_prop_disable_bg;
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Sizes are dp times screen density, truncated to whole pixels. At density 2.0 the label
        // gets a minimum height of 60px, a minimum width of 96px and a maximum width of 414px.
        this.tvDescProperty.setMinHeight((int) (30.0f * DisplayUtils4.screen_density));
        this.tvDescProperty.setMinWidth((int) (48.0f * DisplayUtils4.screen_density));
        this.tvDescProperty.setMaxWidth((int) (207.0f * DisplayUtils4.screen_density));
        this.tvDescProperty.setPadding(DisplayUtils4.SIZE_10, 0, DisplayUtils4.SIZE_10, 0);
        // The 12 follows density but not the user font scale.
        this.tvDescProperty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        // The price label uses the same 12-unit size as the description label.
        this.tvPriceProperty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.tvDescProperty.setGravity(Gravity.CENTER);
        this.tvDescProperty.setMaxLines(1);
        // By default the text fits one line and is cut in the middle; setTextLinesAndTruncateAt
        // can replace both settings later.
        this.tvDescProperty.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Runs after bgSel gets its default, so a null style keeps that default background.
        loadColorStyle();
    }

    public void setTextLinesAndTruncateAt(int lines, TextUtils.TruncateAt way) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTextLinesAndTruncateAt.(ILandroid/text/TextUtils$TruncateAt;)V", new Object[]{this, new Integer(lines), way});
            return;
        }
        // Changes only the description label; the price label keeps its own settings.
        this.tvDescProperty.setMaxLines(lines);
        this.tvDescProperty.setEllipsize(way);
    }

    @Override
    public String getPropValueCaption() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getPropValueCaption.()Ljava/lang/String;", new Object[]{this}) : this.mPropValueCaption;
    }

    @Override
    public void setPropValueCaption(String propValueCaption) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPropValueCaption.(Ljava/lang/String;)V", new Object[]{this, propValueCaption});
        } else {
            this.mPropValueCaption = propValueCaption;
        }
    }

    private void loadColorStyle() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("loadColorStyle.()V", new Object[]{this});
            return;
        }
        SkuStyle style = SkuConfig.getStyle();
        if (style != null) {
            // Style type 1 and type 3 each pick their own selected background. Any other type
            // falls back to the default. Only the selected background depends on the style.
            switch (style.type) {
                case 1:
                    this.bgSel = R.drawable.taosku_prop_selected_tmall_bg;
                    return;
                case 3:
                    this.bgSel = R.drawable.taosku_prop_selected_jhs_bg;
                    return;
                default:
                    this.bgSel = R.drawable.taosku_prop_selected_bg;
                    return;
            }
        }
    }

    @Override
    public void updateState(int state) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateState.(I)V", new Object[]{this, new Integer(state)});
            return;
        }
        // State 1 is drawn as selected, 2 as normal and 3 as disabled. Each case sets the text
        // color, background and content description, then recomputes the swatch.
        switch (state) {
            case 1:
                setColor(this.txtColorSel);
                setBackgroundResource(this.bgSel);
                // The content description is the chip text with a fixed suffix: one meaning
                // selected here, another meaning not selectable in case 3.
                setContentDescription(this.text + "已选择");
                // Opens the description window only on selection; the other states close any
                // window this chip opened.
                popDescWindow();
                setColorPropView();
                return;
            case 2:
                setColor(this.txtColorNor);
                setBackgroundResource(this.bgNor);
                setContentDescription(this.text);
                dismissDescWindow();
                setColorPropView();
                return;
            case 3:
                setColor(this.txtColorDisable);
                setBackgroundResource(this.bgDisable);
                setContentDescription(this.text + "不可选择");
                dismissDescWindow();
                setColorPropView();
                return;
            default:
                // Any other state value leaves the chip unchanged.
                return;
        }
    }

    private void popDescWindow() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("popDescWindow.()V", new Object[]{this});
        } else if (!TextUtils.isEmpty(this.desc)) {
            View rootView = getRootView();
            // If the root view is not a FrameLayout, no window is shown and isShowDesc stays
            // false.
            if (rootView instanceof FrameLayout) {
                // The window is placed in a FrameLayout found under the root by a fixed id,
                // anchored to this chip, and shows the description text.
                FloatWindow.create((FrameLayout) rootView.findViewById(16908290), this, this.desc).show();
                this.isShowDesc = true;
            }
        }
    }

    private void dismissDescWindow() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dismissDescWindow.()V", new Object[]{this});
        } else if (!TextUtils.isEmpty(this.desc) && this.isShowDesc) {
            this.isShowDesc = false;
            FloatWindow.dismiss();
        }
    }

    @Override
    public String getImageUrl() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getImageUrl.()Ljava/lang/String;", new Object[]{this}) : this.imageurl;
    }

    @Override
    public void setImageUrl(String imageurl2) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setImageUrl.(Ljava/lang/String;)V", new Object[]{this, imageurl2});
            return;
        }
        this.imageurl = imageurl2;
    }

    @Override
    public void setText(String text) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        super.setText(text);
        // Keeps the superclass text and the visible label in sync.
        this.tvDescProperty.setText(text);
    }

    public void changeStyle() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("changeStyle.()V", new Object[]{this});
        } else if (this.mView != null) {
            // Gives the inflated layout a fixed width of 162dp, converted to pixels, with
            // content-based height.
            this.mView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 162.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setColorPropView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setColorPropView.()V", new Object[]{this});
        } else if (TextUtils.isEmpty(this.colorPropValue) || !(this.ivColorProperty.getBackground() instanceof GradientDrawable)) {
            this.ivColorProperty.setVisibility(View.GONE);
        } else {
            // mutate() gives this view its own copy of the drawable's state, so recoloring does
            // not change other views that share the same background resource.
            this.ivColorProperty.setVisibility(View.VISIBLE);
            ((GradientDrawable) this.ivColorProperty.getBackground().mutate()).setColor(ColorUtils2.parseColor(this.colorPropValue));
        }
    }

    @Override
    public String getDesc() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this}) : this.desc;
    }

    @Override
    public void setDesc(String desc2) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc2});
        } else {
            this.desc = desc2;
        }
    }

    @Override
    public void setColorPropValue(String colorPropValue2) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setColorPropValue.(Ljava/lang/String;)V", new Object[]{this, colorPropValue2});
        } else {
            this.colorPropValue = colorPropValue2;
        }
    }

    @Override
    public String getColorPropValue() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getColorPropValue.()Ljava/lang/String;", new Object[]{this}) : this.colorPropValue;
    }

    @Override
    public int getColor() {
        IpChange change = $ipChange;
        return change != null ? ((Number) change.ipc$dispatch("getColor.()I", new Object[]{this})).intValue() : this.color;
    }

    @Override
    public void setColor(int color2) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setColor.(I)V", new Object[]{this, new Integer(color2)});
            return;
        }
        this.color = color2;
        // Both labels always share one text color.
        this.tvDescProperty.setTextColor(color2);
        this.tvPriceProperty.setTextColor(color2);
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Closes a window this chip opened when the chip leaves the window, so it does not stay on
        // screen without its anchor.
        dismissDescWindow();
    }

    public void setPropPrice(String price2) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPropPrice.(Ljava/lang/String;)V", new Object[]{this, price2});
            return;
        }
        this.price = price2;
        // The price value is stored and shown at once; no state change is needed.
        setPropertyPriceView(price2);
    }

    private void setPropertyPriceView(String price2) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPropertyPriceView.(Ljava/lang/String;)V", new Object[]{this, price2});
        } else if (this.tvPriceProperty != null) {
            // The price label becomes visible on every call, whatever the string.
            this.tvPriceProperty.setVisibility(View.VISIBLE);
            this.tvPriceProperty.setText(price2);
        }
    }

    // Routes hot-reload calls to the superclass implementations, keyed by the method name's hash.
    public static Object ipc$super(HorizontalPropValueView view, String s, Object... os) throws InstantReloadException {
        // Each case matches the hash of one method signature string, and the default throws with
        // the name and hash it could not match.
        switch (s.hashCode()) {
            case -494636544:
                view.super$setText((String) os[0]);
                break;
            case 949399698:
                view.super$onDetachedFromWindow();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/tao/sku/view/property/widget/HorizontalPropValueView"));
        }
        // Both handled methods are void, so null is returned after either call.
        return null;
    }

    /**
     * These wrappers let ipc$super reach the superclass versions, which a static method cannot
     * call directly through super.
     */
    private void super$setText(String p0) {
        super.setText(p0);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
