/*
 * A subclass of ViewCompat that adds only the static $ipChange hook field.
 */
package app.core;

import android.support.v4.view.ViewCompat;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewUtils3 extends ViewCompat {
    public static transient volatile IpChange $ipChange;
}
