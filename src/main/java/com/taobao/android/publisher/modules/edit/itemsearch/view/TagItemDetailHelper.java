/*
 * Shows a bottom dialog with the details of the item bound to a tag: image, title, price, property
 * rows, a close button and an attach button. showTagItemDialog checks that the tag has an item and
 * builds the dialog. When the dialog calls bindView with its view, bindTagItem passes that view to
 * fillTagItemViews to fill it. The close handler holds the dialog so it can dismiss it, and the
 * caller's listener handles the attach tap. Most methods first read the static $ipChange hook;
 * when it is set, they pass their arguments to ipc$dispatch and return without running their own
 * body.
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

/**
 * Dialog 展示 标签绑定商品详情的帮助类
 */
public class TagItemDetailHelper {

    public static transient volatile IpChange $ipChange;

    public TagItemDetailHelper() {
    }

    /**
     * 显示 标签绑定商品详情
     */
    public static void showTagItemDialog(final BaseActivity activity, final TagModel tagModel,
            final View.OnClickListener attachItemListener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/BaseActivity;Lcom/taobao/android/publisher/base/data/TagModel;Landroid/view/View$OnClickListener;)V",
                    new Object[] { activity, tagModel, attachItemListener });
            return;
        }

        // A null at any link of tagModel.extra.item ends here with no dialog, so fillTagItemViews
        // can read item fields without checks; activity is not checked.
        if (tagModel == null || tagModel.extra == null || tagModel.extra.item == null) {
            return;
        }

        // The dialog is final so the view listener and the close handler created later can both
        // refer to it.
        final BottomDialog dialog = BottomDialog.create(activity.getSupportFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void bindView(final View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }

                bindTagItem(activity, tagModel, dialog, view, attachItemListener);
            }
        }).setLayoutRes(R.layout.layout_item_tag_detail)
                .setDimAmount(0.5f)
                .setTag("BottomDialog").show();
    }

    /**
     * Runs no hook check of its own; the check happens inside fillTagItemViews.
     */
    public static void bindTagItem(final BaseActivity activity, final TagModel tagModel, final BottomDialog dialog,
            View view, final View.OnClickListener attachItemListener) {
        fillTagItemViews(activity, tagModel, dialog, view, attachItemListener);
    }

    private static void fillTagItemViews(final BaseActivity activity, final TagModel tagModel,
            final BottomDialog dialog,
            View view, final View.OnClickListener attachItemListener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/base/BaseActivity;Lcom/taobao/android/publisher/base/data/TagModel;Lcom/taobao/android/publisher/common/widget/bottomdialog/BottomDialog;Landroid/view/View;Landroid/view/View$OnClickListener;)V",
                    new Object[] { activity, tagModel, dialog, view, attachItemListener });
            return;
        }

        // These ids must exist in the given view, which comes from layout_item_tag_detail; a
        // missing id gives null and a NullPointerException at its first use below.
        TUrlImageView tagItemPic = view.findViewById(R.id.iv_tag_item_pic);
        TextView tagItemName = view.findViewById(R.id.tv_tag_item_name);
        TextView tagItemPrice = view.findViewById(R.id.tv_tag_item_price);
        LinearLayout skuContainer = view.findViewById(R.id.ll_item_sku_container);
        View closeBtn = view.findViewById(R.id.btn_close);
        View addTagBtn = view.findViewById(R.id.fl_add_tag);
        TextView addItemTag = view.findViewById(R.id.tv_add_item_tag);

        // The placeholder is set first, so it stays when the item has no image url.
        tagItemPic.setPlaceHoldImageResId(R.drawable.pic_default_big);
        if (!TextUtils.isEmpty(tagModel.extra.item.image)) {
            tagItemPic.setImageUrl(tagModel.extra.item.image);
        }
        // An empty title or price leaves the layout's own text in place rather than clearing it.
        if (!TextUtils.isEmpty(tagModel.extra.item.title)) {
            tagItemName.setText(tagModel.extra.item.title);
        }
        if (!TextUtils.isEmpty(tagModel.extra.item.price)) {
            // The price is shown as given, only prefixed: "19.90" becomes "¥19.90".
            tagItemPrice.setText(String.format("¥%s", tagModel.extra.item.price));
        }

        addItemTag.setText(DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_ITEM));

        closeBtn.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(final View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                dialog.dismiss();
            }
        });

        // The caller's listener is attached directly, so the dialog stays open after the tap
        // unless that listener closes it.
        addTagBtn.setOnClickListener(attachItemListener);

        // Each map gives one row, in list order, from its "key" and "value" entries; a missing
        // entry sets null text. Rows are appended, so binding the same view twice doubles them.
        if (tagModel.extra.item.infos != null && tagModel.extra.item.infos.size() > 0) {
            for (HashMap<String, String> map : tagModel.extra.item.infos) {
                // Inflating with a null parent drops the row's XML layout params, so addView gives
                // it the container's default params.
                View skuView =
                        LayoutInflater.from(activity).inflate(R.layout.layout_item_tag_detail_sku_item, null);
                TextView skuTitleTv = skuView.findViewById(R.id.iv_item_tag_detai_sku_property);
                TextView skuSubTitleTv = skuView.findViewById(R.id.iv_item_tag_detai_sku_value);
                skuTitleTv.setText(map.get("key"));
                skuSubTitleTv.setText(map.get("value"));
                skuContainer.addView(skuView);
            }
        }
    }
}
