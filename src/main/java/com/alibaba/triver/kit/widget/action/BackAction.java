/*
 * Builds and caches a back button for the navigation bar: a 27dp round-bordered FrameLayout with a
 * 20x17dp arrow icon centred inside it. createView must run first, because it creates both views
 * and the other two methods only act on views that already exist. applyTheme swaps the border and
 * arrow drawables between light and dark together, and setOnClickListener attaches the handler to
 * the whole container, so taps on the border area count too.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.IBackAction;
import com.taobao.homeai.R;

import app.core.NavBarAction;

/**
 * render返回
 */
public class BackAction extends NavBarAction implements IBackAction {

    private ImageView backIcon;
    private FrameLayout container;

    @Override
    public View createView(Context context) {
        // The views are built once and reused; later calls return the same container and ignore
        // their context argument.
        if (container == null) {
            container = new FrameLayout(context);
            // Square size and left margin are converted from dp, so on a 3x density screen 27dp
            // becomes 81px and the 9dp margin becomes 27px.
            int s = TriverUtils.dip2px(context, 27);
            // The params are LinearLayout ones, matching how the container is sized and spaced
            // inside its parent.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(s, s);
            lp.setMargins(TriverUtils.dip2px(context, 9), 0, 0, 0);
            container.setLayoutParams(lp);
            container.setBackgroundResource(R.drawable.triver_round_border_back);

            int w = TriverUtils.dip2px(context, 20);
            int h = TriverUtils.dip2px(context, 17);

            backIcon = new ImageView(context);
            backIcon.setContentDescription("返回");
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(w, h);
            fl.gravity = Gravity.CENTER;
            container.addView(backIcon, fl);
            backIcon.setImageResource(R.drawable.triver_miniapp_bar_return_light);
        }
        return container;
    }

    @Override
    public void applyTheme(String theme) {
        // backIcon and container are created together in createView, so this check also covers
        // container. Theme calls made before createView are ignored.
        if (backIcon != null) {
            // isDarkStyle is evaluated per call, so both drawables always switch as a pair and
            // never end up in mixed styles.
            container.setBackgroundResource(isDarkStyle(theme) ? R.drawable.triver_round_border_back_dark : R.drawable.triver_round_border_back);
            backIcon.setImageResource(isDarkStyle(theme) ? R.drawable.triver_miniapp_bar_return_dark : R.drawable.triver_miniapp_bar_return_light);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A listener set before createView is lost, so call this after the view exists.
        if(container != null){
            container.setOnClickListener(onClickListener);
        }
    }
}
