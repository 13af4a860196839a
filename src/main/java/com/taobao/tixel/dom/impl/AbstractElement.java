/*
 * Base element whose typed property getter and setters all answer false by default, so a subclass
 * that does not override one reports every property as not handled there. When a handler is
 * installed in $ipChange, each call is instead forwarded to it under a method-descriptor key, with
 * the receiver first and primitive arguments boxed into an Object array, and its boxed Boolean
 * result is returned. Tree structure comes from DefaultNode.
 */
package com.taobao.tixel.dom.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.Element2;
import com.taobao.tixel.dom.value.UnitFloat;

public abstract class AbstractElement
        extends DefaultNode
        implements Element2 {

    transient public static volatile IpChange $ipChange;

    public static Object ipc$super(AbstractElement element, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        // No name is ever matched here, so any call always ends in InstantReloadException naming
        // the method and this class.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/tixel/dom/impl/AbstractElement"));
    }

    @Override
    public boolean getProperty(int property, UnitFloat result) {
        // The instanceof test alone already fails for null, so the null check adds no case; both
        // read the volatile field.
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.
                    ipc$dispatch("getProperty.(ILcom/taobao/tixel/dom/value/UnitFloat;)Z"

                            , new Object[]{this
                                    , Integer.valueOf(property)
                                    , result});
        }
        // Nothing is readable at this level, and result is left untouched when false comes back.
        return false;
    }

    @Override
    public boolean setIntegerProperty(int property, int value) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.
                    ipc$dispatch("setIntegerProperty.(II)Z"

                            , new Object[]{this
                                    , Integer.valueOf(property)
                                    , Integer.valueOf(value)});
        }
        return false;
    }

    /**
     * Not marked as an override; the value and its unit code travel as separate boxed arguments
     * when forwarded.
     */
    public boolean setUnitFloatProperty(int property, float value, int unit) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.
                    ipc$dispatch("setUnitFloatProperty.(IFI)Z"

                            , new Object[]{this
                                    , Integer.valueOf(property)
                                    , Float.valueOf(value)
                                    , Integer.valueOf(unit)});
        }
        return false;
    }

    @Override
    public boolean setObjectProperty(int property, Object value) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.
                    ipc$dispatch("setObjectProperty.(ILjava/lang/Object;)Z"

                            , new Object[]{this
                                    , Integer.valueOf(property)
                                    , value});
        }
        return false;
    }

    @Override
    public boolean setFloatProperty(int property, float value) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.
                    ipc$dispatch("setFloatProperty.(IF)Z"

                            , new Object[]{this
                                    , Integer.valueOf(property)
                                    , Float.valueOf(value)});
        }
        return false;
    }
}
