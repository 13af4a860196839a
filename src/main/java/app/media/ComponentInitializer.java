/*
 * Runs one-time setup for the components listed by class name in a string array resource. Each
 * name is loaded with the context's class loader and instantiated through its no-argument
 * constructor, and init() is called when the instance implements IComponentInit. A failure for one
 * class is logged and the loop moves on to the next.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.IComponentInit;
import com.taobao.homeai.R;

public class ComponentInitializer {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Set only after a non-empty array has been processed, so an empty array leaves it false and a
     * later call tries again.
     */
    private static boolean initialized = false;

    public static void initComponents(Context context) {
        if (!initialized) {
            String[] stringArray = context.getResources().getStringArray(R.array.cp_init_class_fullname);
            if (stringArray != null && stringArray.length != 0) {
                for (String className : stringArray) {
                    try {
                        Class<?> clazz = context.getClassLoader().loadClass(className);
                        if (clazz != null) {
                            Object newInstance = clazz.newInstance();
                            if (newInstance instanceof IComponentInit) {
                                ((IComponentInit) newInstance).init();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                initialized = true;
            }
        }
    }
}
