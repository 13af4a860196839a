/*
 * Narrows its superclass's type parameter to ComponentBinder subtypes and adds only the static
 * $ipChange hook field.
 */
package app.core;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ComponentResolver<CB extends ComponentBinder<?, ? extends View>> extends com.tmall.wireless.tangram.core.resolver.b<CB> {
    public static transient volatile IpChange $ipChange;
}
