package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The item's services section: the services one can add to the item (each with its options) and
 * the groups they are shown in; the SKU panel's service choices are keyed by their ids.
 */
public class ServiceNode extends DetailNode {
    public List<Service> services;
    public List<Group> groups;

    public ServiceNode(JSONObject data) {
        super(data);
        JSONArray array = data.getJSONArray("services");
        services = array == null ? null : new ArrayList<>(array.toJavaList(Service.class));
        array = data.getJSONArray("groups");
        groups = array == null ? null : new ArrayList<>(array.toJavaList(Group.class));
    }

    /** A service one can add to the item, with its options. */
    public static class Service {
        public String id;
        public String name;
        public List<Option> options;

        /** One option of a service (a term, a plan), picked by its id. */
        public static class Option {
            public String id;
            public String name;
        }
    }

    /** A group of services as the panel shows them: its entries. */
    public static class Group {
        public String title;
        public List<Entry> entries;

        /** One entry of a group: the service it stands for, by id. */
        public static class Entry {
            public String id;
            public String name;
        }
    }
}
