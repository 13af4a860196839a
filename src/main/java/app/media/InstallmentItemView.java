/*
 * Shows one selectable installment option: an inflated layout with a step label, a money label, a
 * coupon label and a line. InstallmentWidget creates one of these per InstallmentItem and calls
 * bind to fill the labels. It then relies on the tag that bind puts on rootView to map a click
 * back to this object. initStyle picks background drawables from the current ColorStyleConfig.
 * applyStyle later sets the text colours, the background and the line visibility for a style code.
 * When $ipChange is set, the instance methods that check it pass their call and arguments to it
 * and skip their own body.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.sku.widget.SelectableSkuItem;

public class InstallmentItemView extends SelectableSkuItem {

    public transient static volatile IpChange $ipChange = null;

    public View rootView;
    public TextView stepView;
    public TextView moneyView;
    public View lineView;
    public TextView couponView;

    /**
     * Last item passed to bind, including a null one; InstallmentWidget.onClick reads it to report
     * which option was toggled, and updateLineVisibility reads its couponText.
     */
    public InstallmentItem item;

    /**
     * Drawable resource id for the coupon label, assigned by initStyle for every style type except
     * 3.
     */
    public int couponBackground;

    public InstallmentItemView(Context context) {
        super(context);

        // Inflated with no parent, so InstallmentWidget supplies the layout params when it adds
        // this root to its row group.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.taosku_view_installment_item, null);
        stepView = (TextView) rootView.findViewById(R.id.tv_sku_installment_item_step);
        moneyView = (TextView) rootView.findViewById(R.id.tv_sku_installment_item_money);
        lineView = rootView.findViewById(R.id.tv_sku_installment_item_line);
        couponView = (TextView) rootView.findViewById(R.id.tv_sku_installment_item_coupon);

        couponView.setBackgroundResource(couponBackground);

    }

    public void bind(InstallmentItem item) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/ezb;)V", new Object[]{this, item});
            return;
        }
        // The item is stored before the null check, so a null item clears the reference while the
        // labels keep their old text.
        this.item = item;
        if (item == null || rootView == null) {
            return;
        }
        setStatus(item.status);
        stepView.setText(item.stepText);
        moneyView.setText(item.moneyText);
        // The tag lets InstallmentWidget.onClick get from the clicked root view back to this
        // object.
        rootView.setTag(this);
        // A null or empty coupon text hides the label with GONE so it takes no space; otherwise
        // the label is filled and shown.
        if (TextUtils.isEmpty(item.couponText)) {
            couponView.setVisibility(View.GONE);
        } else {
            couponView.setText(item.couponText);
            couponView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void applyStyle(int style) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(style)});
            return;
        }
        // Style codes other than 1 to 4 fall through to default and change nothing.
        switch (style) {
            // selected
            case 1:
                stepView.setTextColor(selectedTextColor);
                moneyView.setTextColor(selectedTextColor);
                rootView.setBackgroundResource(selectedBackground);
                updateLineVisibility(true);
                break;
            // not selected
            case 2:
                stepView.setTextColor(normalTextColor);
                moneyView.setTextColor(normalTextColor);
                rootView.setBackgroundResource(normalBackground);
                updateLineVisibility(false);
                break;
            // disabled
            case 4:
                stepView.setTextColor(disabledTextColor);
                moneyView.setTextColor(disabledTextColor);
                rootView.setBackgroundResource(disabledBackground);
                updateLineVisibility(false);
                break;
            // follows the checked state
            case 3:
                // Style 3 chooses between the two looks using isChecked, so a checked row looks
                // like style 1 and an unchecked one like style 2.
                if (!isChecked()) {
                    stepView.setTextColor(normalTextColor);
                    moneyView.setTextColor(normalTextColor);
                    rootView.setBackgroundResource(normalBackground);
                } else {
                    stepView.setTextColor(selectedTextColor);
                    moneyView.setTextColor(selectedTextColor);
                    rootView.setBackgroundResource(selectedBackground);
                }
                updateLineVisibility(isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * The line is visible only under a selected option that has coupon text. An unselected option
     * with coupon text gets INVISIBLE, which keeps its space. An option without coupon text gets
     * GONE.
     */
    private void updateLineVisibility(boolean selected) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, Boolean.valueOf(selected)});
            return;
        }
        if (!TextUtils.isEmpty(item.couponText)) {
            lineView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initStyle() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        super.initStyle();
        // A null current config falls back to style type 2.
        ColorStyleConfig colorStyleConfig = ColorStyleManager.getCurrentConfig();
        if (colorStyleConfig == null) {
            colorStyleConfig = new ColorStyleConfig(2);
        }
        // Type 1 and the default set both drawables. Type 3 sets only selectedBackground and type
        // 2 only couponBackground, so the other field keeps whatever super.initStyle or an earlier
        // call left.
        switch (colorStyleConfig.styleType) {
            case 1:
                selectedBackground = R.drawable.taosku_installment_selected_tmall_bg;
                couponBackground = R.drawable.taosku_installment_coupon_tmall_bg;
                break;
            case 3:
                selectedBackground = R.drawable.taosku_installment_selected_jhs_bg;
                break;
            case 2:
                couponBackground = R.drawable.taosku_installment_coupon_taobao_bg;
                break;
            default:
                selectedBackground = R.drawable.taosku_installment_selected_bg;
                couponBackground = R.drawable.taosku_installment_coupon_bg;
                break;
        }
    }

    public View getRootView() {
        if ($ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("b.()Landroid/view/View;", new Object[]{this});
        }
        return rootView;
    }

    /**
     * Routes a super call by the hash of its signature. The one known hash runs the superclass
     * initStyle through superInitStyle; any other signature throws InstantReloadException naming
     * it and its hash.
     */
    public static Object ipc$super(InstallmentItemView instance, String methodSignature, Object... args) throws InstantReloadException {
        // 90991720 is the hash code of "a.()V"
        if (methodSignature.hashCode() != 90991720) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "tb/fbc"));
        }
        instance.superInitStyle();
        return null;
    }

    /**
     * A static method cannot call super, so this wrapper gives ipc$super a way to reach the
     * superclass initStyle.
     */
    private void superInitStyle() {
        super.initStyle();
    }
}
