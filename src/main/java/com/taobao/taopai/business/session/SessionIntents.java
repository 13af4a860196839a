/*
 * Reads the workflow flag from an Intent extra; an Intent without the extra counts as a workflow.
 */
package com.taobao.taopai.business.session;

import android.content.Intent;

public class SessionIntents {
    public static final String KEY_IS_WORKFLOW = "taopai-is-workflow";

    public static boolean isWorkflow(Intent intent) {
        return intent.getBooleanExtra(KEY_IS_WORKFLOW, true);
    }
}
