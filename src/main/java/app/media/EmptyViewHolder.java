/*
 * Placeholder holder for components with no supported view type: createHolder pairs it with a
 * hidden, empty View, so the position exists in the adapter but shows nothing. Both bind and
 * initView do no work unless the static patch hook is set.
 */
package app.media;

import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * 占位符 viewHolder，只起到占据viewType的作用，用来填充不支持的viewType的项目
 *
 */
public class EmptyViewHolder extends BaseViewHolder<Component> {
    public static transient volatile IpChange $ipChange;

    /**
     * The component is ignored, since the hidden view has nothing to fill.
     */
    @Override
    public void bind(int position, Component data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/wireless/trade/mcart/sdk/co/Component;)V", new Object[]{this, new Integer(position), data});
        }
    }

    public EmptyViewHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View itemView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, itemView});
        }
    }

    public static Object ipc$super(EmptyViewHolder holder, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dvt"));
    }
}
