/*
 * Hands out process-wide string ids from an atomic counter and builds composite keys from two
 * class names.
 */
package com.taobao.message.container.common.component.support;

import android.text.TextUtils;

import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.IComponentized;

import java.util.concurrent.atomic.AtomicInteger;

public class ComponentUniqueAllocator {
    private static AtomicInteger sIndex = new AtomicInteger(0);

    public static String allocId(){
        // Yields "0", "1", "2" and so on; getAndIncrement keeps ids distinct across threads.
        return String.valueOf(sIndex.getAndIncrement());
    }

    /**
     * ("A","B") gives "A#B", ("A","") gives "A", and an empty or null first name gives "" whatever
     * the second is.
     */
    public static String allocKey(String class0, String class1){
        if(!TextUtils.isEmpty(class0)){
            if(!TextUtils.isEmpty(class1)){
                return class0+"#"+class1;
            }
            return class0;
        }
        return "";
    }

    /**
     * An AbsComponent's stored id is returned as is, possibly empty; any other object gets a fresh
     * id on every call.
     */
    public static String getId(IComponentized componentized){
        if(componentized instanceof AbsComponent){
            return ((AbsComponent) componentized).getId();
        }
        return allocId();
    }

    /**
     * Unlike getId, an AbsComponent with no id is given one and keeps it for later calls.
     */
    public static String getIdMayAlloc(IComponentized componentized){
        if(componentized instanceof AbsComponent){
            if(TextUtils.isEmpty(((AbsComponent) componentized).getId())){
                ((AbsComponent) componentized).setId(allocId());
            }
            return ((AbsComponent) componentized).getId();
        }
        return allocId();
    }
}
