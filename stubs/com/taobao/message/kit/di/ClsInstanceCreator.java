// Stand-in for com.taobao.message.kit.di.ClsInstanceCreator: the message kit's maker of optional plug-ins by class name
package com.taobao.message.kit.di;

/**
 * Creates an optional plug-in by its class name, through its no-argument constructor.
 */
public class ClsInstanceCreator {

    /**
     * A new instance of the named class, or null when the class is not in the app or can't be made.
     */
    protected Object createInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
