package com.taobao.message.ui.messageflow;

import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.platform.dataprovider.list_data_provider.CallContext;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat's message flow under the older SDK's name: the same flow as MessageFlowComponent, to
 * which a business adds hooks (IDataProviderHook). Rows that come in pass through each hook, in
 * the order the hooks were added, as a data provider's data does.
 */
public class MessageFlowOpenComponent extends MessageFlowComponent {

    private final List<IDataProviderHook> mHooks = new CopyOnWriteArrayList<>();

    /** Adds a hook once and starts it. */
    public void addMessageHook(IDataProviderHook hook) {
        if (hook != null && !mHooks.contains(hook)) {
            mHooks.add(hook);
            hook.onStart();
        }
    }

    /** Removes a hook and stops it. */
    public void removeMessageHook(IDataProviderHook hook) {
        if (hook != null && mHooks.remove(hook)) {
            hook.onStop();
        }
    }

    @Override
    public void addMessages(List<MessageVO> messages) {
        CallContext callContext = CallContext.obtain(getProps() == null ? null : getProps().getIdentify());
        for (IDataProviderHook hook : mHooks) {
            messages = hook.hookBeforeDataHandle(messages, callContext);
        }
        super.addMessages(messages);
    }
}
