package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row of a component's native view, with the binder that made the view.
 */
public class ComponentViewHolder2 extends RecyclerView.ViewHolder {

    private final ComponentBinder2 binder;

    public ComponentViewHolder2(View itemView, ComponentBinder2 binder) {
        super(itemView);
        this.binder = binder;
    }

    public ComponentBinder2 getBinder() {
        return binder;
    }
}
