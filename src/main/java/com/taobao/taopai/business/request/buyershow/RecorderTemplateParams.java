/*
 * Serializable parameters naming a template by id; clientVersion defaults to 1.
 */
package com.taobao.taopai.business.request.buyershow;

import java.io.Serializable;

public class RecorderTemplateParams   implements Serializable{
    public String id;
    public int    clientVersion  = 1;   //客户端版本号
}
