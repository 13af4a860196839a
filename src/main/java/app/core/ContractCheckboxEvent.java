/*
 * Carries a checkbox state fixed at construction. getParam boxes it as a Boolean unless the
 * $ipChange hook is set, in which case the hook's result is returned.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ContractCheckboxEvent extends BaseEvent {
    public static transient volatile IpChange $ipChange;
    private boolean checked;

    public ContractCheckboxEvent(boolean checked) {
        this.checked = checked;
    }

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return Boolean.valueOf(this.checked);
    }
}
