/*
 * Fills a LinearLayout with one child view per item logo, chosen by the logo's type string: icon,
 * text or tag. bindLogos drives the loop, and createLogoView hands each logo to one builder per
 * type. Any builder may return null, and the logo is then skipped. The container ends up VISIBLE
 * when it has any child and GONE otherwise.
 */
package app.core;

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

import app.media.DisplayUtils4;
import app.media.ImageLoader2;
import app.media.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品标识视图构建
 *
 */
public class ItemLogoViewBuilder {

    /**
     * itemLogos must be non-null, and null entries are skipped. Children already in the container
     * are not removed, so they count toward the visibility check below.
     */
    public static void bindLogos(final List<ItemLogo> itemLogos, final LinearLayout container) {
        for (ItemLogo itemLogo : itemLogos) {
            if (itemLogo == null) {
                continue;
            }

            View view = createLogoView(container.getContext(), itemLogo);
            if (view != null) {
                container.addView(view);

                // The "icon" tag set in createIconView marks icon views. After such a view is
                // attached, its image is loaded again with loadImageKeepRatio, using the iconUrl
                // without stripSumSuffix.
                String tag = (String) view.getTag();
                if (TextUtils.equals("icon", tag)) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.cart_item_logo_icon);
                    ImageUtils.loadImageKeepRatio(imageView, itemLogo.fields.iconUrl);
                }
            }
        }

        if (container.getChildCount() > 0) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    private static View createLogoView(final Context context, final ItemLogo itemLogo) {
        // A logo without fields yields no view. A type other than icon, text or tag also leaves
        // view null.
        if (context == null || itemLogo.fields == null) {
            return null;
        }

        View view = null;
        final String type = itemLogo.type;
        if (TextUtils.equals("icon", type)) {
            view = createIconView(context, itemLogo.fields.iconUrl);
        } else if (TextUtils.equals("text", type)) {
            view = createTextView(context, itemLogo);
        } else if (TextUtils.equals("tag", type)) {
            view = createTagView(context, itemLogo.fields.tags);
        }

        return view;
    }

    private static View createIconView(final Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Inflated with no parent; bindLogos attaches it to the container.
        View view = LayoutInflater.from(context).inflate(R.layout.ack_list_item_logo_icon, null);
        view.setTag("icon");

        ImageView imageView = (ImageView) view.findViewById(R.id.cart_item_logo_icon);
        ImageLoader2.load(ImageUtils.stripSumSuffix(url), imageView);

        return view;
    }

    private static View createTextView(final Context context, final ItemLogo itemLogo) {
        // Only the title is required; value is passed to bindTextView as it stands, even when
        // empty.
        if (TextUtils.isEmpty(itemLogo.fields.title)) {
            return null;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.ack_list_item_logo_text, null);
        TextView titleView = (TextView) view.findViewById(R.id.cart_item_logo_text_title_tv);
        TextView valueView = (TextView) view.findViewById(R.id.cart_item_logo_text_value_tv);

        // Both colors are parsed from the logo's fields, with the accessory text color passed as
        // the default for each.
        int defColor = context.getResources().getColor(R.color.ack_text_accessory);
        int titleColor = DisplayUtils4.parseColor(itemLogo.fields.titleColor, defColor);
        int valueColor = DisplayUtils4.parseColor(itemLogo.fields.valueColor, defColor);
        titleView.setTextColor(titleColor);
        valueView.setTextColor(valueColor);

        ViewBindings.bindTextView(titleView, itemLogo.fields.title);
        ViewBindings.bindTextView(valueView, itemLogo.fields.value);

        return view;
    }

    private static View createTagView(final Context context, final List<ItemLogo.ItemTag> tags) {
        // The emptiness check is on the input list, not on the filtered result. Tags holding only
        // null or empty-text entries still produce a ServicePresenterView with zero services, and
        // that view makes the container VISIBLE.
        if (tags == null || tags.size() == 0) {
            return null;
        }

        ArrayList<ServicePresenterView.ServiceItem> services = new ArrayList<>();
        for (ItemLogo.ItemTag tag : tags) {
            if (tag == null || TextUtils.isEmpty(tag.text)) {
                continue;
            }

            ServicePresenterView.ServiceItem service = new ServicePresenterView.ServiceItem();
            service.text = tag.text;
            service.bgColor = tag.bgColor;
            service.borderColor = tag.borderColor;
            services.add(service);
        }

        ServicePresenterView view = (ServicePresenterView) LayoutInflater.from(context).inflate(R.layout.ack_list_item_logo_tag, null);
        view.setServices(services);
        return view;
    }

}
