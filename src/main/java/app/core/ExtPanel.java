/*
 * Base for embeddable panel views: subclasses build the view in createContentView and react to new
 * data in onDataBound, while attachTo and bindData call those hooks.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ExtPanel {

    public Context context;
    public View contentView;
    public Object data;

    public ExtPanel(Context context) {
        this.context = context;
    }

    public View attachTo(View parent) {
        contentView = createContentView();

        if (parent != null && parent instanceof ViewGroup) {
            if ((ViewGroup) parent != contentView) {
                ViewGroup group = (ViewGroup) parent;
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                group.addView(contentView, layoutParams);
                // After adding, contentView points at the parent group rather than the inflated
                // view, and that group is what attachTo returns.
                contentView = group;
            }
        }

        return contentView;
    }

    public abstract View createContentView();
    public abstract void onDataBound();

    public boolean bindData(Object data) {
        this.data = data;
        onDataBound();
        return true;
    }
}
