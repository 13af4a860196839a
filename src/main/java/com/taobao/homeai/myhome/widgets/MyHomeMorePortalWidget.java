/*
 * Reuses MorePortalWidget as it is except for the icon, with each constructor passing straight to
 * the matching base constructor.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.homeai.R;
import com.taobao.homeai.view.MorePortalWidget;

public class MyHomeMorePortalWidget extends MorePortalWidget {
    public MyHomeMorePortalWidget(Context context) {
        super(context);
    }

    public MyHomeMorePortalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHomeMorePortalWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyHomeMorePortalWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The only override: supplies the drawable resource id that the base class reads through
     * getIcon.
     */
    @Override
    public int getIcon() {
        return R.drawable.icon_myhome_more;
    }
}
