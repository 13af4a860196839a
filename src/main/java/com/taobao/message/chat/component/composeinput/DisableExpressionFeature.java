/*
 * Chat feature that, when its component group is about to mount, watches for the component
 * registered as DefaultExpressionComponent and switches off its expression bar. Errors from that
 * lookup stream are written to MessageLog under TAG rather than thrown.
 */
package com.taobao.message.chat.component.composeinput;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.kit.util.MessageLog;

@ExportExtension
public class DisableExpressionFeature extends ChatBizFeature {

    private static final String TAG = "DisableExpressionFeature";

    public static final String NAME = "extension.message.chat.disableExpression";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);

        // The subscription goes into the inherited mDisposables, so the feature keeps a handle on
        // it after mount; on error, enableBar is never called and the bar keeps its current state.
        mDisposables.add(observeComponentById("DefaultExpressionComponent", ExpressionComponent.class)
                .subscribe(
                        component -> component.enableBar(false)
                        , error -> MessageLog.e(TAG, error.toString())));
    }
}
