/*
 * Fills a LinearLayout with per-item logo views and shows the container only when it has children.
 * Each ItemLogo is dispatched by its type string ("icon", "text" or "tag") to a factory that
 * inflates a layout or returns null to skip it. Icon views are tagged "icon", so after they are
 * attached the renderer can find their ImageView and load the image again.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.cart.kit.view.ServicePresenterView;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemLogo;

import java.util.ArrayList;
import java.util.List;

public class ItemLogoRenderer {
    public static void renderLogos(List<ItemLogo> itemLogos, LinearLayout logoContainer) {
        // itemLogos must be non-null. The container is not cleared first, so new views are
        // appended after any existing children.
        for (ItemLogo itemLogo : itemLogos) {
            if (itemLogo != null) {
                View logoItemView = createLogoView(logoContainer.getContext(), itemLogo);
                if (logoItemView != null) {
                    logoContainer.addView(logoItemView);
                    // The image is loaded a second time here with the unmodified URL, after the
                    // view is in the container.
                    if (TextUtils.equals("icon", (String) logoItemView.getTag())) {
                        ImageView iconView = logoItemView.findViewById(R.id.cart_item_logo_icon);
                        ImageUtils.loadImageKeepRatio(iconView, itemLogo.fields.iconUrl);
                    }
                }
            }
        }
        // Counts every child, including ones that were there before this call.
        if (logoContainer.getChildCount() > 0) {
            logoContainer.setVisibility(View.VISIBLE);
        } else {
            logoContainer.setVisibility(View.GONE);
        }
    }

    private static View createLogoView(Context context, ItemLogo itemLogo) {
        // Logos with null fields or an unrecognised type yield null, and the caller skips them.
        if (context == null || itemLogo.fields == null) return null;
        String type = itemLogo.type;
        if (TextUtils.equals("icon", type)) {
            return createIconView(context, itemLogo.fields.iconUrl);
        } else if (TextUtils.equals("text", type)) {
            return createTextView(context, itemLogo);
        } else if (TextUtils.equals("tag", type)) {
            return createTagView(context, itemLogo.fields.tags);
        }
        return null;
    }

    private static View createIconView(Context context, String url) {
        if (TextUtils.isEmpty(url)) return null;
        // Inflating with a null root ignores the layout's root params; addView later applies the
        // container's defaults.
        View iconView = LayoutInflater.from(context).inflate(R.layout.ack_list_item_logo_icon, null);
        iconView.setTag("icon");
        ImageView iconSubView = iconView.findViewById(R.id.cart_item_logo_icon);
        ImageLoader2.load(ImageUtils.stripSumSuffix(url), iconSubView);
        return iconView;
    }

    private static View createTextView(Context context, ItemLogo itemLogo) {
        // An empty title drops the whole logo, even when a value is present.
        if (TextUtils.isEmpty(itemLogo.fields.title)) return null;
        View textView = LayoutInflater.from(context).inflate(R.layout.ack_list_item_logo_text, null);
        TextView titleTextView = textView.findViewById(R.id.cart_item_logo_text_title_tv);
        TextView valueTextView = textView.findViewById(R.id.cart_item_logo_text_value_tv);
        // Each color string goes to parseColor with the ack_text_accessory resource color as the
        // second argument.
        titleTextView.setTextColor(DisplayUtils4.parseColor(itemLogo.fields.titleColor, context.getResources().getColor(R.color.ack_text_accessory)));
        valueTextView.setTextColor(DisplayUtils4.parseColor(itemLogo.fields.valueColor, context.getResources().getColor(R.color.ack_text_accessory)));
        TextBinder.setText(titleTextView, itemLogo.fields.title);
        TextBinder.setText(valueTextView, itemLogo.fields.value);
        return textView;
    }

    private static View createTagView(Context context, List<ItemLogo.ItemTag> itemTags) {
        // A null or empty list gives no view. If every tag is filtered out below, though, an empty
        // tag view is still returned and makes the container visible.
        if (itemTags == null || itemTags.size() == 0) return null;
        List<ServicePresenterView.ServiceItem> tags = new ArrayList<>();
        for (ItemLogo.ItemTag itemTag : itemTags) {
            // Tags that are null or have no text are left out.
            if (itemTag == null || TextUtils.isEmpty(itemTag.text)) continue;
            ServicePresenterView.ServiceItem tag = new ServicePresenterView.ServiceItem();
            tag.text = itemTag.text;
            tag.bgColor = itemTag.bgColor;
            tag.borderColor = itemTag.borderColor;
            tags.add(tag);
        }
        ServicePresenterView tagView = (ServicePresenterView) LayoutInflater.from(context).inflate(R.layout.ack_list_item_logo_tag, null);
        tagView.setServices(tags);
        return tagView;
    }
}
