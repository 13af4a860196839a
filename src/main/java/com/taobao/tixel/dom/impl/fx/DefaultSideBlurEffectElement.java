/*
 * Holds the two settings of a side-blur effect on top of the track behaviour it inherits: a blur
 * radius that starts at 10 and an object-fit value that starts at 0. Values arrive through
 * setIntegerProperty, keyed by a numeric property type, and are read back through the two getters.
 * Each method first checks the static $ipChange hook and, when one is set, forwards the call there
 * with a signature string and an argument array instead of running its own body. ipc$super gives
 * that hook a way to reach the parent's setFloatProperty.
 */
package com.taobao.tixel.dom.impl.fx;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.content.style.ObjectFit;
import com.taobao.tixel.dom.fx.SideBlurEffectElement;
import com.taobao.tixel.dom.nle.impl.AbstractTrack;

public class DefaultSideBlurEffectElement
    extends AbstractTrack
    implements SideBlurEffectElement
{
    public static transient volatile IpChange $ipChange;
    private int mBlurRadius = 10;

    @ObjectFit
    private int mObjectFit = 0;

    @Override
    public int getBlurRadius() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getBlurRadius.()I", new Object[] { this })).intValue();
        }
        return mBlurRadius;
    }

    @Override
    public int getObjectFit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getObjectFit.()I", new Object[] { this })).intValue();
        }
        return mObjectFit;
    }

    @Override
    public boolean setIntegerProperty(int type, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean)ipChange.ipc$dispatch("setIntegerProperty.(II)Z", new Object[] { this, new Integer(type), new Integer(value) })).booleanValue();
        }
        // Type 38 updates the radius and type 37 the fit, and both return true; any other type
        // returns whatever the parent call reports.
        switch (type) {
            case 38:
                mBlurRadius = value;
                break;
            case 37:
                mObjectFit = value;
                break;
            default:
                return super.setFloatProperty(type, value);
        }
        return true;
    }

    public static Object ipc$super(DefaultSideBlurEffectElement element, String name, Object... args)
            throws InstantReloadException {
        // Only one name hash is accepted; any other name ends in an InstantReloadException that
        // reports the name, its hash and this class path.
        if (name.hashCode() != -1072007241) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/tixel/dom/impl/fx/DefaultSideBlurEffectElement"));
        }
        boolean setFloatProperty = element.super$setFloatProperty(((Number) args[0]).intValue(),
                ((Number) args[1]).floatValue());
        return new Boolean(setFloatProperty);
    }

    /**
     * Lets the static ipc$super reach the parent's setFloatProperty, which a static method cannot
     * call through super directly.
     */
    private boolean super$setFloatProperty(int type, float value) {
        return super.setFloatProperty(type, value);
    }
}
