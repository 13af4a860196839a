/*
 * Serializable request parameters: the constructor's tid becomes id, and materialVersion defaults
 * to 1.
 */
package com.taobao.taopai.business.request.areffects;

import java.io.Serializable;

public class ArContentRequestParams  implements Serializable {


    public ArContentRequestParams( String tid){
       this.id = tid;
    }
    public int     materialVersion = 1;//素材版本
    //素材id
    public String id;
}
