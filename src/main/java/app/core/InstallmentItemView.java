/*
 * Shows one installment plan row. The constructor inflates the layout and finds its text and
 * divider views. bindData copies an InstallmentItem into those views and hides the coupon label
 * when there is no coupon. applyState recolors the row for a selection state, and loadResources
 * picks the selected and coupon backgrounds from the current SkuStyle. The divider depends on the
 * bound coupon, so bindData with non-null data must run before applyState.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tao.sku.widget.SkuPropBase;

/**
 * A view of the installment item which is used to display the instalment messages.
 */
public class InstallmentItemView extends SkuPropBase {

    /**
     * The inflated row layout; bindData tags it with this view so a handler holding the row can
     * reach its owner.
     */
    public View rootView;

    public TextView stepText;

    public TextView moneyText;

    public TextView couponText;

    public View lineView;

    /**
     * Drawable id for the coupon label background, assigned by loadResources according to the
     * style type.
     */
    public int couponBgRes;

    public InstallmentItem data;

    public InstallmentItemView(Context context) {
        super(context);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.taosku_view_installment_item,
            null);
        stepText = (TextView) rootView.findViewById(R.id.tv_sku_installment_item_step);
        moneyText = (TextView) rootView.findViewById(R.id.tv_sku_installment_item_money);
        lineView = rootView.findViewById(R.id.tv_sku_installment_item_line);
        couponText = (TextView) rootView.findViewById(R.id.tv_sku_installment_item_coupon);
        couponText.setBackgroundResource(couponBgRes);
    }

    public void bindData(InstallmentItem data) {
        this.data = data;
        // data is stored before this check, so binding null leaves the row's views unchanged but
        // makes isClickable return false.
        if (data == null || rootView == null) {
            return;
        }
        setSelected(data.selected);
        stepText.setText(data.step);
        moneyText.setText(data.money);
        rootView.setTag(this);
        // A null or empty coupon hides the label with GONE so it takes no space in the row.
        if (TextUtils.isEmpty(data.coupon)) {
            couponText.setVisibility(View.GONE);
        } else {
            couponText.setText(data.coupon);
            couponText.setVisibility(View.VISIBLE);
        }
    }

    // 1: selected, 2: normal, 3: follow the current selection, 4: disabled
    @Override
    public void applyState(int state) {
        // Codes other than 1 to 4 fall to default and change nothing.
        switch (state) {
            case 2:
                stepText.setTextColor(mTextColorNormal);
                moneyText.setTextColor(mTextColorNormal);
                rootView.setBackgroundResource(mBgNormal);
                setDividerVisible(false);
                break;

            case 1:
                stepText.setTextColor(mTextColorSelected);
                moneyText.setTextColor(mTextColorSelected);
                rootView.setBackgroundResource(mBgSelected);
                setDividerVisible(true);
                break;

            case 4:
                stepText.setTextColor(mTextColorDisabled);
                moneyText.setTextColor(mTextColorDisabled);
                rootView.setBackgroundResource(mBgDisabled);
                setDividerVisible(false);
                break;

            case 3:
                // State 3 reuses the selected or normal look depending on the row's current
                // selection; this case never picks the disabled look.
                if (!isSelected()) {
                    stepText.setTextColor(mTextColorNormal);
                    moneyText.setTextColor(mTextColorNormal);
                    rootView.setBackgroundResource(mBgNormal);
                } else {
                    stepText.setTextColor(mTextColorSelected);
                    moneyText.setTextColor(mTextColorSelected);
                    rootView.setBackgroundResource(mBgSelected);
                }
                setDividerVisible(isSelected());
                break;

            default:
                break;
        }
    }

    private void setDividerVisible(boolean visible) {
        // With a coupon, the divider is visible only for the selected look and is otherwise
        // INVISIBLE, keeping its space; for example, a row with a coupon gets VISIBLE in state 1
        // and INVISIBLE in state 2. Without a coupon the divider is GONE in every state.
        if (!TextUtils.isEmpty(data.coupon)) {
            lineView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void loadResources() {
        super.loadResources();
        SkuStyle skuStyle = SkuConfig.getStyle();
        // A missing style is handled as type 2.
        if (skuStyle == null) {
            skuStyle = new SkuStyle(2);
        }
        // Only the cases that assign a field override it. Type 2 changes just couponBgRes and type
        // 3 just mBgSelected, so the other field keeps the value it had after super.loadResources
        // or from earlier.
        switch (skuStyle.type) {
            case 1:
                mBgSelected = R.drawable.taosku_installment_selected_tmall_bg;
                couponBgRes = R.drawable.taosku_installment_coupon_tmall_bg;
                break;
            case 2:
                couponBgRes = R.drawable.taosku_installment_coupon_taobao_bg;
                break;
            case 3:
                mBgSelected = R.drawable.taosku_installment_selected_jhs_bg;
                break;
            default:
                mBgSelected = R.drawable.taosku_installment_selected_bg;
                couponBgRes = R.drawable.taosku_installment_coupon_bg;
                break;
        }
    }

    /** Whether a tap may choose this plan: its data says it can be chosen and the row is not disabled. */
    public boolean isClickable() {
        return data != null && data.enabled && !isDisabled();
    }
}
