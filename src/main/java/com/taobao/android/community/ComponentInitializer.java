/*
 * Reads a string-array resource of fully qualified class names, loads and instantiates each
 * through the context's class loader, and calls init() on those implementing IComponentInit, once
 * per process.
 */
package com.taobao.android.community;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.IComponentInit;
import com.taobao.homeai.R;

/**
 * 组件初始化类
 */
public class ComponentInitializer {

    public static transient volatile IpChange $ipChange;

    /**
     * Set only after the loop, so an empty array leaves it false and a later call re-reads the
     * resource.
     */
    private static boolean initialized = false;

    public static void initComponents(Context context) {
        if (initialized){
            return;
        }
        String[] componentInitClasses = context.getResources().getStringArray(R.array.cp_init_class_fullname);
        if (componentInitClasses == null || componentInitClasses.length == 0){
            return;
        }
        for(String s:componentInitClasses){
            // Each class is tried on its own, so one failed load or constructor still lets the
            // remaining names run.
            try {
                Class classz = context.getClassLoader().loadClass(s);
                if (classz != null){
                    Object instance = classz.newInstance();
                    if (instance instanceof IComponentInit){
                        IComponentInit componentInit = (IComponentInit) instance;
                        componentInit.init();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initialized = true;

    }

}
