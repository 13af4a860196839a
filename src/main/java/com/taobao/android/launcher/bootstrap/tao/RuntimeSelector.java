/*
 * Picks the runtime strategy for this process. It returns DefaultRuntime for the configured main
 * process when not disabled, and ProcessRuntime in every other case.
 */
package com.taobao.android.launcher.bootstrap.tao;

import android.app.Application;
import android.text.TextUtils;

import app.media.RuntimeConfig;
import app.media.RuntimeStrategy;
import app.media.RuntimeUtils;

public class RuntimeSelector {

    public static RuntimeStrategy select(Application ctx, RuntimeConfig config) {
        // TextUtils.equals is null-safe, so two null process names count as equal.
        if (TextUtils.equals(config.currentProcess, config.mainProcess)
                && !RuntimeUtils.isDisabled(ctx)) {
            return new DefaultRuntime();
        } else {
            return new ProcessRuntime();
        }
    }
}
