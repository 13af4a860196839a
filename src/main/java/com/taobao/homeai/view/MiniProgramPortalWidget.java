/*
 * Portal entry that shows an icon and a label and, when tapped, opens a panel of mini programs
 * over the current activity. The panel is built lazily by setUpMiniProgramPanel on the first
 * triggerAction and kept in mMiniProgramPanel, and back() later hides it if it is showing.
 * dispatchDraw reports one exposure event per widget instance, and triggerAction reports a click
 * before opening the panel. Every override first checks the static $ipChange hook and, when one is
 * installed, hands the call to it in place of its own body.
 */
package com.taobao.homeai.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.ResourceUtil;
import com.taobao.homeai.utils.TrackUtil;
import com.ut.mini.i;

import tb.ActivityLayoutUtil;
import tb.MiniProgramPanel;

public class MiniProgramPortalWidget extends BasePortalWidget {

    public static transient volatile IpChange $ipChange;
    private MiniProgramPanel mMiniProgramPanel;
    /**
     * Set on the first dispatchDraw so that later redraws don't repeat the exposure event.
     */
    private boolean hasReported = false;

    public MiniProgramPortalWidget(Context context) {
        super(context);
    }

    public MiniProgramPortalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniProgramPortalWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MiniProgramPortalWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getIcon() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? ((Number) ipChange.ipc$dispatch("getIcon.()I", new Object[]{this})).intValue() : R.drawable.ihome_global_mini_program;
    }

    @Override
    public CharSequence getText() {
        IpChange ipChange = $ipChange;
        // Fixed label shown with the icon.
        return (ipChange instanceof IpChange) ? (CharSequence) ipChange.ipc$dispatch("getText.()Ljava/lang/CharSequence;", new Object[]{this}) : "服务";
    }

    @Override
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // The flag is set before posting so that redraws during the 50 ms delay can't queue a
        // second report.
        if (!this.hasReported) {
            this.hasReported = true;
            // Posting with a 50 ms delay runs the tracking call from the message queue after this
            // draw pass, not inside it.
            postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    TrackUtil.trackExposure(i.getInstance().getCurrentPageName(), "wholeservice", null);
                }
            }, 50L);
        }
        // Children are drawn on every pass, whether or not a report was queued.
        super.dispatchDraw(canvas);
    }

    @Override
    public void triggerAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("triggerAction.()V", new Object[]{this});
            return;
        }
        // The click is tracked even when the panel can't be built or is already showing.
        TrackUtil.trackClick(i.getInstance().getCurrentPageName(), "wholeservice", null);
        // Creation can leave the field null when no Activity is available, so it is checked again
        // before use.
        if (this.mMiniProgramPanel == null) {
            setUpMiniProgramPanel();
        }
        // Skipping show() while the panel is visible keeps repeated taps from re-showing an open
        // panel.
        if (this.mMiniProgramPanel != null && !this.mMiniProgramPanel.isShowing()) {
            this.mMiniProgramPanel.show();
        }
    }

    public void setUpMiniProgramPanel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpMiniProgramPanel.()V", new Object[]{this});
            return;
        }
        // Prefers the top activity. It falls back to the widget's own context only when that is an
        // Activity; otherwise it returns and leaves mMiniProgramPanel null.
        Activity curActivity = IHomeAppEnv.getInstance().getTopActivity();
        if (curActivity == null) {
            if (getContext() instanceof Activity) {
                curActivity = (Activity) getContext();
            } else {
                return;
            }
        }
        FrameLayout bottomLayout = ActivityLayoutUtil.getRootLayout(curActivity);
        View mainContainer = null;
        int mainContainerId = ResourceUtil.getIdentifier(curActivity, "main_container", "id", curActivity.getPackageName());
        // A result of 0 is treated as no such id, and the lookup is skipped.
        if (mainContainerId != 0) {
            mainContainer = bottomLayout.findViewById(mainContainerId);
        }
        // Falls back to the window's decor view when the id is absent or no view with it exists
        // under the root layout.
        if (mainContainer == null) {
            mainContainer = curActivity.getWindow().getDecorView();
        }
        this.mMiniProgramPanel = new MiniProgramPanel(bottomLayout, mainContainer);
    }

    /**
     * Returns true only when it hid a showing panel, so the caller can tell whether the back press
     * was consumed.
     */
    public boolean back() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("back.()Z", new Object[]{this})).booleanValue();
        }
        if (this.mMiniProgramPanel == null || !this.mMiniProgramPanel.isShowing()) {
            return false;
        }
        this.mMiniProgramPanel.hide();
        return true;
    }

    // Lets patch code call super methods of this widget.
    public static Object ipc$super(MiniProgramPortalWidget widget, String s, Object... os) throws InstantReloadException {
        // Routes by the hash of the method name. Only the dispatchDraw case is handled, and any
        // other name throws InstantReloadException naming this class.
        switch (s.hashCode()) {
            case 623593120:
                widget.super$dispatchDraw((Canvas) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/view/MiniProgramPortalWidget"));
        }
    }

    /**
     * Lets the static ipc$super reach the base class's dispatchDraw, since a static method can't
     * call super directly.
     */
    private void super$dispatchDraw(Canvas p0) {
        super.dispatchDraw(p0);
    }
}
