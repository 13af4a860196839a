/*
 * Extends Event with an integer action id and an optional item data object. The action id can be
 * changed later through setActionId, while the item data is fixed when the object is built.
 */
package com.taobao.message.zhouyi.databinding.event;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class EditorActionEvent extends Event {
   public static transient volatile IpChange $ipChange;
   private int actionId;
   private Object itemData;

   public EditorActionEvent(View v, String event, String xPath, int actionId) {
      // Passes position 0 and null item data to the full constructor.
      this(v, event, xPath, 0, actionId, (Object)null);
   }

   public EditorActionEvent(View v, String event, String xPath, int position, int actionId, Object itemData) {
      super(v, event, xPath, position);
      this.actionId = actionId;
      this.itemData = itemData;
   }

   public int getActionId() {
      IpChange ipChange = $ipChange;
      if (ipChange!= null && ipChange instanceof IpChange){
         return ((Number)ipChange.ipc$dispatch("getActionId.()I",new Object[]{this})).intValue();
      }
      return this.actionId;
   }

   public void setActionId(int actionId) {
      IpChange ipChange = $ipChange;
      if (ipChange!= null && ipChange instanceof IpChange){
         // The int is boxed so it fits in the Object[] argument array; on this path the actionId
         // field itself is left unchanged.
         ipChange.ipc$dispatch("setActionId.(I)V",new Object[]{this,new Integer(actionId)});
         return;
      }
      this.actionId = actionId;
   }

   public Object getItemData() {
      IpChange ipChange = $ipChange;
      if (ipChange!= null && ipChange instanceof IpChange){
         return ipChange.ipc$dispatch("getItemData.()Ljava/lang/Object;",new Object[]{this});
      }
      return this.itemData;
   }
}
