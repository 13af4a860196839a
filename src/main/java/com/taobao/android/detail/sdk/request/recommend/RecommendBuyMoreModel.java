/*
 * Public-field data holder with no logic: result strings, a nested message object (text, two ints,
 * string arguments, logo URL), a URL and button text.
 */
package com.taobao.android.detail.sdk.request.recommend;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendBuyMoreModel implements Serializable, IMTOPDataObject {

    public static class BuyMoreMSG implements IMTOPDataObject{
        public String msg;
        public int man;
        public int type;
        public List<String> arg;
        public String logoURL;
    }

    public List<String> result;
    public BuyMoreMSG msg;
    public String URL;
    public String button_msg;
}
