/*
 * Public-field data object tagged with the mtopsdk IMTOPDataObject interface; it nests one
 * BuyMoreMSG and adds a URL, button_msg and a String list.
 */
package com.taobao.android.detail.core.request.recommend;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 多买推荐数据
 */
public class RecommendBuyMoreModel implements Serializable, IMTOPDataObject {
    public transient static volatile IpChange $ipChange;

    /**
     * Static nested, so instances are created without an outer RecommendBuyMoreModel.
     */
    public static class BuyMoreMSG implements IMTOPDataObject {
        public transient static volatile IpChange $ipChange;

        public String msg;

        public String logoURL;

        public List<String> arg;

        public int man;

        public int type;

    }

    public BuyMoreMSG msg;

    public String URL;

    public String button_msg;

    public List<String> result;

}
