/*
 * Shows a divider item in the description list, either a spaced line or a title bar, chosen by the
 * model's type. The layout is inflated once in the constructor, and every createView returns that
 * same container. Because of this, settings from an earlier model stay unless the next type
 * changes them. All styling happens in bindDividerView. onBindModel is empty, and isHidden reports
 * false through shouldHide.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.utils.ColorUtils2;
import com.taobao.homeai.R;

import app.media.DescModel2;
import app.core.DisplayUtils4;
import app.media.DividerModel;

public class DividerViewHolder extends DescViewHolder {
    public static transient volatile IpChange $ipChange;
    private LinearLayout container;
    private View topLine;
    private View blankSpace;
    private TextView titleText;

    public DividerViewHolder(Activity activity) {
        super(activity);
        // Inflated once per holder; the child lookups below are kept so that bindDividerView can
        // restyle them on each call.
        container = (LinearLayout) View.inflate(activity, R.layout.x_detail_desc_divider, null);
        // Starting background only; bindDividerView replaces it with the model's color string.
        container.setBackgroundColor(resources.getColor(R.color.detail_e));
        topLine = container.findViewById(R.id.detail_main_divider_line_top);
        blankSpace = container.findViewById(R.id.detail_main_divider_blank);
        titleText = (TextView) container.findViewById(R.id.detail_main_divider_text);
    }

    @Override
    public boolean isHidden(DescModel2 descModel) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/bzi;)Z", new Object[]{this, descModel})).booleanValue();
        }
        DividerModel model = (DividerModel) descModel;
        return shouldHide(model);
    }

    @Override
    public View createView(DescModel2 descModel) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("c.(Ltb/bzi;)Landroid/view/View;", new Object[]{this, descModel});
        }
        DividerModel model = (DividerModel) descModel;
        return bindDividerView(model);
    }

    @Override
    public void onBindModel(DescModel2 descModel) {

    }

    public boolean shouldHide(DividerModel dividerModel) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ltb/bzj;)Z", new Object[]{this, dividerModel})).booleanValue();
        }

        // No divider is hidden unless a forwarded call answers otherwise.
        return false;
    }

    public View bindDividerView(DividerModel dividerModel) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Ltb/bzj;)Landroid/view/View;", new Object[]{this, dividerModel});
        }
        container.setBackgroundColor(ColorUtils2.parseColor(dividerModel.backgroundColor));

        // Types other than 100 and 101 change only the background and leave the children as the
        // last bind left them.
        switch (dividerModel.type) {
            case 100:
                // 分割线
                topLine.setVisibility(View.VISIBLE);
                blankSpace.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = blankSpace.getLayoutParams();
                if (layoutParams != null) {
                    // The height is in density-independent units: a height of 8 at density 2.0
                    // gives 16 pixels, truncated to an int.
                    layoutParams.height = (int) (dividerModel.height * DisplayUtils4.screen_density);
                }
                // Re-applying the params makes the blank space take the new height.
                blankSpace.setLayoutParams(layoutParams);
                titleText.setVisibility(View.GONE);
                break;
            case 101:
                //分割标题栏
                titleText.setVisibility(View.VISIBLE);
                blankSpace.setVisibility(View.GONE);
                // An empty title keeps whatever text the view already had.
                if (!TextUtils.isEmpty(dividerModel.title)) {
                    titleText.setText(dividerModel.title);
                }
                break;
        }
        return container;
    }

    public static Object ipc$super(DividerViewHolder holder, String methodName, Object... args) throws InstantReloadException {
        // Always throws; the message gives the requested method name and its hash code.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/detail/kit/view/holder/desc/c"));
    }

}
