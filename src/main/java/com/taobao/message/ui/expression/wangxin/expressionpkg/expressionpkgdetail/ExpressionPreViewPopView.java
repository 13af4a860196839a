/*
 * Shows a small popup that previews an expression image above a pressed view, and moves or
 * refreshes it as the anchor changes. show computes the popup position from the anchor's on-screen
 * rectangle and clamps it to the screen padding. It then decides whether to do nothing, reload the
 * content in place, or dismiss and re-show. refreshView loads either a network image or a local
 * file into the single content view that initPopWindow creates on first use. The rect, oldRect,
 * lastUrl and lastPath fields carry state between show calls, so calls for the same anchor and the
 * same image are ignored while the popup is up.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpressionPreViewPopView;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.File;

import tb.ImageEventListener;
import tb.ImageLoadFailEvent;
import tb.ImageLoadListener;
import tb.ImageSuccessEvent;

public class ExpressionPreViewPopView implements IXExpressionPreViewPopView {
    public transient  static volatile IpChange $ipChange;
    /**
     * Global visible rectangle of the current anchor; oldRect keeps the previous one so show can
     * tell whether the anchor changed.
     */
    private Rect rect = new Rect();
    private Rect oldRect = new Rect();

    /**
     * Popup width and height in pixels, read from dimension resources once in the constructor and
     * used both to size the window and to center it.
     */
    private int popupWidth = 0;
    private int popupHeight = 0;
    /**
     * Url and path of the content last loaded, compared in show to skip reloading the same image
     * on the same anchor.
     */
    private String lastUrl;
    private String lastPath;
    private PopupWindow popupWindow;

    /**
     * Minimum gap in pixels kept between the popup and the left and right screen edges.
     */
    private int expression_popup_padding = 0;
    public ExpressionPreViewPopView() {
        popupWidth = Env.getApplication().getResources().getDimensionPixelSize(R.dimen.expression_preview_pop_w);
        popupHeight = Env.getApplication().getResources().getDimensionPixelSize(R.dimen.expression_preview_pop_h);
        expression_popup_padding = Env.getApplication().getResources().getDimensionPixelSize(R.dimen.expression_popup_padding);
    }

    public static class ViewHolder {
        public transient  static volatile IpChange $ipChange;
        public ProgressBar progressBar;
        public TUrlImageView gifImageView;

        public ViewHolder(View view) {
            progressBar = (ProgressBar) view.findViewById(R.id.bar_loading);
            gifImageView = (TUrlImageView) view.findViewById(R.id.img_gif);
        }
    }

    /**
     * show proceeds only when url or path is non-null; path decides between the network and
     * local-file branches of refreshView.
     */
    public static class ShowParam {
        public transient  static volatile IpChange $ipChange;
        public String url;
        public String path;
        public int resId;

        public ShowParam(String url, String path) {
            this.url = url;
            this.path = path;
        }

        public ShowParam(int resId) {
            this.resId = resId;
        }
    }

    @Override
    public void show(String url, String path, View anchor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("show.(Ljava/lang/String;Ljava/lang/String;Landroid/view/View;)V", new Object[]{this, url, path, anchor});
            return;
        }
        show(new ShowParam(url, path), anchor);
    }

    public void show(ShowParam param, View anchor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("show.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/expressionpkgdetail/ExpressionPreViewPopView$ShowParam;Landroid/view/View;)V", new Object[]{this, param, anchor});
            return;
        }
        // Nothing happens unless there is something to show and the anchor is non-null and
        // currently shown on screen.
        if ((param.url != null || param.path != null) && anchor != null && anchor.isShown()) {
            if (popupWindow == null) {
                initPopWindow();
            }
            // The previous rectangle must be saved before getGlobalVisibleRect overwrites rect, or
            // the comparison below would always see the same anchor.
            oldRect.set(rect);
            anchor.getGlobalVisibleRect(rect);
            int left = rect.left;
            // Centers the popup horizontally over the anchor and puts its top half a popup height
            // above the anchor's top. For example, left 100, width 80, popupWidth 200, top 500 and
            // popupHeight 240 give rectLeft 40 and rectTop 380.
            int rectLeft = left + (rect.width() - popupWidth) / 2;
            int rectTop = rect.top - popupHeight / 2;
            // Horizontal centre of the anchor minus its left padding, first in screen coordinates;
            // it becomes relative to the popup once the popup's final left edge is known.
            int relativeLeft = rect.left + rect.width() / 2 - anchor.getPaddingLeft();
            int screenWidth = DisplayUtil.getScreenWidth();
            // keep the popup inside the screen with padding on both sides
            if (rectLeft < expression_popup_padding) {
                rectLeft = expression_popup_padding;
            } else if (rectLeft > screenWidth - expression_popup_padding - popupWidth) {
                // With screenWidth 1080, padding 20 and popupWidth 200, any rectLeft above 860 is
                // pulled back to 860.
                rectLeft = screenWidth - expression_popup_padding - popupWidth;
            }
            // Subtracted after clamping, so a popup shifted by the screen edge still reports where
            // the anchor centre lies inside it; in the example above, 140 minus 40 gives 100.
            relativeLeft -= rectLeft;
            // While the popup is up, the same anchor with the same content returns early. The same
            // anchor with new content reloads in place without moving the window. A different
            // anchor dismisses the popup so it is shown again at the new spot.
            if (popupWindow.isShowing()) {
                if (rect.equals(oldRect)) {
                    // && binds tighter than ||, so a match on either the url or the path alone
                    // counts as the same content.
                    if (param.url != null && param.url.equals(lastUrl) || (param.path != null && param.path.equals(lastPath))) {
                        return;
                    } else {
                        lastUrl = param.url;
                        lastPath = param.path;
                        refreshView(popupWindow.getContentView(), param, relativeLeft);
                        return;
                    }
                } else {
                    popupWindow.dismiss();
                }
            }
            lastUrl = param.url;
            lastPath = param.path;
            refreshView(popupWindow.getContentView(), param, relativeLeft);
            // The anchor here supplies only the window to attach to; rectLeft and rectTop are
            // screen coordinates because they come from the global visible rectangle.
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, rectLeft, rectTop);
        }

    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
            return;
        }
        // Does nothing if the popup was never created or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isShowing.()Z", new Object[]{this})).booleanValue();
        }
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Invoked by the dismiss listener set in initPopWindow whenever the popup window closes,
     * including on outside touches.
     */
    public void onDismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDismiss.()V", new Object[]{this});

        }
    }

    private void initPopWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPopWindow.()V", new Object[]{this});
            return;
        }
        // Created once on the first show and reused afterwards, so the same content view is
        // refreshed for every image.
        popupWindow = new PopupWindow(initView(), popupWidth, popupHeight);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets the popup close on touches outside it, together with the
        // focusable and outside-touchable settings.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public transient  static volatile IpChange $ipChange;

            @Override
            public void onDismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onDismiss.()V", new Object[]{this});
                    return;
                }
                ExpressionPreViewPopView.this.onDismiss();
            }
        });
    }

    private void refreshView(View mPreviewView, ShowParam param, int relativeLeft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshView.(Landroid/view/View;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/expressionpkgdetail/ExpressionPreViewPopView$ShowParam;I)V", new Object[]{this, mPreviewView, param, new Integer(relativeLeft)});
            return;
        }
        // The views are looked up again from the reused content view on each refresh rather than
        // cached.
        ViewHolder viewHolder = new ViewHolder(mPreviewView);
        ExpressionPopViewFrameLayout frameLayout = (ExpressionPopViewFrameLayout) mPreviewView.findViewById(R.id.img_popup_frame);
        frameLayout.setRelativeLeft(relativeLeft);
        // The progress bar is shown as non-indeterminate while the image loads; each load path
        // ends in dimissProgressBar.
        viewHolder.progressBar.setIndeterminate(false);
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        // An empty path, or a path that is a network URL, takes the network branch, which loads
        // param.url, not param.path.
        if ((TextUtils.isEmpty(param.path) || URLUtil.isNetworkUrl(param.path))) {
            viewHolder.gifImageView.succListener(new ImageLoadListener<ImageSuccessEvent>() {
                public transient  static volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageSuccessEvent successEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/dnb;)Z", new Object[]{this, successEvent})).booleanValue();
                    }
                    // Load callbacks post to the image view so the progress bar is hidden on that
                    // view's thread.
                    viewHolder.gifImageView.post(new Runnable() {
                        public transient  static volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            } else {
                                dimissProgressBar(viewHolder);
                            }

                        }
                    });
                    return false;
                }
            });
            viewHolder.gifImageView.failListener(new ImageLoadListener<ImageLoadFailEvent>() {
                public transient  static volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageLoadFailEvent failEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/dmu;)Z", new Object[]{this, failEvent})).booleanValue();
                    }
                    viewHolder.gifImageView.post(new Runnable() {
                        public transient  static volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            dimissProgressBar(viewHolder);
                        }
                    });
                    return false;
                }
            });
            // When UiUtils.setImageUrl returns false, the progress bar is also hidden by a posted
            // task, without waiting for either listener.
            boolean usAnimation = UiUtils.setImageUrl(viewHolder.gifImageView, param.url);
            if (!usAnimation) {
                viewHolder.gifImageView.post(new Runnable() {
                    public transient  static volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        dimissProgressBar(viewHolder);
                    }
                });
            }
        } else {
            // If the local file is missing, the previous image is cleared and the progress bar is hidden.
            if (new File(param.path).exists()) {
                // An existing local file is loaded by its path and the progress bar is hidden
                // immediately, without load listeners.
                viewHolder.gifImageView.setImageUrl(param.path);
                dimissProgressBar(viewHolder);
            } else {
                viewHolder.gifImageView.setImageDrawable(null);
                dimissProgressBar(viewHolder);
            }
        }
    }

    private void dimissProgressBar(ViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dimissProgressBar.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/expressionpkgdetail/ExpressionPreViewPopView$ViewHolder;)V", new Object[]{this, viewHolder});
            return;
        }
        // Switching back to indeterminate before hiding pairs with the setIndeterminate(false)
        // call at the start of refreshView.
        viewHolder.progressBar.setIndeterminate(true);
        viewHolder.progressBar.setVisibility(View.GONE);
    }

    private View initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("initView.()Landroid/view/View;", new Object[]{this});
        }
        // Inflated with no parent, so the window size comes only from the popupWidth and
        // popupHeight given to the PopupWindow.
        return LayoutInflater.from(Env.getApplication()).inflate(R.layout.content_expression_popview_layout, null);
    }
}
