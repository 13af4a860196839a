/*
 * Finds a FrameLayout at the top of an activity's view tree that can host overlay views. If the
 * topmost view is not a FrameLayout, it tries the decor view's last child, and failing that it
 * adds a new full-size FrameLayout to the decor view.
 */
package app.media;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;

public class ContentFrameFinder {
    public static transient volatile IpChange $ipChange;

    public static FrameLayout getRootFrameLayout(@NonNull Activity activity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (FrameLayout) change.ipc$dispatch("a.(Landroid/app/Activity;)Landroid/widget/FrameLayout;",
                    new Object[]{activity});
        }

        View rootView = activity.findViewById(android.R.id.content);
        // Climbs parents from the content view until a parent is no longer a View, which leaves
        // rootView at the topmost View of the hierarchy.
        while (true) {
            ViewParent parent = rootView.getParent();
            if (!(parent instanceof View)) {
                break;
            }

            rootView = (ViewGroup) parent;
        }

        if (rootView != null && rootView instanceof FrameLayout) {
            return (FrameLayout) rootView;
        }

        //找不到或者找不到根节点是FrameLayout就找decorView的最后一个
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // With no children, the index is -1 and getChildAt returns null, so control falls through
        // to adding a new layout.
        View lastChild = decorView.getChildAt(decorView.getChildCount() - 1);
        if (lastChild != null && lastChild instanceof FrameLayout) {
            return (FrameLayout) lastChild;
        }

        //An FrameLayout can be added.
        FrameLayout rootFrameLayout = new FrameLayout(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The new layout fills the decor view and is added last, so it draws above the children
        // already there.
        decorView.addView(rootFrameLayout, layoutParams);
        return rootFrameLayout;
    }
}
