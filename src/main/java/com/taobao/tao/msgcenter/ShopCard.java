/*
 * Holds the values of one shop card (id, title, attr, three URL-named strings and a creation time
 * as a long) in mutable fields, with one getter and one setter for each field, and is marked as an
 * mtopsdk IMTOPDataObject. No method checks or transforms a value, so a getter returns exactly
 * what its setter stored, null included. Every accessor first checks the shared static $ipChange
 * hook. When the hook is set, the call goes to its ipc$dispatch with a
 * method-name-plus-JVM-descriptor string and an argument array, and the field is left untouched.
 */
package com.taobao.tao.msgcenter;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShopCard implements IMTOPDataObject {
	/**
	 * This field is shared by all instances and read on every accessor call. Because it is
	 * volatile, a newly assigned hook is seen by other threads on their next call. While it is
	 * null, the accessors read and write the fields directly.
	 */
	public static transient volatile IpChange $ipChange;
    /**
     * None of these fields has an initializer, so the strings start null and createTime starts at
     * 0 until a setter runs.
     */
    private String actionUrl;
    private String attr;
    private long createTime;
    private String id;
    private String picUrl;
    private String rankUrl;
    private String title;
  
    public String getAttr(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getAttr.()Ljava/lang/String;",new Object[]{this}):this.attr;
    }

    public void setAttr(String attr){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setAttr.(Ljava/lang/String;)V",new Object[]{this,attr});
            return;
        }
        this.attr=attr;
    }

    public String getId(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getId.()Ljava/lang/String;",new Object[]{this}):this.id;
    }

    public void setId(String id){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V",new Object[]{this,id});
            return;
        }
        this.id=id;
    }

    public String getPicUrl(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getPicUrl.()Ljava/lang/String;",new Object[]{this}):this.picUrl;
    }

    public void setPicUrl(String picUrl){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V",new Object[]{this,picUrl});
            return;
        }
        this.picUrl=picUrl;
    }

    public String getTitle(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;",new Object[]{this}):this.title;
    }

    public void setTitle(String title){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V",new Object[]{this,title});
            return;
        }
        this.title=title;
    }

    public String getRankUrl(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getRankUrl.()Ljava/lang/String;",new Object[]{this}):this.rankUrl;
    }

    public void setRankUrl(String rankUrl){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setRankUrl.(Ljava/lang/String;)V",new Object[]{this,rankUrl});
            return;
        }
        this.rankUrl=rankUrl;
    }

    public String getActionUrl(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getActionUrl.()Ljava/lang/String;",new Object[]{this}):this.actionUrl;
    }

    public void setActionUrl(String actionUrl){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setActionUrl.(Ljava/lang/String;)V",new Object[]{this,actionUrl});
            return;
        }
        this.actionUrl=actionUrl;
    }

    public long getCreateTime(){
        // The dispatcher returns an Object, so the result is cast to Number and narrowed with
        // longValue. The ()J descriptor marks the long return.
        return $ipChange!=null?((Number)$ipChange.ipc$dispatch("getCreateTime.()J",new Object[]{this})).longValue():this.createTime;
    }

    public void setCreateTime(long createTime){
        if($ipChange!=null){
            // The long is boxed because the argument array holds only objects. The (J)V descriptor
            // names one long parameter and a void return.
            $ipChange.ipc$dispatch("setCreateTime.(J)V",new Object[]{this,new Long(createTime)});
            return;
        }
        this.createTime=createTime;
    }
}
