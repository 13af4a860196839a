/*
 * Serializable two-level tree: result holds ServiceItemModel entries, and each of those lists
 * RightItemModel entries in services. Both nested types are static and repeat id, name,
 * description, link and icon; only RightItemModel adds int type, showType and a String list desc.
 */
package com.taobao.android.detail.core.request.rights;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class RightListModel implements Serializable {
    public transient static volatile IpChange $ipChange;

    public ArrayList<ServiceItemModel> result;

    public static class ServiceItemModel implements Serializable {
        public transient static volatile IpChange $ipChange;

        public String id;

        public String name;

        public String description;

        public String link;

        public String icon;

        public ArrayList<RightItemModel> services;
    }

    public static class RightItemModel implements Serializable {
        public transient static volatile IpChange $ipChange;

        public String id;

        public String name;

        public String description;

        public String link;

        public String icon;

        public int type;

        public int showType;

        public ArrayList<String> desc;
    }

}
