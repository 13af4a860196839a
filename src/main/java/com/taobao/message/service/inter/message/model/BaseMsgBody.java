/*
 * Base for parsed message bodies: a serializable holder of one ext map that starts empty, is
 * public and can be replaced wholesale.
 */
package com.taobao.message.service.inter.message.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息解析后的基类
 *
 */
public class BaseMsgBody implements Serializable{
    public Map<String,Object> ext=new HashMap<>();

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }
}
