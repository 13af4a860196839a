/*
 * Serializable holder that pairs a tid with a content string.
 */
package com.taobao.taopai.business.request.areffects;

import java.io.Serializable;

public class ArContentModel implements Serializable{


    public String             tid;
    public String             content  ;
}
