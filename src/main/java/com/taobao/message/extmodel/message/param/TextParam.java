/*
 * Carries the pieces of a text message: the text, a single urls string, a list of atUserIds and a
 * Quote. Three constructors fill successively more fields and leave the rest null. The getters and
 * setters use the $ipChange check, but the constructors assign fields directly.
 */
package com.taobao.message.extmodel.message.param;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.Quote;

import java.util.List;

public class TextParam {
     public static transient volatile IpChange $ipChange;
    private String text;

    /**
     * urls is one String, not a list, so any separator format is left to the callers that build
     * and read it.
     */
    private String urls;


    /**
     * The list is stored by reference, so later changes made by the caller show through
     * getAtUserIds.
     */
    private List<String> atUserIds;
    /**
     * This field is reached through getQuote and setQuote, whose names differ from the field's.
     */
    private Quote qt;

    /**
     * Leaves urls, atUserIds and qt null; readers must allow for that.
     */
    public TextParam(String text) {
         this.text = text;
    }

    public TextParam(String text, String urls, List<String> atUserIds){
        this.text = text;
        this.urls = urls;
        this.atUserIds = atUserIds;
    }

    public TextParam(String text, String urls, List<String> atUserIds, Quote qt) {
        this.text = text;
        this.urls = urls;
        this.atUserIds = atUserIds;
        this.qt = qt;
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

    public String getUrls() {
         IpChange ipChange = $ipChange;
         return(ipChange!=null?(String)ipChange.ipc$dispatch("getUrls.()Ljava/lang/String;",new Object[]{this}):urls);
    }

    public void setUrls(String urls) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setUrls.(Ljava/lang/String;)V",new Object[]{this,urls});
              return;
         }
        this.urls = urls;
    }

    public List<String> getAtUserIds() {
         IpChange ipChange = $ipChange;
         // The dispatch result is cast to the raw List type, so element types are not checked at
         // this point.
         return(ipChange!=null?(List)ipChange.ipc$dispatch("getAtUserIds.()Ljava/util/List;",new Object[]{this}):atUserIds);
    }

    public void setAtUserIds(List<String> atUserIds) {
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setAtUserIds.(Ljava/util/List;)V",new Object[]{this,atUserIds});
              return;
         }
        this.atUserIds = atUserIds;
    }

    public Quote getQuote() {
         IpChange ipChange = $ipChange;
         return(ipChange!=null?(Quote)ipChange.ipc$dispatch("getQuote.()Lcom/taobao/message/extmodel/message/msgbody/Quote;",new Object[]{this}):qt);
    }

    public void setQuote(Quote quote){
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              ipChange.ipc$dispatch("setQuote.(Lcom/taobao/message/extmodel/message/msgbody/Quote;)V",new Object[]{this,quote});
              return;
         }
        this.qt = quote;
    }
}
