/*
 * Empty-state LinearLayout that inflates its own layout as children and lets callers change the
 * message text.
 */
package com.taobao.homeai.myhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;

public class EmptyView extends LinearLayout {

    private TextView textView;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before findViewById, because the text view is
        // looked up inside it.
        LayoutInflater.from(context).inflate(R.layout.my_home_empty, this);
        textView = (TextView) findViewById(R.id.textview);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
