/*
 * Base for panels that work inside one root view: it keeps the Context and that view, and findView
 * looks ids up only under the root, returning the view cast to whatever View type the caller
 * assigns it to. Each accessor first defers to the static $ipChange hook when it is set.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class RecordPanelBase {

    public static transient volatile IpChange $ipChange;

    private Context context;

    private View view;

    public RecordPanelBase(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public <T extends View> T findView(int id) {
        IpChange ipChange = $ipChange;
        return (T) ((ipChange instanceof IpChange) ? ipChange.ipc$dispatch("a.(I)Landroid/view/View;", new Object[]{this, new Integer(id)}) : this.view.findViewById(id));
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (Context) ipChange.ipc$dispatch("a.()Landroid/content/Context;", new Object[]{this}) : this.context;
    }

    public View getView() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (View) ipChange.ipc$dispatch("b.()Landroid/view/View;", new Object[]{this}) : this.view;
    }

    public Activity getActivity() {
        IpChange ipChange = $ipChange;
        // Casts the stored context, so this only works when the panel was built with an Activity;
        // any other Context throws ClassCastException.
        return (ipChange instanceof IpChange) ? (Activity) ipChange.ipc$dispatch("c.()Landroid/app/Activity;", new Object[]{this}) : (Activity) this.context;
    }


}
