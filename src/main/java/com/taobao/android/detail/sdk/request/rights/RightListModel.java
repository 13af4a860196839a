/*
 * Serializable two-level data tree with no logic: the result list holds service entries, and each
 * service entry holds its own list of right items.
 */
package com.taobao.android.detail.sdk.request.rights;

import java.io.Serializable;
import java.util.ArrayList;

public class RightListModel implements Serializable {

    public static class ServiceItemModel implements Serializable {

        public String id;

        public String name;

        public String description;

        public String icon;

        public String link;

        /**
         * Nested right items, which repeat the entry's text fields and add a list of description
         * strings plus two int codes.
         */
        public ArrayList<RightItemModel> services;
    }

    public static class RightItemModel implements Serializable {

        public String id;

        public String name;

        public String description;

        public String icon;

        public String link;

        public ArrayList<String> desc;

        public int showType;

        public int type;
    }

    public ArrayList<ServiceItemModel> result;
}
