/*
 * Adapter base that turns a view type into a view holder. createComponentViewHolder maps the int
 * to a name with typeToName, takes the binder that binderResolver returns for that name, and hands
 * it to the subclass's buildViewHolder. When a performance monitor is set, the work is bracketed
 * with start and end marks labelled "create". unbindViewHolder brackets holder.recycle the same
 * way under "unbind". Each method first hands its call to the static $ipChange hook when one is
 * set.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public abstract class ComponentAdapter<L, C> extends com.alibaba.android.vlayout.k<ComponentViewHolder<C, ? extends View>> {
    public static transient volatile IpChange $ipChange;
    @NonNull
    private Context context;
    private com.alibaba.android.vlayout.extend.c performanceMonitor;
    private ComponentResolver<? extends ComponentBinder<C, ? extends View>> binderResolver;
    private com.tmall.wireless.tangram.support.c logger;

    public abstract int getDataType(C c);

    public abstract <V extends View> ComponentViewHolder<C, V> buildViewHolder(@NonNull ComponentBinder<C, V> componentBinder, @NonNull Context context, ViewGroup viewGroup);

    public abstract String typeToName(int viewType);

    public ComponentViewHolder<C, ? extends View> createComponentViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = this.$ipChange;
        if (ipChange instanceof IpChange) {
            return (ComponentViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/etz;", new Object[]{this, parent, Integer.valueOf(viewType)});
        }
        String type = typeToName(viewType);
        ComponentBinder<C, ? extends View> binder = this.binderResolver.a(type);
        // The create mark starts after the binder lookup, so only buildViewHolder falls between
        // the start and end marks.
        if (this.performanceMonitor != null) {
            this.performanceMonitor.recordStart("create", type);
        }
        if (binder == null && this.logger != null) {
            Map<String, String> _metrics = new HashMap<>();
            _metrics.put("type", type);
            _metrics.put("binderResolver", this.binderResolver.toString());
            String _msg = "Couldn't found component match certain type: " + type;
        }

        ComponentViewHolder<C, ? extends View> componentViewHolder = buildViewHolder(binder, this.context, parent);
        if (this.performanceMonitor != null) {
            this.performanceMonitor.recordEnd("create", type);
        }

        return componentViewHolder;
    }

    /**
     * The unbind marks are keyed by the holder's view, whereas the create marks use the type name.
     */
    public void unbindViewHolder(ComponentViewHolder<C, ? extends View> holder) {
        IpChange ipChange = this.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/etz;)V", new Object[]{this, holder});
            return;
        }
        if (this.performanceMonitor != null) {
            this.performanceMonitor.recordStart("unbind", holder.view);
        }
        holder.recycle();
        if (this.performanceMonitor != null) {
            this.performanceMonitor.recordEnd("unbind", holder.view);
        }
    }

    protected ComponentAdapter() {
        super(null);
    }
}
