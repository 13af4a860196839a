/*
 * Shows product details from a TagModel in a bottom dialog: image, title, price, a row per SKU
 * property, a close button and an attach button whose click goes to the caller's listener.
 * showTagItemDialog builds the BottomDialog, whose view listener calls bindTagItem on the inflated
 * root, and bindTagItem hands the work to fillTagItemView. Only showTagItemDialog checks that
 * tagModel.extra.item exists; the other two read it directly.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.widget.bottomdialog.BottomDialog;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

public class ItemTagDetailDialog {

    public static transient volatile IpChange $ipChange;

    /**
     * Tag标签，商品类型详细信息
     */
    public static void bindTagItem(BaseActivity activity, TagModel tagModel, BottomDialog dialog, View contentView, final View.OnClickListener onClickListener) {
        // Delegates without change, so a caller that already has a content view can fill it the
        // same way the dialog does.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/BaseActivity;Lcom/taobao/android/publisher/base/data/TagModel;Lcom/taobao/android/publisher/common/widget/bottomdialog/BottomDialog;Landroid/view/View;Landroid/view/View$OnClickListener;)V", new Object[]{activity, tagModel, dialog, contentView, onClickListener});
            return;
        }
        fillTagItemView(activity, tagModel, dialog, contentView, onClickListener);
    }

    public static void showTagItemDialog(final BaseActivity activity, final TagModel tagModel, final View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/BaseActivity;Lcom/taobao/android/publisher/base/data/TagModel;Landroid/view/View$OnClickListener;)V", new Object[]{activity, tagModel, onClickListener});
            return;
        }
        // With a null tagModel, extra or item, the method returns without creating a dialog.
        if (tagModel != null && tagModel.extra != null && tagModel.extra.item != null) {
            // The dialog is attached through the activity's support fragment manager.
            final BottomDialog dialog = BottomDialog.create(activity.getSupportFragmentManager());
            dialog.setViewListener(new BottomDialog.ViewListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void bindView(View root) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, root});
                        return;
                    }

                    // Binding is deferred to this callback, which receives the root inflated from
                    // layout_item_search_item_detail.
                    bindTagItem(activity, tagModel, dialog, root, onClickListener);
                }
            })
                    .setLayoutRes(R.layout.layout_item_search_item_detail)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();
        }
    }

    private static void fillTagItemView(BaseActivity activity, TagModel tagModel, BottomDialog dialog, View contentView, View.OnClickListener onClickListener) {

        // Looks up views by id in contentView, so that view must come from
        // layout_item_search_item_detail or have the same ids.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/base/BaseActivity;Lcom/taobao/android/publisher/base/data/TagModel;Lcom/taobao/android/publisher/common/widget/bottomdialog/BottomDialog;Landroid/view/View;Landroid/view/View$OnClickListener;)V", new Object[]{activity, tagModel, dialog, contentView, onClickListener});
            return;
        }
        TUrlImageView mItemPic = (TUrlImageView) contentView.findViewById(R.id.iv_tag_item_pic);
        TextView mItemName = (TextView) contentView.findViewById(R.id.tv_tag_item_name);
        TextView mItemPrice = (TextView) contentView.findViewById(R.id.tv_tag_item_price);

        LinearLayout mSkuContainer = (LinearLayout) contentView.findViewById(R.id.ll_item_sku_container);

        View mCloseIc = contentView.findViewById(R.id.btn_close);

        View mAddTagLayout = contentView.findViewById(R.id.fl_add_tag);

        TextView mAddTagText = (TextView) contentView.findViewById(R.id.tv_add_item_tag);
        // 占位图
        mItemPic.setPlaceHoldImageResId(R.drawable.icon_common_image_default_big);
        if (!TextUtils.isEmpty(tagModel.extra.item.image)) {
            mItemPic.setImageUrl(tagModel.extra.item.image);
        }

        // An empty title or price leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(tagModel.extra.item.title)) {
            mItemName.setText(tagModel.extra.item.title);
        }

        if (!TextUtils.isEmpty(tagModel.extra.item.price)) {
            // Example: a price of "99.00" is shown as "¥99.00"; the string is not parsed.
            mItemPrice.setText(String.format("¥%s", tagModel.extra.item.price));
        }

        // The attach label comes from DynamicString rather than a fixed resource.
        mAddTagText.setText(DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_ITEM));


        mCloseIc.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Dismisses the same dialog passed in, so bindTagItem callers must pass the dialog
                // that owns contentView.
                dialog.dismiss();
            }
        });

        // The caller's listener gets the attach click; nothing here dismisses the dialog for it.
        mAddTagLayout.setOnClickListener(onClickListener);

        // 将SKU列表添加到LinearLayout下面去
        if (tagModel.extra.item.infos != null && tagModel.extra.item.infos.size() > 0) {
            // Each map yields one row from its "key" and "value" entries; a missing entry gives
            // null, which TextView.setText shows as empty.
            for (HashMap<String, String> map : tagModel.extra.item.infos) {
                // Inflating with a null parent drops the row root's layout_ attributes, so the
                // container's default layout params apply when it is added.
                View contenView = LayoutInflater.from(activity).inflate(R.layout.layout_item_search_item_detail_sku, null);
                TextView skuProperty = (TextView) contenView.findViewById(R.id.iv_item_tag_detai_sku_property);
                TextView skuValue = (TextView) contenView.findViewById(R.id.iv_item_tag_detai_sku_value);
                skuProperty.setText(map.get("key"));
                skuValue.setText(map.get("value"));
                mSkuContainer.addView(contenView);
            }
        }
    }
}
