/*
 * Builds the SKU panel's quantity stepper in code: a vertical layout holding the inflated stepper
 * with a divider line below it, attached to the given parent and hidden at first. The minus and
 * plus buttons forward taps to the presenter. The setters receive the count, the limit texts and
 * the button states.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tao.sku.view.base.BaseSkuView;

public class SkuQuantityPanel extends BaseSkuView<QuantityActions>
        implements SkuQuantityView {
    private LinearLayout rootLayout;

    private ImageButton plusButton;

    private ImageButton minusButton;

    private TextView quantityText;

    private TextView limitText;

    private TextView limitCountText;

    public static Presenter getMinusPresenter(SkuQuantityPanel panel) {
        return panel.model;
    }

    public static Presenter getMinusPresenterForClick(SkuQuantityPanel panel) {
        return panel.model;
    }

    public static Presenter getPlusPresenter(SkuQuantityPanel panel) {
        return panel.model;
    }

    public static Presenter getPlusPresenterForClick(SkuQuantityPanel panel) {
        return panel.model;
    }

    public SkuQuantityPanel(Context context, ViewGroup parent) {
        // The wrapper is made with the application context, while the stepper is inflated with the
        // given context. Inflating with a null parent ignores the root layout parameters in the
        // layout file.
        rootLayout = new LinearLayout(context.getApplicationContext());
        rootLayout.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        View contentView = LayoutInflater.from(context).inflate(R.layout.taosku_sn_new, null);
        minusButton = (ImageButton) contentView.findViewById(R.id.detail_sku_sn_minus);
        quantityText = (TextView) contentView.findViewById(R.id.detail_sku_sn_numtv);
        limitText = (TextView) contentView.findViewById(R.id.detail_sku_limit);
        plusButton = (ImageButton) contentView.findViewById(R.id.detail_sku_sn_plus);
        // Minus starts disabled, so its taps do nothing until setMinusEnabled(true) is called.
        minusButton.setEnabled(false);
        // Taps do nothing while no presenter is attached; otherwise they call onReduceClick or
        // onAddClick.
        minusButton.setOnClickListener((View view) -> {
            if (getMinusPresenter(this) != null) {
                ((QuantityActions) getMinusPresenterForClick(this)).onReduceClick();
            }

        });
        plusButton.setOnClickListener((View view) -> {
            if (getPlusPresenter(this) != null) {
                ((QuantityActions) getPlusPresenterForClick(this)).onAddClick();
            }

        });
        limitCountText = (TextView) contentView.findViewById(R.id.detail_sku_limit_count);
        rootLayout.addView(contentView);
        addDivider(context);
        if (parent != null) {
            parent.addView(rootLayout);
        }
        // Hidden after being attached, so the panel takes no space until it is made visible.
        rootLayout.setVisibility(View.GONE);
    }

    private void addDivider(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.color.taosku_divider_bg);
        // A line one pixel high, with DisplayUtils4.SIZE_12 pixels of margin above and below.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.topMargin = DisplayUtils4.SIZE_12;
        layoutParams.bottomMargin = DisplayUtils4.SIZE_12;
        rootLayout.addView(imageView, layoutParams);
    }

    @Override
    public void setLimitCountText(String value) {
        // Null or empty text hides the count line rather than showing it blank.
        if (!TextUtils.isEmpty(value)) {
            limitCountText.setText(value);
            limitCountText.setVisibility(View.VISIBLE);
        } else {
            limitCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLimitText(String value) {
        // Null or empty text leaves the previous limit text in place, unlike setLimitCountText,
        // which hides its line.
        if (!TextUtils.isEmpty(value)) {
            limitText.setText(value);
        }

    }

    @Override
    public void setPlusEnabled(boolean enabled) {
        plusButton.setEnabled(true);
        plusButton.setImageResource(R.drawable.taosku_sn_plus_normal_bg);
    }

    @Override
    public void setMinusEnabled(boolean enabled) {
        // The disabled state uses the pressed minus image, and the enabled state uses the normal
        // one.
        if (enabled) {
            minusButton.setImageResource(R.drawable.taosku_sn_minus_normal_bg);
            minusButton.setEnabled(true);
        } else {
            minusButton.setImageResource(R.drawable.taosku_sn_minus_press_bg);
            minusButton.setEnabled(false);
        }

    }

    @Override
    public void setQuantityText(String value) {
        quantityText.setText(value);
    }

    @Override
    public void showLimitExceeded() {
        DisplayUtils4.showToast("数量超出范围～");
    }

    @Override
    public View getView() {
        // Returns the wrapper, which holds both the stepper and the divider.
        return rootLayout;
    }
}
