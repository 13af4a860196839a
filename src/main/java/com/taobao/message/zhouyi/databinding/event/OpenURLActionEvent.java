/*
 * Extends Event with an item model object that is set in the constructor and returned by
 * getItemData. That getter returns the ipc$dispatch result instead when the static $ipChange field
 * is set.
 */
package com.taobao.message.zhouyi.databinding.event;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class OpenURLActionEvent extends Event {
   public static transient volatile IpChange $ipChange;
   private Object itemModel;

   public OpenURLActionEvent(View view, String event, String xPath, int position, Object itemModel) {
      super(view, event, xPath, position);
      this.itemModel = itemModel;
   }

   public Object getItemData() {
      IpChange ipChange = $ipChange;
      if (ipChange!= null && ipChange instanceof IpChange){
         return ipChange.ipc$dispatch("getItemData.()Ljava/lang/Object;",new Object[]{this});
      }
      return this.itemModel;
   }
}
