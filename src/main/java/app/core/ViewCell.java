/*
 * Generic subclass bound to a View type; it adds only the static $ipChange hook.
 */
package app.core;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewCell<V extends View> extends com.tmall.wireless.tangram.structure.a<V> {
    public static transient volatile IpChange $ipChange;
}
