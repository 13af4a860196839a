/*
 * Inflates the head navigation layout into itself when constructed and exposes the
 * HeadInteractNavView found inside it. Callers such as VideoUgcNavHolder can place the whole frame
 * and still reach the inner widget. The getter returns the same widget found at construction. Each
 * method defers to $ipChange when set.
 */
package com.taobao.homeai.custom.videougc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.android.immersion.widget.HeadInteractNavView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class VideoUgcNavView extends FrameLayout {
    public static transient volatile IpChange $ipChange;

    private Context mContext;
    private HeadInteractNavView headNavInteractView;

    public VideoUgcNavView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        // Inflating with this as root attaches the layout directly under this frame, so the lookup
        // by id on this finds the inner widget. The cast assumes that id belongs to a
        // HeadInteractNavView.
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.video_ugc_new_head_layout, this);
        headNavInteractView = (HeadInteractNavView) findViewById(R.id.viewdeo_ugc_head_interact_view);
    }

    public HeadInteractNavView getHeadNavInteractView() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HeadInteractNavView) ipChange.ipc$dispatch("getHeadNavInteractView.()Lcom/alibaba/android/immersion/widget/HeadInteractNavView;", new Object[]{this});
        }
        return headNavInteractView;
    }

    /**
     * Has no case to match, so any name ends in an InstantReloadException carrying it, its hash
     * code and this class's path.
     */
    public static Object ipc$super(VideoUgcNavView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/custom/videougc/view/VideoUgcNavView"));
    }
}
