/*
 * Abstract contract for a titled test action run against a supplied Activity.
 */
package com.taobao.android.publisher.modules.test;

import android.app.Activity;

public abstract class TestCase {
    public abstract String getTitle();
    public abstract void execute(Activity activity);
}
