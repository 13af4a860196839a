package com.taobao.taopai.business.request.weitao;

import java.io.Serializable;

public class WeitaoRemainModel implements Serializable {

    /**
     * 用户id
     */
    public String userId;
    /**
     * 身份
     */
    public String identity;
    /**
     * 微淘发布剩余条数
     */
    public String weitaoCount;

    /**
     * A null or non-numeric value gives 0. For example, "5" gives 5 and "abc" gives 0.
     */
    public int getWeitaoCount() {
        try {
            return Integer.parseInt(weitaoCount);
        } catch (Exception e) {
            // not a number: treated as none remaining
        }
        return 0;
    }
}
