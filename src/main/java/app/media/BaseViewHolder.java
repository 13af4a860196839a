/*
 * Base for the cart list's view holders: each subclass finds its views in initView, which runs
 * once from the constructor, and fills them for one Component in bind, which the adapter calls for
 * each position.
 */
package app.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

public abstract class BaseViewHolder<C extends Component> extends RecyclerView.ViewHolder {
    public static transient volatile IpChange $ipChange;

    public abstract void bind(int position, C component);

    public abstract void initView(View view);

    public BaseViewHolder(View itemView) {
        super(itemView);
        // initView runs before the subclass's own field initializers, and any subclass field that
        // has an initializer is reset after it, so fields set in initView must not have one.
        initView(itemView);
    }

    public static Object ipc$super(BaseViewHolder holder, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dvs"));
    }

}
