/*
 * Builds a quantity stepper: minus and plus buttons around a number label, with limit texts and a
 * divider, stacked in a vertical root that starts hidden. The presenter drives it through the
 * QuantityViewApi setters, and each button click is forwarded to the presenter. The root is
 * attached to the given parent when one is passed, and getView returns it either way.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tao.sku.view.base.BasePublishController;

public class QuantityView extends BasePublishController<BuyActions> implements QuantityViewApi {
    private LinearLayout rootLayout;

    private ImageButton minusButton;

    private TextView numberText;

    private TextView limitText;

    private ImageButton plusButton;

    private TextView limitCountText;

    public QuantityView(Context context, ViewGroup viewGroup) {
        // The root LinearLayout uses the application context, while the inflated row uses the
        // context passed in.
        rootLayout = new LinearLayout(context.getApplicationContext());
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        View buynumLayout = LayoutInflater.from(context).inflate(R.layout.taosku_sn_new, null);
        minusButton = (ImageButton)buynumLayout.findViewById(R.id.detail_sku_sn_minus);
        numberText = (TextView)buynumLayout.findViewById(R.id.detail_sku_sn_numtv);
        limitText = (TextView)buynumLayout.findViewById(R.id.detail_sku_limit);
        plusButton = (ImageButton)buynumLayout.findViewById(R.id.detail_sku_sn_plus);

        // Minus starts disabled until setMinusEnabled(true) is called.
        minusButton.setEnabled(false);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter may not be set yet when a click arrives, and clicks before then do
                // nothing.
                if (QuantityView.this.presenter != null) {
                    QuantityView.this.presenter.onAddToCartClick();
                }
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuantityView.this.presenter != null) {
                    QuantityView.this.presenter.onBuyClick();
                }
            }
        });

        limitCountText = (TextView)buynumLayout.findViewById(R.id.detail_sku_limit_count);
        rootLayout.addView(buynumLayout);
        addDivider(context);

        if (viewGroup != null) {
            viewGroup.addView(rootLayout);
        }

        // Starts hidden even when attached; it shows only once something changes the root's
        // visibility.
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Adds a 1-pixel line with UiUtils.SIZE_12 margins above and below. It is added after the row
     * so that it sits beneath it.
     */
    private void addDivider(Context context) {
        ImageView divider = new ImageView(context);
        divider.setBackgroundResource(R.color.taosku_divider_bg);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.topMargin = UiUtils.SIZE_12;
        dividerParams.bottomMargin = UiUtils.SIZE_12;
        rootLayout.addView(divider, dividerParams);
    }

    /**
     * Null or empty text hides the line entirely instead of showing a blank row.
     */
    @Override
    public void setLimitCountText(String limitTip) {
        if (!TextUtils.isEmpty(limitTip)) {
            limitCountText.setText(limitTip);
            limitCountText.setVisibility(View.VISIBLE);
        } else {
            limitCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text is ignored, and the previous limit text stays shown.
     */
    @Override
    public void setLimitText(String limit) {
        if (!TextUtils.isEmpty(limit)) {
            limitText.setText(limit);
        }
    }

    @Override
    public void setPlusEnabled(boolean enabled) {
        plusButton.setEnabled(true);
        plusButton.setImageResource(R.drawable.taosku_sn_plus_normal_bg);
    }

    /**
     * The drawable and the enabled flag change together, so the button's look matches whether it
     * accepts clicks.
     */
    @Override
    public void setMinusEnabled(boolean enabled) {
        if (enabled) {
            minusButton.setImageResource(R.drawable.taosku_sn_minus_normal_bg);
            minusButton.setEnabled(true);
        } else {
            minusButton.setImageResource(R.drawable.taosku_sn_minus_press_bg);
            minusButton.setEnabled(false);
        }
    }

    @Override
    public void setNumber(String value) {
        numberText.setText(value);
    }

    @Override
    public void showOverLimitTip() {
        UiUtils.showToast("数量超出范围～");
    }


    @Override
    public View getView() {
        return rootLayout;
    }

}
