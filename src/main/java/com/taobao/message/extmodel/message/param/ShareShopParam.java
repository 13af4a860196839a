/*
 * Holds the shared shop's actionUrl, shareId, ranckPicUrl and text on top of AbstractShareParam.
 * Each accessor follows the same pattern: it reads $ipChange once and forwards to ipc$dispatch
 * when that is non-null, otherwise it reads or assigns the field directly.
 */
package com.taobao.message.extmodel.message.param;

import com.android.alibaba.ip.runtime.IpChange;

public class ShareShopParam extends AbstractShareParam {
     public static transient volatile IpChange $ipChange;


    /**
     * actionUrl and shareId repeat the same-named fields of ShareGoodsParam but are declared
     * separately here, so the two classes do not share storage for them.
     */
    private String actionUrl;

    private String shareId;

    /**
     * The spelling ranckPicUrl is used in the field, both accessor names and both dispatch keys,
     * so all of them must change together.
     */
    private String ranckPicUrl;

    private String text;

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
              // Returning here keeps the field untouched when the call was dispatched.
              return;
         }
         this.shareId = shareId;
    }

    public String getRanckPicUrl() {
         IpChange ipChange = $ipChange;
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getRanckPicUrl.()Ljava/lang/String;",new Object[]{this}):ranckPicUrl);
    }

    public void setRanckPicUrl(String ranckPicUrl) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setRanckPicUrl.(Ljava/lang/String;)V",new Object[]{this,ranckPicUrl});
              return;
         }
         this.ranckPicUrl = ranckPicUrl;
    }

    public String getText() {
         IpChange ipChange = $ipChange;
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getText.()Ljava/lang/String;",new Object[]{this}):text);
    }

    public void setText(String text) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V",new Object[]{this,text});
              return;
         }
         this.text = text;
    }
}
