/*
 * Wraps a base context so that lookups of the "audio" system service go to the application
 * context, while every other service name is answered by the wrapped context; the activity is only
 * kept in a public field.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.content.ContextWrapper;

public class TPRecordVideoActivity$13 extends ContextWrapper {
    public final TPRecordVideoActivity activity;

    public TPRecordVideoActivity$13(TPRecordVideoActivity activity, Context baseContext) {
        super(baseContext);
        this.activity = activity;
    }

    // The audio service is served from the application context
    @Override
    public Object getSystemService(String name) {
        if ("audio".equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
