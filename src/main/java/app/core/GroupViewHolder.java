/*
 * Shows a bundle's title with a select-all checkbox and reports its toggles to a
 * GroupCheckListener, along with the position stored at the last bind. On a normal bind, the box
 * state comes from the SelectionChecker, so it reflects whether the bundle's items are all
 * checked. The adapter rebinds with isPrefetch false to take the state stored on the component
 * instead. The box label switches between "取消选择" and "全选" to match its state, and the title is
 * kept as the box's tag so listeners can read the group name.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.clean.widget.CleanCheckBox;

/**
 * 购物车商家的ViewHolder, 显示当前商家的描述, 以及一个全选的复选框
 *
 */
public class GroupViewHolder extends CartViewHolder<BundleComponent> {

    /**
     * 组勾选事件的监听器, 每当组的勾选状态发生变化时, 使用它进行反馈
     */
    public interface GroupCheckListener {
        /**
         * 当前组的勾选状态发生变化
         *
         * @param groupIndex 当前组在RecyclerView中的位置
         * @param isChecked  是否为勾选状态
         */
        public void onGroupCheckChanged(int groupIndex, View v, boolean isChecked);
    }

    /**
     * 勾选状态的检查器, 用于在Bundle下的项全选的情况下, 检查Bundle对应的勾选状态
     */
    public interface SelectionChecker {
        /**
         * 指定位置下已勾选的项目数量与该位置下所有项目的总数量相同
         */
        public boolean isSelectedAt(int groupIndex);
    }

    private TextView tipsView;
    private CleanCheckBox checkBox;
    private GroupCheckListener groupCheckListener;
    private SelectionChecker selectionChecker;

    /**
     * 当前组在RecyclerView中的位置
     */
    private int position = -1;

    public GroupViewHolder(View v) {
        super(v);
    }

    public void setSelectionChecker(SelectionChecker checker) {
        this.selectionChecker = checker;
    }

    @Override
    public void initViews(View v) {
        if (v == null) {
            return;
        }
        // query views
        tipsView = (TextView) v.findViewById(R.id.cart_clean_group_tips);
        checkBox = (CleanCheckBox) v.findViewById(R.id.cart_clean_group_check_all);

        setupCheckBox();
    }

    private void setupCheckBox() {
        checkBox.setOnCheckedChangeListener(new CleanCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CleanCheckBox checkView, boolean isChecked) {
                if (groupCheckListener != null) {
                    // Reports checkView.isChecked() rather than the callback argument, and uses
                    // the position from the latest bind, which stays -1 until the holder is first
                    // bound.
                    groupCheckListener.onGroupCheckChanged(position, checkView, checkView.isChecked());
                }

                if (isChecked) {
                    checkBox.setText("取消选择");
                } else {
                    checkBox.setText("全选");
                }
            }
        });
    }

    /**
     * 设置组状态变化监听器
     */
    public void setGroupCheckListener(GroupCheckListener listener) {
        this.groupCheckListener = listener;
    }

    @Override
    public void bind(int position, BundleComponent component) {
        bindGroup(position, component, true);
    }

    public void bindGroup(int position, BundleComponent component, boolean isPrefetch) {
        this.position = position;
        if (component != null) {
            String title = "";
            // A throwing getTitle leaves an empty title rather than failing the bind.
            try {
                title = component.getTitle();
            } catch (Throwable e) {

            }

            if (tipsView != null) {
                tipsView.setText(title);
            }

            if (null != checkBox) {
                boolean isChecked;
                // isPrefetch true is the path used by bind; with no checker set, it falls back to
                // the component's own flag.
                if (isPrefetch && this.selectionChecker != null) {
                    isChecked = this.selectionChecker.isSelectedAt(position);
                } else {
                    isChecked = component.isChecked();
                }

                checkBox.setChecked(isChecked);
                if (isChecked) {
                    checkBox.setText("取消选择");
                } else {
                    checkBox.setText("全选");
                }
                // The tag carries the title to onGroupCheckChanged, which sends it as the
                // Groupname argument.
                checkBox.setTag(title);
            }
        }
    }
}
