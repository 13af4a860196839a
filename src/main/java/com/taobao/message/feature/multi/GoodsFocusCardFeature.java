/*
 * On mount, subscribes to the component registered as "DefaultMessageFlowComponent" and stores
 * each emitted MessageFlowComponent in mMessageFlowComponent. Errors from the lookup are only
 * logged.
 */
package com.taobao.message.feature.multi;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.kit.util.MessageLog;

@ExportExtension
public class GoodsFocusCardFeature extends ChatBizFeature {
    private static final String TAG = "GoodsFocusCardFeature";

    public static final String NAME = "extension.message.chat.goodsFocusCard";

    private MessageFlowComponent mMessageFlowComponent;


    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public long delayInitTime() {
        return 1;
    }

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        // The subscription goes into mDisposables rather than being dropped. The id string must
        // match the message flow component's registered id, or nothing is emitted.
        mDisposables.add(observeComponentById("DefaultMessageFlowComponent", MessageFlowComponent.class)
            .subscribe(component -> {
                    mMessageFlowComponent = component;
                },
                throwable -> MessageLog.e(TAG, throwable.toString())));
    }
}
