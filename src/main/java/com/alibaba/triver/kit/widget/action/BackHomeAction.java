/*
 * Builds a title-bar control that sends a mini-app back to its home page and recolors it to match
 * the current theme. createView inflates the layout only once, keeping the button and text views
 * for setTheme. setAction stores the page context that a tap later uses. setTheme changes only
 * views that already exist, so it has no visible effect before createView.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;

import app.core.AppUtils;
import com.alibaba.triver.kit.api.AppContext2;

public class BackHomeAction extends BaseAction {
    private View container;
    private View backButton;
    private AppContext2 page;
    private TextView titleText;

    public BackHomeAction() {
    }

    @Override
    public View createView(Context context) {
        // The view is built only on the first call; later calls ignore their context and return
        // the same instance.
        if (container == null) {
            container = View.inflate(context, R.layout.triver_back_to_home, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            container.setLayoutParams(layoutParams);
            backButton = container.findViewById(R.id.triver_back_view);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracking hit is sent even when no page has been set, and it always
                    // reports the object type "subpage".
                    AppUtils.trackButtonHit(page, "Backhome", new Pair<String, String>("miniapp_object_type", "subpage"));
                    // Until setAction supplies a page, a tap is tracked but does not navigate.
                    if (page != null) {
                        page.getApp().backToHome();
                    }
                }
            });
            titleText = container.findViewById(R.id.triver_text);
        }
        return container;
    }

    @Override
    public void setAction(AppContext2 app1API) {
        super.setAction(app1API);
        page = app1API;
    }

    @Override
    public void setTheme(String text) {
        super.setTheme(text);
        if (titleText != null) {
            // A dark style gives black text; any other theme string gives white text.
            titleText.setTextColor(isDarkStyle(text) ? Color.BLACK : Color.WHITE);
        }
        if (backButton != null) {
            backButton.setBackgroundResource(isDarkStyle(text) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
        }
    }
}
