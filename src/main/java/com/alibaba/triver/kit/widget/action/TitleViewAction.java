/*
 * Provides the navigation bar's title area, built once in createView from a layout: a text title
 * and an alternative background image. setTitle shows the text and hides the image, while
 * setTitleBgUrl and setTitleBgDrawable do the reverse, so at most one is visible after any of
 * them. When the title ends up hidden, the NavBar's CenterAction is removed and re-added on a
 * later UI pass. A title tap sends a "titleClick" event to the page's app info, which setPage
 * supplies.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.CenterAction;
import com.alibaba.triver.kit.api.widget.action.TitleAction;
import com.alibaba.triver.kit.api.widget.action.TitleAction2;
import com.taobao.homeai.R;

import java.lang.ref.WeakReference;

import app.core.NavBarAction;
import app.core.NavBar;
import app.media.AppContext2;
import app.media.AppInfo2;

public class TitleViewAction extends NavBarAction implements TitleAction, TitleAction2 {

    /**
     * NavBar whose CenterAction is removed and re-added when the title disappears.
     */
    private NavBar container;

    /**
     * Weak so this action does not keep the app info alive; once it has been collected, title taps
     * send nothing.
     */
    private WeakReference<AppInfo2> pageRef;

    public TitleViewAction(NavBar container) {
        this.container = container;
    }


    private TextView titleView;

    private ImageView titleBgView;

    private View rootView;

    @Override
    public View createView(Context context) {
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_pub_title, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TriverUtils.dip2px(context, 48f));
            params.setMargins(TriverUtils.dip2px(context, 12f), 0, 0, 0);
            rootView.setLayoutParams(params);
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            titleBgView = (ImageView) rootView.findViewById(R.id.imgTitleBg);
            titleBgView.setAdjustViewBounds(true);

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pageRef stays null until setPage receives a page that has app info.
                    if (pageRef != null && pageRef.get() != null) {
                        pageRef.get().sendEventJson("titleClick", (JSONObject) null);
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void setPage(AppContext2 page) {
        super.setPage(page);
        // A null page, or one without app info, leaves any earlier reference in place.
        if (page != null && page.getAppInfo() != null) {
            this.pageRef = new WeakReference<>(page.getAppInfo());
        }
    }


    @Override
    public void applyTheme(String theme) {
        if (titleView != null) {
            // "light" gives white text; any other theme, null included, gives the dark gray
            // #333333.
            titleView.setTextColor("light".equals(theme) ? Color.WHITE : Color.parseColor("#333333"));
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (titleBgView != null) {
            titleBgView.setVisibility(View.GONE);
        }

        // An empty or null title hides the text as well, and the background image was already
        // hidden above, so the area is empty and the center action is reordered.
        if (TextUtils.isEmpty(title)) {
            //empty title
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
                bringActionToFront();
            }
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
            // titleBgView needs no null check here because it is found in the same createView call
            // that sets titleView.
            if (visibility == View.GONE && titleBgView.getVisibility() == View.GONE) {
                //set other item to front if title view and title bg view both gone
                bringActionToFront();
            }
        }
    }

    @Override
    public void setTitleBgUrl(String url) {
        if (titleBgView != null) {
            titleBgView.setVisibility(View.VISIBLE);
            IImageProxy.ImageOptions imageOptions = new IImageProxy.ImageOptions();
            // The image proxy receives a height limit; setAdjustViewBounds from createView lets
            // the ImageView match the loaded image's aspect ratio.
            imageOptions.sizeLimit = "HEIGHT_LIMIT";
            RVProxy.get(IImageProxy.class).setImageUrl(titleBgView, url, imageOptions);
        }
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }

    }

    @Override
    public void setTitleBgDrawable(Drawable drawable) {
        if (titleBgView != null) {
            titleBgView.setVisibility(View.VISIBLE);
            titleBgView.setImageDrawable(drawable);
        }
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to the title view's queue so the reorder runs later on the UI thread. If the NavBar
     * holds a CenterAction, it is removed and then re-added through addCenterAction with 2; with
     * none, nothing changes.
     */
    private void bringActionToFront() {
        titleView.post(new Runnable() {
            @Override
            public void run() {
                CenterAction centerAction = container.getAction(CenterAction.class);
                if (centerAction != null) {
                    container.removeAction((NavBarAction) centerAction);
                    container.addCenterAction((NavBarAction) centerAction, 2);
                }
            }
        });
    }
}
