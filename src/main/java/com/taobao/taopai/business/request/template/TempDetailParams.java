/*
 * Serializable request parameters that carry only a template id.
 */
package com.taobao.taopai.business.request.template;

import java.io.Serializable;

public class TempDetailParams implements Serializable {

    public String tid;

    public TempDetailParams(String tid) {
        this.tid = tid;
    }


}
