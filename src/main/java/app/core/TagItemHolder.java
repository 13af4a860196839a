/*
 * Renders one search result row from the TagModel inside a BaseSearchItem: a picture with rounded
 * corners, the title, the joined info values and the price. initView finds the views and sets up
 * the picture once. bindItem fills the views from tag.extra.item, sets both click listeners to
 * capture the bound item, and sends an exposure event for tags that buildItems marked with
 * searchFrom 2. Tapping the attach button hands code 100, and tapping the whole row hands code
 * 103, each with the item, to the inherited dispatchEvent. When $ipChange is set, each overridden
 * method hands its arguments to it and skips its own body.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.util.MapUtils;
import com.taobao.android.publisher.util.ScreenUtils;
import com.taobao.android.publisher.util.UtTracker;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

import java.util.HashMap;

public class TagItemHolder extends SearchItemRenderer {
    public static  transient  volatile IpChange $ipChange;
    private TUrlImageView picView;
    private TextView nameView;
    private TextView priceView;
    private TextView descView;
    private View attachButton;

    /**
     * Both forwarders pass holder, code and data to dispatchEvent unchanged; the attach button
     * uses handleItemAction and the row uses handleAddAction.
     */
    public static void handleItemAction(TagItemHolder holder, int action ,Object data)
    {
        holder.dispatchEvent(action,data);
    }

    public static void handleAddAction(TagItemHolder holder, int action ,Object data)
    {
        holder.dispatchEvent(action,data);
    }

    @Override
    public void initView(View view) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // All views are looked up once here; bindItem relies on initView having run.
        picView = (TUrlImageView) view.findViewById(R.id.iv_item_tag_pic);
        nameView = (TextView) view.findViewById(R.id.tv_item_tag_name);
        descView = (TextView) view.findViewById(R.id.tv_item_tag_desc);
        priceView = (TextView) view.findViewById(R.id.tv_item_price);
        attachButton = view.findViewById(R.id.fl_attach_button);
        // The add label is set once here from a DynamicString key, not on each bind.
        TextView addTextView = (TextView) view.findViewById(R.id.tv_add);
        addTextView.setText(DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_ITEM_DIRECT));

        // The placeholder and the 5 dp corner feature are set once per view, so every bound
        // picture shares them; the radius is converted to pixels for the device.
        picView.setPlaceHoldImageResId(R.drawable.pic_default_big);
        Context context = view.getContext();
        float radius = ScreenUtils.dpToPx(context, 5.0F);
        ImageShapeFeature isf = new ImageShapeFeature();
        isf.setCornerRadius(radius, radius, radius, radius);
        isf.setShape(1);
        picView.addFeature(isf);

    }

    @Override
    public int getLayoutId() {

        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        return R.layout.layout_item_search_item;
    }

    @Override
    public void bindItem(final BaseSearchItem item, int position) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BaseSearchItem;I)V", new Object[]{this, item, new Integer(position)});
            return;
        }

        TagModel tag = item.tagModel;

        // Without tag.extra.item nothing is bound and the click listeners are cleared, so a
        // recycled row keeps its earlier content but not its clicks.
        if (tag != null && tag.extra != null && tag.extra.item != null) {
            // An empty image or title clears the picture or name, as with desc and price.
            if (!TextUtils.isEmpty(tag.extra.item.image)) {

                // The size suffix is appended to the full image string, so "img/a.png" becomes
                // "img/a.png_300x300.jpg".
                picView.setImageUrl(String.format("%s_300x300.jpg",tag.extra.item.image));
                picView.setFadeIn(true);
            } else {
                picView.setImageUrl(null);
            }
            if (!TextUtils.isEmpty(tag.extra.item.title)) {
                nameView.setText(tag.extra.item.title);
            } else {
                nameView.setText("");
            }
            // Info values are joined in list order with " · " between them and none after the
            // last; values "oak" and "2m" give "oak · 2m", and a single value shows alone.
            if (tag.extra.item.infos != null && tag.extra.item.infos.size() > 0) {
                String infos = "";
                for (int i = 0; i < tag.extra.item.infos.size(); i++) {
                    HashMap<String, String> info = tag.extra.item.infos.get(i);
                    if (i != tag.extra.item.infos.size() - 1) {
                        infos += String.format("%s · ", info.get("value"));
                    } else {
                        infos += info.get("value");
                    }
                }
                descView.setText(infos);
            } else {
                descView.setText("");
            }

            if (!TextUtils.isEmpty(tag.extra.item.price)) {
                // A price of "99" shows as "¥99".
                priceView.setText(String.format("¥%s",tag.extra.item.price));
            } else {
                priceView.setText("");
            }
            // New listeners are set on each bind, so a recycled row reports the item it shows now.
            attachButton.setOnClickListener(new View.OnClickListener() {

                public  transient  volatile  IpChange $ipChange;

                @Override
                public void onClick(View v) {

                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }

                    handleItemAction(TagItemHolder.this,100,item);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {

                public  transient  volatile  IpChange $ipChange;

                @Override
                public void onClick(View v) {

                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }

                    handleAddAction(TagItemHolder.this,103,item);
                }
            });

            // Only tags marked by buildItems are tracked, and the event is sent on every bind, so
            // a row scrolled back into view reports again. The params hold itemId, skuId,
            // displayName and searchFrom as source, followed by the tag's own utParams.
            if (tag.searchFrom == 2) {
                HashMap<String,String> utParams = new HashMap<>();
                MapUtils.putIfNotEmpty(utParams,"itemId",tag.extra.item.itemId);
                MapUtils.putIfNotEmpty(utParams,"skuId",tag.extra.item.skuId);
                MapUtils.putIfNotEmpty(utParams,"Tag_Name",tag.displayName);
                MapUtils.putIfNotEmpty(utParams,"source",String.valueOf(tag.searchFrom));
                MapUtils.putAll(utParams,tag.extra.utParams);
                UtTracker.trackEvent("Page_iHomeAPP_Item_Search","Page_iHomeAPP_Item_Search_ExposeTagItem",utParams);
            }
        } else {
            attachButton.setOnClickListener(null);
            itemView.setOnClickListener(null);
        }
    }
}
