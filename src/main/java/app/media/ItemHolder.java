/*
 * Renders one product row from the bound item's TagModel: an image, a title, a description joined
 * from info values, a price and two click targets that send events 100 and 103 with the item.
 * initView finds the views, sets the attach button label and rounds the image corners once.
 * bindData fills everything for each item and, for tags with searchFrom 2, records an exposure
 * event through AnalyticsTracker with the item ids and the tag's extra tracking params.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

import java.util.HashMap;

public class ItemHolder extends SearchItemRenderer {

    private TUrlImageView picView;
    private TextView nameView;
    private TextView descView;
    private TextView priceView;
    /**
     * The attach button and the whole row (itemView) are separate click targets, and bindData
     * replaces or clears both listeners on every call.
     */
    private View attachButton;

    @Override
    public void initView(View rootView) {
        picView = (TUrlImageView) rootView.findViewById(R.id.iv_item_tag_pic);
        nameView = (TextView) rootView.findViewById(R.id.tv_item_tag_name);
        descView = (TextView) rootView.findViewById(R.id.tv_item_tag_desc);
        priceView = (TextView) rootView.findViewById(R.id.tv_item_price);
        attachButton = rootView.findViewById(R.id.fl_attach_button);
        ((TextView) rootView.findViewById(R.id.tv_add)).setText(DynamicString.getDynamicString(
                DynamicString.Key.ITEM_SEARCH_ATTACH_ITEM_DIRECT));

        picView.setPlaceHoldImageResId(R.drawable.icon_common_image_default_big);
        // Converts 5 dp to pixels for the current screen, so the corner radius looks the same
        // across densities.
        float radius = ScreenUtils2.dp2px(rootView.getContext(), 5.0F);
        ImageShapeFeature imageShapeFeature = new ImageShapeFeature();
        imageShapeFeature.setCornerRadius(radius, radius, radius, radius);
        imageShapeFeature.setShape(1);
        picView.addFeature(imageShapeFeature);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_search_item;
    }

    @Override
    public void bindData(final BaseSearchItem item, int position) {
        TagModel tag = item.tagModel;
        // Without tag, extra or extra.item only the click listeners are cleared.
        if (null == tag || null == tag.extra || null == tag.extra.item) {
            attachButton.setOnClickListener(null);
            this.itemView.setOnClickListener(null);
            return;
        } else {
            if (!TextUtils.isEmpty(tag.extra.item.image)) {
                // Appends a size suffix to the image address: "a.jpg" becomes "a.jpg_300x300.jpg".
                picView.setImageUrl(
                        String.format("%s_300x300.jpg", tag.extra.item.image));
                picView.setFadeIn(true);
            } else {
                picView.setImageUrl(null);
            }
            if (!TextUtils.isEmpty(tag.extra.item.title)) {
                nameView.setText(tag.extra.item.title);
            } else {
                nameView.setText("");
            }
            if (null != tag.extra.item.infos && tag.extra.item.infos.size() > 0) {
                // Joins the "value" entries with " · " between them and none after the last:
                // values "Red" and "L" give "Red · L". An entry without a "value" key adds the
                // text "null".
                String desc = "";
                for (int i = 0; i < tag.extra.item.infos.size(); i++) {
                    HashMap<String, String> map = tag.extra.item.infos.get(i);
                    if (i != tag.extra.item.infos.size() - 1) {
                        desc += String.format("%s \u00b7 ", map.get("value"));
                    } else {
                        desc += map.get("value");
                    }
                }
                descView.setText(desc);
            } else {
                descView.setText("");
            }
            if (!TextUtils.isEmpty(tag.extra.item.price)) {
                // Puts the yuan sign in front of the raw price string with no number formatting:
                // "99.00" shows as "¥99.00".
                priceView.setText("¥" + tag.extra.item.price);
            } else {
                priceView.setText("");
            }

            // The listeners are set only after the null checks, so a row with no item data
            // dispatches nothing when clicked.
            attachButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // attach this item
                    dispatchEvent(100, item);
                }
            });
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // click elsewhere on the item
                    dispatchEvent(103, item);
                }
            });

            // expose tracking only for items found by search
            if (tag.searchFrom == 2) {
                HashMap<String, String> map = new HashMap<>();
                MapUtils.putValue(map, "itemId", tag.extra.item.itemId);
                MapUtils.putValue(map, "skuId", tag.extra.item.skuId);
                MapUtils.putValue(map, "Tag_Name", tag.displayName);
                MapUtils.putValue(map, "source", String.valueOf(tag.searchFrom));
                // Merges the tag's own tracking params into the same map after the fixed keys, so
                // the event carries both.
                MapUtils.mergeMap(map, tag.extra.utParams);
                // Runs on every bindData call, so a row that is bound again sends the exposure
                // event again.
                AnalyticsTracker.commitCustomEvent("Page_iHomeAPP_Item_Search", "Page_iHomeAPP_Item_Search_ExposeTagItem", map);
            }
        }

    }
}
