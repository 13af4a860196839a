/*
 * Renders a lazily inflated installment section as a single-select row of InstallmentItem options.
 * setTitle, setSubtitle and setItems each first inflate the ViewStub once through inflateViews,
 * then fill the title, the subtitle or the row group. setItems rebuilds one InstallmentItemView
 * per item inside the LinearLayout and registers this widget as their click listener.
 * updateItemStates rebinds the existing rows by position without rebuilding them. onClick reports
 * the toggled item to actions, then checks the clicked row and unchecks every other one.
 */
package app.media;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.base.BasePublishController;

import java.util.ArrayList;
import java.util.List;

public class InstallmentWidget extends BasePublishController<InstallmentActions> implements View.OnClickListener, InstallmentView {

    public transient static volatile IpChange $ipChange = null;

    private final Context context;

    public TextView titleView;
    public TextView subtitleView;

    public LinearLayout itemGroup;

    /**
     * Row views in the same order as the list last passed to setItems; updateItemStates and
     * onClick work through this list.
     */
    public ArrayList<InstallmentItemView> items;

    /**
     * Non-null until the first inflateViews call, which inflates it and then sets it to null.
     */
    private ViewStub viewStub;
    private View rootView;

    public InstallmentWidget(Context context, ViewStub viewStub) {
        this.context = context;
        this.viewStub = viewStub;

        items = new ArrayList<InstallmentItemView>();
    }

    @Override
    public void setTitle(String title) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        if (viewStub != null) inflateViews();
        if (!TextUtils.isEmpty(title)) {
            applyTitleStyle(title);
        }
    }

    private void applyTitleStyle(String title) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        if (TextUtils.isEmpty(title) || title.length() <= 4) {
            return;
        }
        SpannableString spannableString = new SpannableString(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.taosku_aa));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(SkuDimens.SIZE_12);
        int length = spannableString.length();
        // Both spans run from index 4 to the end, exclusive at both edges, so the first four
        // characters keep the 14dp taosku_3 style set in inflateViews. For a 10-character title
        // the spans cover characters 4 to 9.
        spannableString.setSpan(colorSpan, 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan, 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(spannableString);
    }


    @Override
    public void setSubtitle(String text) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        if (viewStub != null) inflateViews();
        // A null or empty subtitle hides the view with GONE so it takes no space.
        if (TextUtils.isEmpty(text)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(text);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    /****
     * 更新基础数据
     */
    @Override
    public void setItems(List<InstallmentItem> frontItems) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, frontItems});
            return;
        }
        if (viewStub != null) inflateViews();
        // Old rows and their views are dropped before rebuilding, so a null or empty list leaves
        // the section with no rows.
        if (!items.isEmpty()) items.clear();
        if (itemGroup.getChildCount() > 0) itemGroup.removeAllViews();
        if (EmptyUtils.isEmptyList(frontItems)) return;
        for (int i = 0; i < frontItems.size(); i++) {
            InstallmentItem frontItem = frontItems.get(i);
            InstallmentItemView itemView = new InstallmentItemView(context);
            itemView.bind(frontItem);
            items.add(itemView);
            View view = itemView.getRootView();
            view.setOnClickListener(this);
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            // Every row after the first gets a 12dp left margin scaled by screen_density; at
            // density 3 that is 36 px.
            if (i > 0) {
                int width = (int) (12 * SkuDimens.screen_density);
                lp.setMargins(width, 0, 0, 0);
            }
            itemGroup.addView(view, lp);
        }
    }

    private void inflateViews() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (viewStub != null) {
            rootView = viewStub.inflate();
            titleView = (TextView) rootView.findViewById(R.id.tv_sku_installment_title);
            subtitleView = (TextView) rootView.findViewById(R.id.tv_sku_installment_subtitle);
            itemGroup = (LinearLayout) rootView.findViewById(R.id.ll_sku_installment_itemgroup);

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F);
            titleView.setTextColor(context.getResources().getColor(R.color.taosku_3));
        }
        // Clearing the stub makes later viewStub != null checks false, so inflate, which a
        // ViewStub allows only once, is never reached a second time.
        viewStub = null;
    }

    /****
     * 更新分期选中状态
     */
    @Override
    public void updateItemStates(List<InstallmentItem> frontItems) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, frontItems});
            return;
        }
        if (EmptyUtils.isEmptyList(frontItems)) return;
        if (EmptyUtils.isEmptyList(items)) return;
        // Entry i of frontItems rebinds row i, so frontItems must not be longer than the row list
        // that setItems built.
        for (int i = 0, count = frontItems.size(); i < count; i++) {
            InstallmentItem frontItem = frontItems.get(i);
            InstallmentItemView itemView = items.get(i);
            itemView.bind(frontItem);
        }
    }

    @Override
    public View getView() {
        if ($ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("d.()Landroid/view/View;", new Object[]{this});
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Only root views tagged by InstallmentItemView.bind are handled; clicks on any other view
        // are ignored.
        Object tag = v.getTag();
        if (tag instanceof InstallmentItemView) {
            InstallmentItemView itemView = (InstallmentItemView) tag;
            if (!itemView.isClickable()) {
                return;
            }
            InstallmentItem item = itemView.item;
            // The click flips the row's checked state, and the new state is sent to actions before
            // any view changes.
            boolean checked = !itemView.isChecked();
            actions.setInstallmentSelected(item, checked);
            itemView.setChecked(checked);
            // Unchecking every other row leaves at most one row checked.
            for (InstallmentItemView otherItemView : items) {
                if (otherItemView != itemView) {
                    otherItemView.setChecked(false);
                }
            }
        }
    }

    /**
     * This class has no super call to route, so every call throws InstantReloadException naming
     * the signature and its hash.
     */
    public static Object ipc$super(InstallmentWidget instance, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "tb/fbb"));
    }
}
