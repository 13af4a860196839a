/*
 * Holds the string fields of a shared goods item (price, buyNum, actionUrl, shareId, stamp,
 * tagImsgUrl, shopName, itemId) on top of AbstractShareParam. Every getter and setter first copies
 * $ipChange into a local. When that copy is non-null, the call goes to ipc$dispatch with a key
 * string and the receiver, plus the new value for setters, and the field itself is not touched.
 * Only when it is null is the field read or written directly.
 */
package com.taobao.message.extmodel.message.param;

import com.android.alibaba.ip.runtime.IpChange;

public class ShareGoodsParam extends AbstractShareParam {
     /**
      * Static and volatile, so one value is shared by all instances and seen across threads. Each
      * accessor reads it once into a local, so a change between the null check and the dispatch
      * cannot dereference null.
      */
     public static transient volatile IpChange $ipChange;
    /**
     * All fields are plain Strings with no parsing or validation here; price and buyNum are kept
     * exactly as given and start out null.
     */
    private String price;
    private String buyNum;
    private String actionUrl;
    private String shareId;
    private String stamp;
    private String tagImsgUrl;
    private String shopName;
    private String itemId;

    public String getPrice() {
         IpChange ipChange = $ipChange;
         // The key passed to ipc$dispatch spells this method's name and JVM descriptor, here
         // "getPrice.()Ljava/lang/String;". Renaming or retyping the method leaves this literal
         // stale unless it is edited too.
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getPrice.()Ljava/lang/String;",new Object[]{this}):price);
    }

    public void setPrice(String price) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setPrice.(Ljava/lang/String;)V",new Object[]{this,price});
              // Without this return the setter would also assign the field after dispatching,
              // doing the work twice.
              return;
         }
         this.price = price;
    }

    public String getBuyNum() {
         IpChange ipChange = $ipChange;
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getBuyNum.()Ljava/lang/String;",new Object[]{this}):buyNum);
    }

    public void setBuyNum(String buyNum) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setBuyNum.(Ljava/lang/String;)V",new Object[]{this,buyNum});
              return;
         }
         this.buyNum = buyNum;
    }

    public String getActionUrl() {
         IpChange ipChange = $ipChange;
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getActionUrl.()Ljava/lang/String;",new Object[]{this}):actionUrl);
    }

    public void setActionUrl(String actionUrl) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setActionUrl.(Ljava/lang/String;)V",new Object[]{this,actionUrl});
              return;
         }
         this.actionUrl = actionUrl;
    }

    public String getShareId() {
         IpChange ipChange = $ipChange;
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getShareId.()Ljava/lang/String;",new Object[]{this}):shareId);
    }

    public void setShareId(String shareId) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setShareId.(Ljava/lang/String;)V",new Object[]{this,shareId});
              return;
         }
         this.shareId = shareId;
    }

    public String getStamp() {
         IpChange ipChange = $ipChange;
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getStamp.()Ljava/lang/String;",new Object[]{this}):stamp);
    }

    public void setStamp(String stamp) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setStamp.(Ljava/lang/String;)V",new Object[]{this,stamp});
              return;
         }
         this.stamp = stamp;
    }

    public String getTagImsgUrl() {
         IpChange ipChange = $ipChange;
         // The name tagImsgUrl appears in the field, in both accessor names and in both dispatch
         // keys, so renaming it means changing all of them together.
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getTagImsgUrl.()Ljava/lang/String;",new Object[]{this}):tagImsgUrl);
    }

    public void setTagImsgUrl(String tagImsgUrl) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setTagImsgUrl.(Ljava/lang/String;)V",new Object[]{this,tagImsgUrl});
              return;
         }
         this.tagImsgUrl = tagImsgUrl;
    }


    public String getShopName() {
         IpChange ipChange = $ipChange;
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getShopName.()Ljava/lang/String;",new Object[]{this}):shopName);
    }

    public void setShopName(String shopName) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setShopName.(Ljava/lang/String;)V",new Object[]{this,shopName});
              return;
         }
         this.shopName = shopName;
    }
    public String getItemId() {
         IpChange ipChange = $ipChange;
         // The dispatch result is cast straight to String, so a non-String return from
         // ipc$dispatch fails here with ClassCastException.
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getItemId.()Ljava/lang/String;",new Object[]{this}):itemId);
    }

    public void setItemId(String itemId) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setItemId.(Ljava/lang/String;)V",new Object[]{this,itemId});
              return;
         }
         this.itemId = itemId;
    }
}
