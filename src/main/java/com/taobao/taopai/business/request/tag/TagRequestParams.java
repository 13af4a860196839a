/*
 * Serializable holder for a business type and an item id, both set only through the constructor.
 */
package com.taobao.taopai.business.request.tag;

import java.io.Serializable;

public class TagRequestParams implements Serializable {

    public String bizType;
    public String itemId;

    public TagRequestParams(String bizType, String itemId) {
        this.bizType = bizType;
        this.itemId = itemId;
    }


}
