/*
 * ScrollView subclass with only the XML-inflation constructor, adding no behaviour of its own.
 */
package com.taobao.homeai.collection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoTouchScrollview extends ScrollView {

    public NoTouchScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
