package app.core;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.base.BaseSkuView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分期选择布局，负责渲染分期方案列表。
 */
public class InstallmentLayout extends BaseSkuView<InstallmentView> implements View.OnClickListener, InstallmentView2 {
    public static transient volatile IpChange $ipChange;
    private final Context context;
    private View rootView;
    /**
     * Kept in the same order as the views in itemGroup. setItems rebuilds it.
     */
    public ArrayList<InstallmentItemView> itemViews;
    private ViewStub viewStub;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout itemGroup;

    /**
     * The stub is inflated lazily by the first setter, so the views stay null until then.
     */
    public InstallmentLayout(Context context, ViewStub viewStub) {
        this.context = context;
        this.viewStub = viewStub;
        this.itemViews = new ArrayList();
    }

    @Override
    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        if (this.viewStub != null) {
            inflateView();
        }
        if (!TextUtils.isEmpty(title)) {
            styleTitle(title);
        }
    }

    // 标题前4个字符保持原样，其余部分改用较小字号和另一种颜色
    private void styleTitle(String title) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, title});
        } else if (!TextUtils.isEmpty(title) && title.length() > 4) {
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.taosku_aa)), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils4.SIZE_12), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.titleView.setText(spannableString);
        } else if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
    }

    @Override
    public void setSubtitle(String installDesc) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, installDesc});
            return;
        }
        if (this.viewStub != null) {
            inflateView();
        }
        // An empty description takes no space.
        if (TextUtils.isEmpty(installDesc)) {
            ((View) this.subtitleView).setVisibility(View.GONE);
            return;
        }
        this.subtitleView.setText(installDesc);
        ((View) this.subtitleView).setVisibility(View.VISIBLE);
    }

    @Override
    public void setItems(List<InstallmentItem> items) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items});
            return;
        }
        if (this.viewStub != null) {
            inflateView();
        }
        // Rebuilds from scratch, so the old views and their click listeners are dropped.
        if (!this.itemViews.isEmpty()) {
            this.itemViews.clear();
        }
        if (this.itemGroup.getChildCount() > 0) {
            this.itemGroup.removeAllViews();
        }
        if (!EmptyUtils2.isEmptyList(items)) {
            for (int i = 0; i < items.size(); i++) {
                InstallmentItem item = items.get(i);
                InstallmentItemView itemView = new InstallmentItemView(this.context);
                itemView.bindData(item);
                this.itemViews.add(itemView);
                View rootView = itemView.getRootView();
                rootView.setOnClickListener(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every item after the first gets a 12dp left gap, e.g. 36px at a density of 3.0.
                if (i > 0) {
                    lp.setMargins((int) (12.0f * DisplayUtils4.screen_density), 0, 0, 0);
                }
                this.itemGroup.addView(rootView, lp);
            }
        }
    }

    private void inflateView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            if (this.viewStub != null) {
                this.rootView = this.viewStub.inflate();
                this.titleView = (TextView) this.rootView.findViewById(R.id.tv_sku_installment_title);
                this.subtitleView = (TextView) this.rootView.findViewById(R.id.tv_sku_installment_subtitle);
                this.itemGroup = (LinearLayout) this.rootView.findViewById(R.id.ll_sku_installment_itemgroup);
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                this.titleView.setTextColor(this.context.getResources().getColor(R.color.taosku_3));
            }
            // Set to null even when there was no stub. A ViewStub can be inflated only once, and
            // every setter checks this field first.
            this.viewStub = null;
        }
    }

    @Override
    public void updateItemStates(List<InstallmentItem> items) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, items});
        } else if (!EmptyUtils2.isEmptyList(items) && !EmptyUtils2.isEmptyList(this.itemViews)) {
            // itemViews is indexed by position in items, so items must not be longer than
            // itemViews. Views beyond the end of items keep their old data.
            int size = items.size();
            for (int i = 0; i < size; i++) {
                this.itemViews.get(i).bindData(items.get(i));
            }
        }
    }

    @Override
    public View getView() {
        IpChange change = $ipChange;
        // Null until a setter has inflated the stub.
        return change != null ? (View) change.ipc$dispatch("d.()Landroid/view/View;", new Object[]{this})
                : this.rootView;
    }

    @Override
    public void onClick(View view) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        Object tag = view.getTag();
        // Only clicks whose view tag is an InstallmentItemView are handled.
        if (tag instanceof InstallmentItemView) {
            InstallmentItemView selectedView = (InstallmentItemView) tag;
            if (selectedView.isClickable()) {
                // Clicking the selected item deselects it, so at most one item is selected and
                // possibly none.
                boolean selected = !selectedView.isSelected();
                InstallmentItem tempData = selectedView.data;
                // The model is told before the views change.
                model.setInstallmentSelected(tempData, selected);
                selectedView.setSelected(selected);
                Iterator it = this.itemViews.iterator();
                while (it.hasNext()) {
                    InstallmentItemView item = (InstallmentItemView) it.next();
                    if (item != selectedView) {
                        item.setSelected(false);
                    }
                }
            }
        }
    }
}
