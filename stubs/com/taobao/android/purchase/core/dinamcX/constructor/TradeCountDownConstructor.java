// Stand-in for the purchase kit's count-down constructor (com.taobao.android.purchase.core.dinamcX.constructor.TradeCountDownConstructor): the templates' "TradeCountDownTimer", a text view of the time left to its "endTime" (ms since the epoch), as h:mm:ss.
package com.taobao.android.purchase.core.dinamcX.constructor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import app.media.EvalContext;

public class TradeCountDownConstructor extends DinamicViewConstructor {

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attrs) {
        return new TextView(context, attrs);
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changed, EvalContext params) {
        long left = 0;
        try {
            left = Math.max(0, Long.parseLong(String.valueOf(attributes.get("endTime"))) - System.currentTimeMillis()) / 1000;
        } catch (NumberFormatException e) {
            // no end time: nothing left
        }
        ((TextView) view).setText(String.format(Locale.US, "%d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
    }
}
