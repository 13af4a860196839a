/*
 * Chat feature that, when its component group is about to mount, finds the component registered as
 * DefaultExpressionComponent and hides only its GIF search button, leaving the expression bar
 * itself enabled. It reports a delayed init time of 300, and lookup errors are only logged under
 * TAG.
 */
package com.taobao.message.chat.component.composeinput;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.kit.util.MessageLog;

@ExportExtension
public class DisableGifSearchBtnFeature extends ChatBizFeature {

    private static final String TAG = "DisableGifSearchBtnFeature";

    public static final String NAME = "extension.message.chat.disableGifSearchBtn";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public long delayInitTime() {
        // Overrides the inherited delay value with 300; DisableExpressionFeature keeps the
        // inherited one.
        return 300;
    }

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);

        // If the lookup fails, setGifSearchBtnVisibility is never called, so the button keeps
        // whatever visibility it had.
        mDisposables.add(observeComponentById("DefaultExpressionComponent", ExpressionComponent.class)
                .subscribe(
                        component -> {
                            // Disable gif search btn only
                            component.setGifSearchBtnVisibility(false);
                        }
                        , error -> MessageLog.e(TAG, error.toString())));
    }
}
