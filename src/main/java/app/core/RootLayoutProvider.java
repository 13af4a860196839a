/*
 * Finds a FrameLayout at the top of the activity's view tree to add views onto, creating one when
 * none fits.
 */
package app.core;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;

/**
  在activity中找到一个用来addview的framelayout，或者新建一个FrameLayout来承载新view
 */
public class RootLayoutProvider {
    public static transient volatile IpChange $ipChange;

    public static FrameLayout findOrCreateRootLayout(@NonNull Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FrameLayout) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Landroid/widget/FrameLayout;", new Object[]{activity});
        } else {
            // Climbs from the content view through every parent that is itself a View, ending at
            // the topmost view of the window; the loop stops at the first parent that is not a
            // View.
            View ret = activity.findViewById(android.R.id.content);

            ViewParent parent = ret.getParent();
            while (parent instanceof View) {
                ret = (ViewGroup) parent;
                parent = ret.getParent();
            }
            if (ret != null && ret instanceof FrameLayout) {
                return (FrameLayout) ret;
            } else {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // Otherwise the decor view's last child is tried; getChildAt returns null for an
                // empty decor view, which leads to the new-layout branch.
                View child = decorView.getChildAt(decorView.getChildCount() - 1);
                if (child != null && child instanceof FrameLayout) {
                    return (FrameLayout) child;
                } else {
                    // The new layout fills the decor view and, added last, is drawn above its
                    // other children.
                    FrameLayout fragmentContainer = new FrameLayout(activity);
                    decorView.addView(fragmentContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return fragmentContainer;
                }

            }
        }
    }
}
