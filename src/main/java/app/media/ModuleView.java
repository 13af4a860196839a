/*
 * A base for module views that keeps the Context and root View passed at construction and looks up
 * child views only within that root. getActivity returns the same context, cast to Activity.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class ModuleView {

    public static transient volatile IpChange $ipChange;

    private View rootView;

    private Context context;

    public ModuleView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public <T extends View> T findView(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.(I)Landroid/view/View;", new Object[]{this, new Integer(id)});
        }
        // The generic return is unchecked, so T is whatever the caller expects and a wrong type
        // fails at the caller's assignment. An id that is not under rootView gives null.
        return rootView.findViewById(id);
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("a.()Landroid/content/Context;", new Object[]{this});
        }
        return context;
    }

    public View getRootView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("b.()Landroid/view/View;", new Object[]{this});
        }
        return rootView;
    }

    public Activity getActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("c.()Landroid/app/Activity;", new Object[]{this});
        }
        // This succeeds only when the constructor was given an Activity as its context. Any other
        // Context throws ClassCastException here.
        return (Activity) context;
    }
}
