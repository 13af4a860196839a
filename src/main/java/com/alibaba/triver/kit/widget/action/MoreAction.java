/*
 * Adds a "more" icon button to a navigation bar. On tap it records a tracking hit and calls the
 * inherited showMenu. createView builds the button once, registers one item of type COMPLAINTS in
 * the inherited menu builder, and sets this class as the item click listener. Later calls reuse
 * the button but still overwrite the stored context. setTheme switches the glyph between white and
 * #333333 grey, and it needs createView first.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

import app.core.AppUtils;
import app.core.NavBar;

public class MoreAction extends PriMenuFrame {
    /**
     * When this is set, each method and listener forwards to ipc$dispatch instead of running its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    private TIconFontTextView moreButton;

    public MoreAction(NavBar actionContainer) {
        super(actionContainer);
    }

    @Override
    public View createView(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context}) : createViewInner(context);
    }

    private View createViewInner(Context context) {
        // This is assigned on every call, before the null check, so the inherited field holds the
        // latest context even though the button is built only once.
        this.context = context;
        if (this.moreButton == null) {
            this.moreButton = new TIconFontTextView(context);
            this.moreButton.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 45.0f), AppUtils.dpToPx(context, 48.0f)));
            // A 23dp glyph in a 45x48dp cell.
            this.moreButton.setGravity(Gravity.CENTER);
            this.moreButton.setTextColor(AppUtils.parseColor("#333333"));
            this.moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23.0f);
            this.moreButton.setText(R.string.triver_more);
            this.moreButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else if (MoreAction.this.appContext != null && MoreAction.this.actionHost != null) {
                        AppUtils.trackButtonHit(MoreAction.this.appContext, "More", new Pair<String, String>("miniapp_object_type", MoreAction.this.getPageType(MoreAction.this.appContext, MoreAction.this.actionHost.getAction(IIndexBadgeAction.class))));
                        MoreAction.this.showMenu();
                    }
                }
            });
            // This is added inside the null check, so the item is registered once per instance
            // rather than on every createView call.
            this.menuBuilder.addMenuItem("我要反馈", R.drawable.triver_pri_menu_feedback, IMenuAction.MENU_TYPE.COMPLAINTS);
            this.menuBuilder.setOnItemClickListener(this);
        }
        return this.moreButton;
    }

    @Override
    public void setTheme(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, style});
        } else if ("light".equals(style)) {
            // -1 is opaque white (0xFFFFFFFF); any other style, including null, restores the
            // #333333 grey set at creation.
            this.moreButton.setTextColor(-1);
        } else {
            int color = Color.parseColor("#333333");
            this.moreButton.setTextColor(color);
        }
    }
}
