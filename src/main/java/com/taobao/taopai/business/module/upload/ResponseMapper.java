/*
 * Maps a Single through VideoPublisher.asSingleResult and is exposed as the shared INSTANCE; a set
 * $ipChange receives the call and its return value is passed back instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Single;

import app.media.ComponentMapper;

public class ResponseMapper implements ComponentMapper {

    public static transient volatile IpChange $ipChange;

   /**
    * The class holds no instance fields, so this one instance can be reused by any caller.
    */
   public static final ResponseMapper INSTANCE=new ResponseMapper();

    @Override
    public Object apply(Object a) {
        IpChange ipChange=$ipChange;
        if(ipChange instanceof IpChange){
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;",new Object[]{this,a});

        }

        // The input must be an Single. Any other type throws ClassCastException.
        return VideoPublisher.asSingleResult((Single) a);
    }
}
