/*
 * Renders an order's price summary: a description line and a price whose currency symbol, integer
 * part and fractional part get different text sizes. The constructor copies three strings from the
 * BottomNode, and createView builds the styled price from them.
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

import com.taobao.homeai.R;
import com.taobao.homeai.trade.order.request.model.BottomNode;

public class BottomPriceView {
    private TextView descView;
    private TextView priceView;
    private String priceDesc;
    private String showPrice;
    private String currencySymbol;

    public BottomPriceView(BottomNode priceNode) {
        if (priceNode != null) {
            priceDesc = priceNode.priceDesc;
            showPrice = priceNode.showPrice;
            currencySymbol = priceNode.currencySymbol;
        }
    }

    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_bottom_price, null);
        descView = (TextView) view.findViewById(R.id.bottom_price_desc_tv);
        priceView = (TextView) view.findViewById(R.id.bottom_price_tv);

        descView.setText(priceDesc);
        String realPrice = "";
        String floatPrice = "";
        // The price is split at the last dot, and the dot stays with the decimals. "128.50" gives
        // "128" and ".50", and "99" gives "99" and no fraction. A null or empty price leaves both
        // parts empty, so only the symbol shows.
        if (!TextUtils.isEmpty(showPrice)) {
            int index = showPrice.lastIndexOf(".");
            if (index != -1) {
                realPrice = showPrice.substring(0, index);
                floatPrice = showPrice.substring(index);
            } else {
                realPrice = showPrice;
            }
        }

        // The default symbol is written back to the field, so later createView calls keep it.
        if (TextUtils.isEmpty(currencySymbol)) {
            currencySymbol = "￥";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Sizes are in dip because the flag is true: 13 for the symbol and decimals, 18 for the
        // integer part.
        builder.append(currencySymbol, new AbsoluteSizeSpan(13, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(realPrice, new AbsoluteSizeSpan(18, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(floatPrice, new AbsoluteSizeSpan(13, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        priceView.setText(builder);
        return view;
    }
}
