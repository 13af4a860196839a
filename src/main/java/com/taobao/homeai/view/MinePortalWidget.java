/*
 * Provides a portal widget entry that shows a mine icon with an empty label and, on tap, opens the
 * mine panel URI only for a logged-in session. triggerAction first records a click event. It then
 * either navigates at once or starts a login whose start callback navigates 500 ms later.
 * dispatchDraw schedules one exposure event 50 ms after the first draw of each instance, guarded
 * by hasReported. Every method, including those of the anonymous callbacks, first defers to
 * $ipChange when it is set.
 */
package com.taobao.homeai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.utils.TrackingUtils;
import com.ut.mini.UTPageHitHelper;

import app.media.ActionCallbacks;

public class MinePortalWidget extends BasePortalWidget {
    /**
     * When non-null, each method here, and each method of the anonymous classes below (they read
     * this same field), forwards its call and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set on the first draw and never reset, so the exposure event fires once per widget instance.
     */
    private boolean hasReported = false;

    public MinePortalWidget(Context context) {
        super(context);
    }

    public MinePortalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinePortalWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MinePortalWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public int getIcon() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getIcon.()I", new Object[]{this})).intValue();
        }
        return R.drawable.ihome_global_mine;
    }

    @Override
    public void triggerAction() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("triggerAction.()V", new Object[]{this});
            return;
        }
        // The click is tracked before the session check, so taps that lead to a login are counted
        // too.
        TrackingUtils.trackClickEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "wholemy", null);
        if (IHomeLogin.getInstance().isSessionValid()) {
            show();
        } else {
            // Navigation happens only from start(). stop() and reset() do nothing beyond the
            // dispatch check, so a login that never calls start() leaves the panel closed.
            IHomeLogin.getInstance().loginWithCallback(true, new ActionCallbacks() {
                @Override
                public void start() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                        return;
                    }
                    // The navigation is posted on this view's handler with a 500 ms delay instead
                    // of running inside the callback.
                    MinePortalWidget.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if(ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            MinePortalWidget.this.show();
                        }
                    }, 500);
                }

                @Override
                public void stop() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    }
                }

                @Override
                public void reset() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("c.()V", new Object[]{this});
                    }
                }
            });
        }
    }

    /**
     * Opens the mine panel URI through Nav, using the view's own context.
     */
    private void show() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }
        Nav.from(this.getContext()).toUri("ihome://m.ihome.com/minePanel");
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // The first draw pass only schedules the report. Later draws skip it.
        if (!hasReported) {
            hasReported = true;
            // The page name is read when the Runnable runs, 50 ms after the draw, not at draw
            // time.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "wholemy", null);
                }
            }, 50);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Always returns false unless the call is dispatched to $ipChange.
     */
    public boolean back() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("back.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public int getRedDotGroup() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getRedDotGroup.()I", new Object[]{this})).intValue();
        }
        // Fixed red-dot group id 11 for this widget.
        return 11;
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
