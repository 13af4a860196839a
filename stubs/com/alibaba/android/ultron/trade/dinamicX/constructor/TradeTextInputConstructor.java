// Stand-in for the Ultron trade kit's text input constructor (com.alibaba.android.ultron.trade.dinamicX.constructor.TradeTextInputConstructor): the templates' "TradeTextInput", an input with its "text" and "placeholder" attributes.
package com.alibaba.android.ultron.trade.dinamicX.constructor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;

public class TradeTextInputConstructor extends DinamicViewConstructor {

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attrs) {
        return new EditText(context, attrs);
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changed, EvalContext params) {
        EditText input = (EditText) view;
        Object text = attributes.get("text");
        Object hint = attributes.get("placeholder");
        input.setText(text == null ? "" : String.valueOf(text));
        input.setHint(hint == null ? "" : String.valueOf(hint));
    }
}
