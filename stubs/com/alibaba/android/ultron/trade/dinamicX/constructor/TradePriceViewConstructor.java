// Stand-in for the Ultron trade kit's price view constructor (com.alibaba.android.ultron.trade.dinamicX.constructor.TradePriceViewConstructor): the templates' "TradePriceView", a text view of the price its "price" attribute gives.
package com.alibaba.android.ultron.trade.dinamicX.constructor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;

public class TradePriceViewConstructor extends DinamicViewConstructor {

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attrs) {
        return new TextView(context, attrs);
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changed, EvalContext params) {
        Object price = attributes.get("price");
        ((TextView) view).setText(price == null ? "" : String.valueOf(price));
    }
}
