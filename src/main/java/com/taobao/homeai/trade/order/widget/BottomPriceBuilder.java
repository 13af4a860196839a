/*
 * Builds the order bottom bar's price view from a BottomNode. The constructor copies the
 * description, price text and currency symbol, and createView inflates the price layout and
 * renders them. The price is split at its last dot, so the whole part shows at 18dp while the
 * symbol and the fractional part show at 13dp.
 */
package com.taobao.homeai.trade.order.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.order.request.model.BottomNode;

public class BottomPriceBuilder {
    public static transient volatile IpChange $ipChange;

    /**
     * Reassigned by every createView call, so they hold the views of the most recently inflated
     * layout.
     */
    private TextView descView;
    private TextView priceView;

    private String priceDesc;
    private String showPrice;
    private String currencySymbol;

    /**
     * A null node leaves all three strings null. The description then shows empty, and the price
     * shows only the default symbol.
     */
    public BottomPriceBuilder(BottomNode bottomNode) {
        if (bottomNode != null) {
            priceDesc = bottomNode.priceDesc;
            showPrice = bottomNode.showPrice;
            currencySymbol = bottomNode.currencySymbol;
        }
    }

    /**
     * 创建PriceView
     * @param context
     * @return
     */
    public View createView(Context context) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[] { this, context });
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.widget_bottom_price, null);

        descView = (TextView) rootView.findViewById(R.id.bottom_price_desc_tv);
        priceView = (TextView) rootView.findViewById(R.id.bottom_price_tv);

        descView.setText(priceDesc);

        // Splits at the last dot: "129.90" gives "129" and ".90", "88" gives "88" and "", and an
        // empty or null price gives two empty strings.
        String priceString = "";
        String pointString = "";
        if (!TextUtils.isEmpty(showPrice)) {
            int pontIndex = showPrice.lastIndexOf(".");
            if (pontIndex != -1) {
                priceString = showPrice.substring(0, pontIndex);
                pointString = showPrice.substring(pontIndex);
            } else {
                priceString = showPrice;
            }
        }

        // An empty symbol is replaced by a fixed default and written back to the field, so later
        // createView calls reuse that default.
        if (TextUtils.isEmpty(currencySymbol)) {
            currencySymbol = "\uffe5";
        }

        // Sizes are in dp because AbsoluteSizeSpan's second argument is true. An empty part adds
        // no characters, so its span covers nothing.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(currencySymbol, new AbsoluteSizeSpan(13, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(priceString, new AbsoluteSizeSpan(18, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(pointString, new AbsoluteSizeSpan(13, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceView.setText(builder);

        return rootView;
    }


}
