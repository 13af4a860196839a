/*
 * Supplies a share icon and an empty label to the SharePortalWidget base class; the four
 * constructors only pass their arguments through to that base.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.homeai.R;
import com.taobao.homeai.view.SharePortalWidget;

public class MyHomeSharePortalWidget extends SharePortalWidget {
    public MyHomeSharePortalWidget(Context context) {
        super(context);
    }

    public MyHomeSharePortalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHomeSharePortalWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyHomeSharePortalWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the share drawable resource id as the icon.
     */
    @Override
    public int getIcon() {
        return R.drawable.icon_myhome_share;
    }

    /**
     * The label is always empty, so only the icon carries meaning.
     */
    @Override
    public CharSequence getText() {
        return "";
    }
}
