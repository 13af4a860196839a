/*
 * Static helpers that read a bound value from a view model and turn a layout reference into an
 * Android layout resource id. Values come from the observable field registered under a path, and a
 * missing field gives null rather than an error. getLayoutId accepts either a ready integer id or
 * a "@layout/name" string resolved through the context's resources.
 */
package com.taobao.message.zhouyi.databinding.sync;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.IObserableField;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.event.AttributeEvent;

public class AttributeUtil {
    public transient static volatile IpChange $ipChange;
    public static Object getAttrValue(String attribute, IViewModel iViewModel){
        if ($ipChange != null) return $ipChange.ipc$dispatch("getAttrValue.(Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/IViewModel;)Ljava/lang/Object;", new Object[]{attribute, iViewModel});

        IObserableField iObserableField = iViewModel.getValue(attribute);
        if(iObserableField == null){
            return null;
        }

        return iObserableField.get();
    }


    /**
     * Same as the two-argument form, except that the attribute name is first mapped to its bound
     * path with event.getValueXPath.
     */
    public static Object getAttrValue(String attribute,AttributeEvent event, IViewModel iViewModel){
        if ($ipChange != null) return $ipChange.ipc$dispatch("getAttrValue.(Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/event/AttributeEvent;Lcom/taobao/message/zhouyi/databinding/IViewModel;)Ljava/lang/Object;", new Object[]{attribute, event, iViewModel});

        IObserableField iObserableField = iViewModel.getValue(event.getValueXPath(attribute));
        if(iObserableField == null){
            return null;
        }

        return iObserableField.get();
    }


    public static int getLayoutId(String attribute, AttributeEvent attributeEvent, IViewModel iViewModel){
        if ($ipChange != null) return ((Number)$ipChange.ipc$dispatch("getLayoutId.(Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/event/AttributeEvent;Lcom/taobao/message/zhouyi/databinding/IViewModel;)I", new Object[]{attribute, attributeEvent, iViewModel})).intValue();

        Object itemView =  getAttrValue(attribute, attributeEvent, iViewModel);
        // No value gives 0 and an Integer is used as the resource id as it is; anything else is
        // cast to String, so another type throws ClassCastException.
        if(itemView == null){
            return 0;
        }else if(itemView instanceof Integer){
            return (int)itemView;
        }else{
            View view = attributeEvent.getView();
            String itemViewString = (String)itemView;
            // Drops the first eight characters, the length of "@layout/", without checking that
            // the prefix is there, so "@layout/item_row" becomes "item_row"; a shorter string
            // throws StringIndexOutOfBoundsException, and an unknown name makes getIdentifier
            // return 0.
            String layoutName = itemViewString.substring("@layout/".length(), itemViewString.length());
            return view.getContext().getResources().getIdentifier(layoutName, "layout", view.getContext().getPackageName());
        }
    }


    /**
     * Same prefix handling, with the package name and resources taken from context.
     */
    public static int getLayoutId(String attribute, Context context){
        if ($ipChange != null) return ((Number)$ipChange.ipc$dispatch("getLayoutId.(Ljava/lang/String;Landroid/content/Context;)I", new Object[]{attribute, context})).intValue();

        String layoutName = attribute.substring("@layout/".length(), attribute.length());
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }
}
