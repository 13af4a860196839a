/*
 * Component extension that, on any bubble event, checks a business config switch and a stored
 * boolean flag and only logs the outcome; handleEvent returns false on every path.
 */
package com.taobao.message.feature.category;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;

@ExportExtension
public class AssistTagGuideFeature extends ComponentExtension<AbsComponentGroup> {
    public static final String NAME = "extension.message.category.assistTagGuideFeature";
    public static final String TAG = ">>>>>>>AssistTagGuideFeature";
    private static final String POP_SP_KEY = "AssistTagGuideFeature_POP_SP_KEY";

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // The switch defaults to "true" and is compared case-insensitively, so only an explicit
        // value other than true turns the feature off.
        if (!"true".equalsIgnoreCase(ConfigManager.getInstance().getConfigCenter().getBusinessConfig(
            "AssistTagGuideFeatureOpen", "true"))) {
            MessageLog.e(TAG, ">>>>>>>>>>AssistTagGuideFeatureOpen false return");
            return false;
        } else {
            if (getMarkPop()) {
                MessageLog.d(TAG, "getMarkPop true");
            }
            return false;
        }
    }

    private synchronized void markPop() {
        // The flag is written on a background task, so a getMarkPop call right after this may
        // still read the old value.
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                SharedPreferencesUtil.addBooleanSharedPreference("AssistTagGuideFeature_POP_SP_KEY", true);
            }
        });
    }

    /**
     * Reads the same key that markPop writes, with false as the default when nothing was stored.
     */
    private synchronized boolean getMarkPop() {
        return SharedPreferencesUtil.getBooleanSharedPreference("AssistTagGuideFeature_POP_SP_KEY", false);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
