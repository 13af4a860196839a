// Stand-in for the Ultron trade kit's rich text constructor (com.alibaba.android.ultron.trade.dinamicX.constructor.TradeRichTextViewConstructor): the templates' "TradeRichTextView", a text view of its "text" attribute.
package com.alibaba.android.ultron.trade.dinamicX.constructor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;

public class TradeRichTextViewConstructor extends DinamicViewConstructor {

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attrs) {
        return new TextView(context, attrs);
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changed, EvalContext params) {
        Object text = attributes.get("text");
        ((TextView) view).setText(text == null ? "" : String.valueOf(text));
    }
}
