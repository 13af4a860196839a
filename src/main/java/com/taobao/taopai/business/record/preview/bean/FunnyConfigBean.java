package com.taobao.taopai.business.record.preview.bean;

import java.io.Serializable;

/**
 * The "config" object of a funny template's template.json; no reader takes a value from it.
 */
public class FunnyConfigBean implements Serializable {

    public FunnyConfigBean() {
    }

}
