// Stand-in for the Dinamic template engine's text widget (com.taobao.android.dinamic.constructor.DTextViewConstructor): a TextView showing the template's dText.
package com.taobao.android.dinamic.constructor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;

public class DTextViewConstructor extends DinamicViewConstructor {

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attrs) {
        return new TextView(context, attrs);
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changed, EvalContext params) {
        Object text = attributes.get("dText");
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(String.valueOf(text));
        }
    }
}
