/*
 * Wraps an inflated bottom layout as a VideoBottomBar. The constructor inflates the layout into
 * this frame, finds the BottomInteractView inside it and tags it with a fixed page name. Callers
 * then reach that widget through getBottomInteractView and the bar itself through getView. Every
 * method first checks the static $ipChange slot. When it holds an IpChange, the call goes to its
 * ipc$dispatch with a method-signature string, this and the arguments, and no local code runs
 * after it.
 */
package com.taobao.homeai.custom.videougc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.immersion.widget.BottomInteractView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.media.VideoBottomBar;

public class VideoUgcBottomView extends FrameLayout implements VideoBottomBar {
    /**
     * Shared by all instances. While it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    private Context mContext;
    private BottomInteractView bottomInteractView;
    private View mcontainer;

    public VideoUgcBottomView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // This runs from the constructor, so bottomInteractView is set before any getter can be
        // called. Inflating with this as root attaches the layout's views directly under this
        // frame, which is why findViewById on this finds the widget. The cast assumes that id
        // belongs to a BottomInteractView.
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.video_ugc_new_bottom_layout, this);
        bottomInteractView = (BottomInteractView) findViewById(R.id.viewdeo_ugc_bottom_interact_view);
        // Every instance of this bar passes the same fixed page name to the interact widget.
        bottomInteractView.setPageName("Page_iHomeAPP_Video_UGCFeeds");
    }

    public BottomInteractView getBottomInteractView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BottomInteractView) ipChange.ipc$dispatch("getBottomInteractView.()Lcom/alibaba/android/immersion/widget/BottomInteractView;", new Object[]{this});
        }
        return bottomInteractView;
    }

    /**
     * Has no case to match, so any name ends in an InstantReloadException whose message carries
     * the name, its hash code and this class's path.
     */
    public static Object ipc$super(VideoUgcBottomView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/custom/videougc/view/VideoUgcBottomView"));
    }

    @Override
    public void initCommentInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initCommentInput.()V", new Object[]{this});
        }
    }

    @Override
    public void showCommentInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showCommentInput.()V", new Object[]{this});
        }


    }

    @Override
    public void dismissComponentInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dismissComponentInput.()V", new Object[]{this});
        }
    }

    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
        }
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }
        // Returns the frame itself, not the inner BottomInteractView, so a host that adds
        // getView() to its hierarchy gets the whole inflated layout.
        return this;
    }
}
