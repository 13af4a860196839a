// Stand-in for the mini-app kit's subscription item (com.alibaba.triver.kit.api.model.SubscribeResouceItemModel): one message a user may subscribe to, its description and whether it is accepted ("accept") or rejected ("reject").
package com.alibaba.triver.kit.api.model;

import java.io.Serializable;

public class SubscribeResouceItemModel implements Serializable {
    private String desc;
    private String status;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
