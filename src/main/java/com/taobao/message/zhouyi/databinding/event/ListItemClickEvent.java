/*
 * Describes a click or long click on a view inside a list. The clicked view, the IListAdapter, a
 * path string and the long-click flag are set in the constructor, while the item view starts as
 * null and can be attached later with setItemView. It does not extend Event, so it carries no
 * position or event name. Every accessor hands off to ipc$dispatch when the static $ipChange field
 * is set.
 */
package com.taobao.message.zhouyi.databinding.event;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.model.IListAdapter;

public class ListItemClickEvent {
   public static transient volatile IpChange $ipChange;
   private String xPath;
   private IListAdapter listAdapter;
   private View view;
   private boolean isLongClick;
   /**
    * The constructor does not set this, so getItemView returns null until setItemView has been
    * called.
    */
   private View itemView;

   public ListItemClickEvent(View view, IListAdapter listAdapter, String xPath, boolean isLongClick) {
      this.view = view;
      this.listAdapter = listAdapter;
      this.isLongClick = isLongClick;
      this.xPath = xPath;
   }

   public View getView() {
      IpChange ipChange = $ipChange;
      if (ipChange!= null && ipChange instanceof IpChange){
         return (View)ipChange.ipc$dispatch("getView.()Landroid/view/View;",new Object[]{this});
      }
      return view;
   }

   public void setItemView(View view){
      IpChange ipChange = $ipChange;
      if (ipChange!= null && ipChange instanceof IpChange){
         ipChange.ipc$dispatch("setItemView.(Landroid/view/View;)V",new Object[]{this,view});
         return;
      }
      // The parameter shadows the view field, so only itemView changes here; the clicked view
      // given to the constructor is kept.
      this.itemView = view;
   }

   public View getItemView(){
      IpChange ipChange = $ipChange;
      if (ipChange!= null && ipChange instanceof IpChange){
         return (View)ipChange.ipc$dispatch("getItemView.()Landroid/view/View;",new Object[]{this});
      }

      return this.itemView;
   }

   public IListAdapter getListAdapter() {
      IpChange ipChange = $ipChange;
      if (ipChange!= null && ipChange instanceof IpChange){
         return (IListAdapter)ipChange.ipc$dispatch("getListAdapter.()Lcom/taobao/message/zhouyi/databinding/model/IListAdapter;",new Object[]{this});
      }

      return listAdapter;
   }

   public boolean isLongClick() {
      IpChange ipChange = $ipChange;
      if (ipChange!= null && ipChange instanceof IpChange){
         // The dispatched value is cast to Boolean and then unboxed, so anything else returned
         // would fail the cast.
         return ((Boolean)ipChange.ipc$dispatch("isLongClick.()Z",new Object[]{this})).booleanValue();
      }
      return isLongClick;
   }

   public String getXPath() {
      IpChange ipChange = $ipChange;
      if (ipChange!= null && ipChange instanceof IpChange){
         return (String) ipChange.ipc$dispatch("getXPath.()Ljava/lang/String;",new Object[]{this});
      }

      return this.xPath;
   }
}
