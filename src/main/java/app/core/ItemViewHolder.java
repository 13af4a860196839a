/*
 * Binds one cart item row: an image, a label shown only for invalid items, and a checkbox whose
 * changes go to an ItemCheckListener with the position from the last bind. Each component getter
 * is wrapped in a catch, so a throwing getter falls back to a default instead of failing the bind.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.clean.widget.CleanCheckBox;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ItemViewHolder extends CartViewHolder<ItemComponent> {

    /**
     * 项目勾选事件的监听器, 每当项目的勾选状态发生变化时, 使用它进行反馈
     */
    public interface ItemCheckListener {
        /**
         * 当前项目的勾选状态发生变化
         *
         * @param position  当前项目在RecyclerView中的位置
         * @param isChecked 是否为勾选状态
         */
        void onItemCheckChanged(int position, View v, boolean isChecked);
    }

    private TextView labelView;
    private TUrlImageView iconView;
    private CleanCheckBox checkBox;

    /**
     * 当前项在RecyclerView中的位置
     */
    private int position = -1;

    private ItemCheckListener listener;

    public ItemViewHolder(View v) {
        super(v);
    }

    @Override
    public void initViews(View v) {
        if (v == null) {
            return;
        }
        // query views
        labelView = (TextView) v.findViewById(R.id.cart_clean_invalid_tag);
        iconView = (TUrlImageView) v.findViewById(R.id.cart_clean_image_icon);
        checkBox = (CleanCheckBox) v.findViewById(R.id.cart_clean_advanced_checked_box);

        setupCheckBox();
    }

    private void setupCheckBox() {
        checkBox.setOnCheckedChangeListener(new CleanCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CleanCheckBox checkView, boolean isChecked) {
                if (listener != null) {
                    // The adapter uses this position to look up the component in its list, so it
                    // must be the one set by the latest bind.
                    listener.onItemCheckChanged(position, checkView, isChecked);
                }
            }
        });
    }

    public void setListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(int position, ItemComponent component) {
        this.position = position;
        // 设置主图
        if (iconView != null) {
            String iconUrl = "";
            try {
                iconUrl = component.getPicUrl();
            } catch (Throwable e) {

            }

            // The URL is passed through app.media.ImageUtils.stripSumSuffix before loading; if
            // getPicUrl throws, the empty string is passed instead.
            iconView.setImageUrl(app.media.ImageUtils.stripSumSuffix(iconUrl));
        }

        // 设置标签Label
        if (labelView != null) {
            // Defaults to valid, so a failing isValid keeps the label hidden.
            boolean isValid = true;

            try {
                isValid = component.isValid();
            } catch (Throwable e) {

            }
            if (isValid) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
            }
        }

        // 设置选中状态
        if (checkBox != null) {
            // Defaults to unchecked when isChecked throws; the box is always set explicitly so a
            // recycled holder does not keep the previous row's state.
            boolean isChecked = false;

            try {
                isChecked = component.isChecked();
            } catch (Throwable e) {

            }

            if (isChecked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }
}
