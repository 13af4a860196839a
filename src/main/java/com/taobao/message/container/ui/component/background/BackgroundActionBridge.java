/*
 * Receives background actions and turns their data maps into calls on the bound
 * BackgroundComponent held in the inherited mComponent. Each handler reads one string from the
 * action data and is marked to run on the main thread, which matches the entries listed for this
 * class in the action index.
 */
package com.taobao.message.container.ui.component.background;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.annotaion.ActionMethod;
import com.taobao.message.container.common.action.ActionBridge4Component;
import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.kit.util.ValueUtil;

public class BackgroundActionBridge extends ActionBridge4Component<BackgroundComponent> {
    /**
     * When non-null, each handler forwards the action to this hook and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "BackgroundActionBridge";

    @ActionMethod(threadMode = "main")
    public void setBackground(ActionParam actionParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBackground.(Lcom/taobao/message/container/common/action/ActionParam;)V", new Object[]{this, actionParam});
        } else {
            // Prefixes "#" to the "color" value, so data {"color":"FF0000"} becomes "#FF0000". A
            // value that already starts with "#" would come out as "##FF0000".
            this.mComponent.setBackground("#" + ValueUtil.getString(actionParam.getData(), "color"));
        }
    }

    @ActionMethod(threadMode = "main")
    public void setBackground4BackImage(ActionParam actionParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBackground4BackImage.(Lcom/taobao/message/container/common/action/ActionParam;)V", new Object[]{this, actionParam});
        } else {
            // Passes the "url" string straight through, so the String overload of
            // setBackground4BackImage is the one chosen.
            this.mComponent.setBackground4BackImage(ValueUtil.getString(actionParam.getData(), "url"));
        }
    }

    @ActionMethod(threadMode = "main")
    public void setBackground4ForeImage(ActionParam actionParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBackground4ForeImage.(Lcom/taobao/message/container/common/action/ActionParam;)V", new Object[]{this, actionParam});
        } else {
            // Same pattern as above, but it targets the foreground image through its String
            // overload.
            this.mComponent.setBackground4ForeImage(ValueUtil.getString(actionParam.getData(), "url"));
        }
    }
}
