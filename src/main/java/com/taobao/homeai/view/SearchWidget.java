/*
 * Provides a portal widget entry with a search icon and an empty label; tapping it opens the
 * search home URI, the same one used by SearchEntranceView. Unlike MinePortalWidget, it sends no
 * tracking events and needs no login. Each method first defers to $ipChange when that field is
 * set.
 */
package com.taobao.homeai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

public class SearchWidget extends BasePortalWidget {
    public static transient volatile IpChange $ipChange;

    public SearchWidget(Context context) {
        super(context);
    }

    public SearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getIcon() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getIcon.()I", new Object[]{this})).intValue();
        }
        return R.drawable.home_search_icon;
    }

    @Override
    public void triggerAction() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("triggerAction.()V", new Object[]{this});
            return;
        }
        // Navigates through Nav, using this view's context.
        Nav.from(this.getContext()).toUri("ihome://m.ihome.com/searchHome");

    }

    @Override
    public CharSequence getText() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (CharSequence)ipChange.ipc$dispatch("getText.()Ljava/lang/CharSequence;", new Object[]{this});
        }
        return "";
    }
}
