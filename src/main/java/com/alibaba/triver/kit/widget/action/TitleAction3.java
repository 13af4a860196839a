/*
 * Renders the title area of a navigation bar, showing either text or an image from an inflated
 * layout; the two are never shown together. setAction keeps a weak reference to the page's app, so
 * a tap on the text can send a "titleClick" event without keeping the app alive. When neither text
 * nor image is left showing, the bar's center action is removed and added back through
 * addCenterAction on a later UI-thread pass. The title setters skip any view that createView has
 * not built yet.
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
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.ICenterAction;
import com.alibaba.triver.kit.api.widget.action.ITitleImageAction;
import com.alibaba.triver.kit.api.widget.action.ITitleTextAction;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.lang.ref.WeakReference;

import app.core.AppUtils;
import app.core.NavBar;
import app.core.NavBarAction;

public class TitleAction3 extends NavBarAction implements ITitleImageAction, ITitleTextAction {
    /**
     * When this is set, each method, listener and runnable forwards to ipc$dispatch instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private View rootView;

    private TextView titleView;
    private ImageView titleBgView;

    /**
     * The bar that owns this action; it is used only to move the bar's center action.
     */
    private NavBar actionContainer;
    /**
     * Holds page.getApp() rather than the page. It stays null if setAction never receives a page
     * with an app.
     */
    private WeakReference<com.alibaba.triver.kit.api.AppContext> pageRef;

    public TitleAction3(NavBar actionContainer) {
        this.actionContainer = actionContainer;
    }

    @Override
    public void setAction(com.alibaba.triver.kit.api.AppContext2 page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/a;)V", new Object[]{this, page});
        } else {
            super.setAction(page);
            if (page != null && page.getApp() != null) {
                // A null page, or a page without an app, leaves any earlier reference in place
                // rather than clearing it.
                this.pageRef = new WeakReference<>(page.getApp());
            }
        }
    }

    @Override
    public View createView(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context}) : createViewInner(context);
    }

    private View createViewInner(Context context) {
        if (this.rootView == null) {
            this.rootView = View.inflate(context, R.layout.triver_pub_title, null);
            // The width follows the content. The height is fixed at 48dp,
            // with a 12dp left margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(context, 48.0f));
            layoutParams.setMargins(AppUtils.dpToPx(context, 12.0f), 0, 0, 0);
            this.rootView.setLayoutParams(layoutParams);
            this.titleView = (TextView) this.rootView.findViewById(R.id.tvTitle);
            this.titleBgView = (ImageView) this.rootView.findViewById(R.id.imgTitleBg);
            // Lets the image view resize its bounds, so a title image keeps its aspect ratio
            // instead of being stretched.
            this.titleBgView.setAdjustViewBounds(true);
            this.titleView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else if (TitleAction3.this.pageRef != null) {
                        // The app may have been collected since setAction; a cleared reference
                        // makes the tap do nothing.
                        if (TitleAction3.this.pageRef.get() != null) {
                            TitleAction3.this.pageRef.get().sendEvent("titleClick", null);
                        }
                    }
                }
            });
        }
        return this.rootView;
    }

    @Override
    public void setTheme(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, style});
        } else if (this.titleView != null) {
            // "light" gives opaque white text (-1); any other style, including null, gives
            // #333333.
            this.titleView.setTextColor("light".equals(style) ? -1 : Color.parseColor("#333333"));
        }
    }

    @Override
    public void setTitle3(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            // Text and image are exclusive: showing text hides the image.
            if (this.titleView != null) {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(title);
            }
            if (this.titleBgView != null) {
                this.titleBgView.setVisibility(View.GONE);
            }
            // This check runs after the text is set, so null or empty text leaves both text and
            // image hidden. For example, setTitle3("") hides the text view and moves the center
            // action.
            if (TextUtils.isEmpty(title) && this.titleView != null) {
                this.titleView.setVisibility(View.GONE);
                moveActionToCenter();
            }
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(visibility)});
        } else if (this.titleView != null) {
            this.titleView.setVisibility(visibility);
            // Only GONE with the image also GONE counts as having no title. INVISIBLE still holds
            // its layout space, so in that case the center action stays where it is.
            if (visibility == View.GONE && this.titleBgView.getVisibility() == View.GONE) {
                moveActionToCenter();
            }
        }
    }

    @Override
    public void setTitleImage(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b_.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            if (this.titleBgView != null) {
                this.titleBgView.setVisibility(View.VISIBLE);
                IImageProxy.ImageOptions imageOptions = new IImageProxy.ImageOptions();
                // Passes a height-based size limit along with the URL to the IImageProxy obtained
                // from RVProxy, which loads the image into titleBgView.
                imageOptions.sizeLimit = "HEIGHT_LIMIT";
                RVProxy.get(IImageProxy.class).setImageUrl(this.titleBgView, url, imageOptions);
            }
            if (this.titleView != null) {
                // Showing an image always hides the text, but unlike setTitle3 this does not move
                // the center action.
                this.titleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setTitleDrawable(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
        } else {
            if (this.titleBgView != null) {
                this.titleBgView.setVisibility(View.VISIBLE);
                // Same rule as setTitleImage, but it uses a drawable the caller already has
                // instead of loading one from a URL.
                this.titleBgView.setImageDrawable(drawable);
            }
            if (this.titleView != null) {
                this.titleView.setVisibility(View.GONE);
            }
        }
    }

    // With no title shown, the center action takes the title's place.
    private void moveActionToCenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            // The work is posted to the title view's queue, so the bar is rearranged on a later
            // UI-thread pass rather than inside the setter that asked for it.
            this.titleView.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    ICenterAction centerAction = TitleAction3.this.actionContainer.getAction(ICenterAction.class);
                    if (centerAction != null) {
                        // The center action is removed first, so it is not added twice, and then
                        // added back through addCenterAction with the argument 2. Nothing happens
                        // if the bar has no center action.
                        TitleAction3.this.actionContainer.removeAction((NavBarAction) centerAction);
                        TitleAction3.this.actionContainer.addCenterAction((NavBarAction) centerAction, 2);
                    }
                }
            });
        }
    }
}
