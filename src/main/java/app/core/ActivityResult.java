/*
 * Bundles the request code, result code and returned Intent of an Android activity result into one
 * object with public, mutable fields.
 */
package app.core;

import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;

public class ActivityResult {
    public static transient volatile IpChange $ipChange;
    public int requestCode;
    public int resultCode;
    public Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
