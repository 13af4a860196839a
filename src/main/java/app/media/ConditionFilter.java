/*
 * Filters Items by accepting each one and reporting itself enabled, unless $ipChange holds an
 * IpChange, in which case both answers come from ipc$dispatch. The Context is passed unchanged to
 * BaseFilter2.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ConditionFilter extends BaseFilter2<Item> {
    public static transient volatile IpChange $ipChange;

    public ConditionFilter(Context context) {
        super(context);
    }

    // Hot-patch hook for super calls; no super method is patched here, so every name is rejected.
    public static Object ipc$super(ConditionFilter filter, String name, Object... args) throws InstantReloadException {
        // A null name fails here with NullPointerException, before the exception message is
        // formatted.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/bqc"));
    }

    @Override
    public boolean accept(Item item) {
        IpChange ipChange = $ipChange;
        // The dispatch result is cast to Boolean and unboxed, so a null result throws
        // NullPointerException.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? true : ((Boolean) ipChange.ipc$dispatch("a.(Ltb/bvr;)Z", new Object[]{this, item})).booleanValue();

    }

    @Override
    public boolean isEnabled() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? true : ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();

    }
}
