// Stand-in for com.taobao.wangxin.inflater.flex.view.text.EllipsizingTextView, a class that the first commit uses and holds in no file of its package, written from its callers: A text of a flex template: a TextView cut to its maximum lines with the ellipsis the template asks for.
package com.taobao.wangxin.inflater.flex.view.text;

import android.content.Context;
import android.widget.TextView;

/**
 * A text of a flex template: a TextView cut to its maximum lines with the ellipsis the template asks
 * for.
 */
public class EllipsizingTextView extends TextView {

    public EllipsizingTextView(Context context) {
        super(context);
    }
}
