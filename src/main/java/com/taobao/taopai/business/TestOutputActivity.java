/*
 * Debug screen that lists the extras of its launching intent as text: it shows "no output" first
 * and, when extras exist, replaces that with one block per key giving the key, the value's string
 * form and its runtime class.
 */
package com.taobao.taopai.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.taopai.business.bizrouter.BaseControllerActivity;

public class TestOutputActivity extends BaseControllerActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootView = new FrameLayout(this);
        TextView textView = new TextView(this);
        textView.setText("no output");
        rootView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
        Bundle bundle = getIntent().getExtras();
        // With no extras the "no output" placeholder stays; an empty but non-null bundle skips the
        // loop and leaves the text blank.
        if (bundle == null) {
            return;
        }
        String dataLog = "";
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // An Integer extra "count" of 3 adds "count : 3 (java.lang.Integer)" plus a blank
            // line; a null value shows "null (null)".
            dataLog += String.format("%s : %s (%s)\n\n", key, String.valueOf(value), value == null ? "null" : value.getClass().getName());
        }
        textView.setText(dataLog);
    }
}
