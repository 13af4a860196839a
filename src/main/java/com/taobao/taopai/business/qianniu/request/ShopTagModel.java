/*
 * Serializable pair of a status string and a boolean module flag.
 */
package com.taobao.taopai.business.qianniu.request;

import java.io.Serializable;

public class ShopTagModel implements Serializable {

    public String status;
    public boolean module;
}
