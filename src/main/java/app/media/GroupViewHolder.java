/*
 * Shows one bundle header in the cleanup list: a title text and a select-all checkbox. The adapter
 * supplies two callbacks through setters: a GroupCheckListener, told of checkbox changes along
 * with the header's bound position, and a SelectionProvider, asked for the checked state on a
 * normal bind. bindGroup stores the position and title that the checkbox listener and the adapter
 * read back, so a header must be bound before its checkbox reports a real position.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.clean.widget.CleanCheckBox;

/**
 * 删除模式的分组视图
 *
 */
public class GroupViewHolder extends BaseViewHolder<BundleComponent> {
    public static transient volatile IpChange $ipChange;
    private TextView tipsView;
    private CleanCheckBox checkBox;
    private GroupCheckListener groupListener;
    private SelectionProvider selectionProvider;
    /**
     * Set on each bind and sent with checkbox changes; -1 until the first bind. Its initializer
     * runs after initView, which does not touch it.
     */
    private int position = -1;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void setSelectionProvider(SelectionProvider selectionProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.selectionProvider = selectionProvider;
        } else {
            ipChange.ipc$dispatch("a.(Ltb/dvu$a;)V", new Object[]{this, selectionProvider});
        }
    }

    @Override
    public void initView(View itemView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (itemView != null) {
                this.tipsView = (TextView) itemView.findViewById(R.id.cart_clean_group_tips);
                // These have no initializers, so the values set here from the base constructor
                // survive the subclass field setup.
                this.checkBox = (CleanCheckBox) itemView.findViewById(R.id.cart_clean_group_check_all);
                // The layout must contain the check view, since the listener is set on it
                // directly.
                setupCheckBoxListener();
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, itemView});
        }
    }

    private void setupCheckBoxListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.checkBox.setOnCheckedChangeListener(new CleanCheckBox.OnCheckedChangeListener() {
                public static transient volatile IpChange $ipChange;

                // Reports the change to the group listener first, then relabels the box with the
                // deselect text when checked and the select-all text otherwise. The state sent is
                // read from checkBox.isChecked() rather than from the argument.
                @Override
                public void onCheckedChanged(CleanCheckBox checkBox, boolean isChecked) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (GroupViewHolder.getGroupListener(GroupViewHolder.this) != null) {
                            GroupViewHolder.getGroupListener(GroupViewHolder.this).onGroupChecked(GroupViewHolder.getPosition(GroupViewHolder.this), checkBox, checkBox.isChecked());
                        }
                        if (isChecked) {
                            GroupViewHolder.getCheckBox(GroupViewHolder.this).setText("取消选择");
                            return;
                        }
                        GroupViewHolder.getCheckBox(GroupViewHolder.this).setText("全选");
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/cart/clean/widget/CleanCheckBox;Z)V", new Object[]{this, checkBox, new Boolean(isChecked)});
                }
            });
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    public void setGroupListener(GroupCheckListener groupListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.groupListener = groupListener;
        } else {
            ipChange.ipc$dispatch("a.(Ltb/dvu$b;)V", new Object[]{this, groupListener});
        }
    }

    /**
     * Normal binds take the checked state from the selection provider.
     */
    @Override
    public void bind(int position, BundleComponent bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            bindGroup(position, bundle, true);
        } else {
            ipChange.ipc$dispatch("a.(ILtb/dvn;)V", new Object[]{this, new Integer(position), bundle});
        }
    }

    /**
     * With shouldFetch true and a provider set, the state comes from the provider, which the
     * adapter derives from the item rows; otherwise the bundle's own flag is used, as in the
     * adapter's in-place rebind. A null bundle only updates the position and leaves the old text
     * and check state.
     */
    public void bindGroup(int groupPosition, BundleComponent bundle, boolean shouldFetch) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.position = groupPosition;
            if (bundle != null) {
                String title = "";
                try {
                    // Any failure while reading the title leaves it empty instead of ending the
                    // bind.
                    title = bundle.getTitle();
                } catch (Throwable th) {
                }
                if (this.tipsView != null) {
                    this.tipsView.setText(title);
                }
                if (this.checkBox != null) {
                    boolean isChecked = false;
                    if (!shouldFetch || this.selectionProvider == null) {
                        isChecked = bundle.isSelected();
                    } else {
                        isChecked = this.selectionProvider.isSelected(groupPosition);
                    }
                    this.checkBox.setChecked(isChecked);
                    if (isChecked) {
                        this.checkBox.setText("取消选择");
                    } else {
                        this.checkBox.setText("全选");
                    }
                    // The adapter reads this tag as the group name for tracking.
                    this.checkBox.setTag(title);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(ILtb/dvn;Z)V", new Object[]{this, new Integer(groupPosition), bundle, new Boolean(shouldFetch)});
    }

    /**
     * Static accessors let the anonymous checkbox listener read private fields.
     */
    public static GroupCheckListener getGroupListener(GroupViewHolder holder) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? holder.groupListener : (GroupCheckListener) ipChange.ipc$dispatch("a.(Ltb/dvu;)Ltb/dvu$b;", new Object[]{holder});
    }

    public static int getPosition(GroupViewHolder holder) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? holder.position : ((Number) ipChange.ipc$dispatch("b.(Ltb/dvu;)I", new Object[]{holder})).intValue();
    }

    public static CleanCheckBox getCheckBox(GroupViewHolder holder) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? holder.checkBox : (CleanCheckBox) ipChange.ipc$dispatch("c.(Ltb/dvu;)Lcom/taobao/homeai/trade/cart/clean/widget/CleanCheckBox;", new Object[]{holder});
    }

    public static Object ipc$super(GroupViewHolder holder, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dvu"));
    }

    /**
     * Implemented by the adapter; position is the header's last bound position.
     */
    public interface GroupCheckListener {

        void onGroupChecked(int position, View view, boolean checked);
    }

    /**
     * Implemented by the adapter, which answers from the rows after the header.
     */
    public interface SelectionProvider {

        boolean isSelected(int position);
    }
}
