/*
 * Shows labels on the preview as fixed markers and opens a bottom sheet with item details when an
 * item label is tapped. createLabelContainer configures the inherited container and its click
 * listener. The listener maps the tapped label back to the editor's label at the same position,
 * converts it to a TagModel, and calls showDetailDialog only for type "3". fillDetailView then
 * fills the sheet's image, title, price and one row per SKU entry.
 */
package app.media;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.label.LabelData;
import com.taobao.android.label.LabelEventListener;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.common.widget.bottomdialog.BottomDialog;
import com.taobao.android.publisher.modules.newedit.image.plugins.LabelPreviewPlugin;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

@IPlugin("IHomePreviewLabelPlugin")
public class PreviewLabelPlugin extends LabelPreviewPlugin {

    @Override
    public void createLabelContainer() {
        super.createLabelContainer();
        // An anchor width of zero, together with disabled moving and rotating, keeps preview
        // labels from being dragged or turned.
        labelContainer.setAnchorWidth(0);
        labelContainer.enableMove(false);
        labelContainer.enableRotate(false);

        labelContainer.setLabelEventListener(new LabelEventListener() {
            @Override
            public boolean onLabelClick(LabelData label) {
                // The container's mark list and the editor's label list are indexed in parallel,
                // so they must stay in the same order. An unknown label yields -1, and the click
                // is not consumed.
                int index = labelContainer.getMarkList().indexOf(label);
                if (index < 0) return false;

                TagModel tagModel = RichLabelConverter.toTagModel(getEditor().getLabels().get(index));
                // only item tags open the detail dialog
                if ("3".equals(tagModel.type)) {
                    showDetailDialog(tagModel);
                    return true;
                }
                return false;
            }

            @Override
            public void onLabelEvent(View stickerView, LabelData label) {

            }
        });
    }

    @Override
    public LabelData toLabelData(TagModel data) {
        return TagLabelFactory.toLabelDataWithStyle(data, false);
    }

    private void showDetailDialog(final TagModel model) {
        // The sheet needs item info, so tags without extra.item show nothing.
        if (model == null || model.extra == null || model.extra.item == null) {
            return;
        }

        // context must be an AppCompatActivity to supply the support fragment manager.
        final BottomDialog dialog = BottomDialog.create(((AppCompatActivity) context).getSupportFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                fillDetailView(model, dialog, v);
            }
        }).setLayoutRes(R.layout.layout_item_search_item_detail)
                .setDimAmount(0.5f)
                .setTag("BottomDialog")
                .show();

        // The dismiss listener is attached after show; on dismiss, the host activity reapplies its
        // status bar style.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((BaseActivity) context).applyStatusBarStyle();
            }
        });
    }

    private void fillDetailView(TagModel model, final BottomDialog dialog, View view) {
        final TUrlImageView iv = (TUrlImageView) view.findViewById(R.id.iv_tag_item_pic);
        final TextView itemName = (TextView) view.findViewById(R.id.tv_tag_item_name);
        final TextView itemPrice = (TextView) view.findViewById(R.id.tv_tag_item_price);
        final LinearLayout contain = (LinearLayout) view.findViewById(R.id.ll_item_sku_container);
        final View close = view.findViewById(R.id.btn_close);
        final View addtagBtn = view.findViewById(R.id.fl_add_tag);
        // Each field is set only when it is non-empty; otherwise the layout's default content
        // stays.
        if (!TextUtils.isEmpty(model.extra.item.image)) {
            iv.setImageUrl(model.extra.item.image);
        }
        if (!TextUtils.isEmpty(model.extra.item.title)) {
            itemName.setText(model.extra.item.title);
        }
        if (!TextUtils.isEmpty(model.extra.item.price)) {
            // The price is prefixed with a yen sign, so a price of "99" displays as ¥99.
            itemPrice.setText(String.format("\u00a5%s", model.extra.item.price));
        }

        addtagBtn.setVisibility(View.GONE);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each info map becomes one inflated row showing its "key" and "value" entries, appended
        // in list order. A null or empty list adds no rows.
        if (model.extra.item.infos != null && model.extra.item.infos.size() > 0) {
            for (HashMap<String, String> sku : model.extra.item.infos) {
                final View v = LayoutInflater.from(context).inflate(R.layout.layout_item_search_item_detail_sku, null);

                final TextView tv1 = (TextView) v.findViewById(R.id.iv_item_tag_detai_sku_property);
                final TextView tv2 = (TextView) v.findViewById(R.id.iv_item_tag_detai_sku_value);

                tv1.setText(sku.get("key"));
                tv2.setText(sku.get("value"));

                contain.addView(v);
            }
        }
    }
}
