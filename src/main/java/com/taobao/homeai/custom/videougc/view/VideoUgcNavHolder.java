/*
 * Creates a VideoUgcNavView when constructed and hands it out as the action bar view through
 * ActionBarProvider. The constructor stores the context, page name, enabled flag and DismissHost
 * before calling initView, because initView reads the stored context. getActionBarView returns
 * whichever view initView last built. Each method defers to $ipChange when one is set.
 */
package com.taobao.homeai.custom.videougc.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ActionBarProvider;
import app.media.DismissHost;

public class VideoUgcNavHolder implements View.OnClickListener,ActionBarProvider {
    public static transient volatile IpChange $ipChange;

    private Context context;
    private String pageName;
    private boolean enabled;
    private DismissHost callback;
    private ViewGroup view;
    private long lastClickTime = 0;

    public VideoUgcNavHolder(Context context, String pageName, boolean enabled, DismissHost callback) {
        this.context = context;
        this.pageName = pageName;
        this.enabled = enabled;
        this.callback = callback;
        initView();
    }

    public void initView() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;

        }

        // Each call builds a fresh view and replaces the previous one, so a caller holding the old
        // view keeps a detached instance.
        view = new VideoUgcNavView(context);
    }


    @Override
    public View getActionBarView() {


        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("b.()Landroid/view/View;", new Object[]{this});
        }
        return view;
    }

    @Override
    public void onClick(View view) {


        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;

        }

    }

}
