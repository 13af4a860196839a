package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The item's services section: the services one can add to the item (each with its options) and
 * the groups they are shown in; the SKU panel's service choices are keyed by their ids.
 */
public class ServiceNode extends DetailNode {

    public ServiceNode(JSONObject data) {
        super(data);
    }

    /** A service one can add to the item, with its options. */
    public static class Service {
        public String id;
        public List<Option> options;

        /** One option of a service (a term, a plan), picked by its id. */
        public static class Option {
            public String id;
        }
    }

    /** A group of services as the panel shows them. */
    public static class Group {

        /** One entry of a group: the service it stands for, by id. */
        public static class Entry {
            public String id;
        }
    }
}
