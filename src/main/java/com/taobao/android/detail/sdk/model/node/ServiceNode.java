package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The item's services section: the services one can add (each with its sub services) and their
 * prices (each service's price, and its sub services' prices by their unique ids).
 */
public class ServiceNode extends DetailNode {

    public ServiceNode(JSONObject root) {
        super(root);
    }

    /** A service one can add to the item, with its sub services. */
    public static class ServiceItem {
        public String id;

        public static class SubServiceItem {
            public String id;
        }
    }

    /** A service's price, with its sub services' prices. */
    public static class ServicePrice {
        public String serviceId;
        public ArrayList<SubServicePrice> subServicePrices;

        public static class SubServicePrice {
            public String uniqueId;
        }
    }
}
