package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * A component's native view: made once in its parent, then bound to each component it shows.
 */
public abstract class ComponentBinder2 {

    protected final UltronInstance instance;
    private View view;

    public ComponentBinder2(UltronInstance instance) {
        this.instance = instance;
    }

    public abstract View createView(ViewGroup parent);

    public abstract void bindData(IDMComponent component);

    /** Binds a component to the view (its data, as {@link #bindData}). */
    public void bind(IDMComponent component) {
        bindData(component);
    }

    /** The view, made in the parent the first time. */
    public View getView(ViewGroup parent) {
        if (view == null) {
            view = createView(parent);
        }
        return view;
    }
}
