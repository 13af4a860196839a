// Stand-in for the DinamicX engine's text view (com.taobao.android.dinamicx.view.DXNativeTextView): the view a template's text is drawn in.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.TextView;

public class DXNativeTextView extends TextView {
    public DXNativeTextView(Context context) {
        super(context);
    }
}
