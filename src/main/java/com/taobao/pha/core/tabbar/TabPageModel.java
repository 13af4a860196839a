/*
 * Holds a tab-bar page configuration as plain Serializable data: a page URL, a TabBarModel of
 * styled items, a default Window, and a list of Page entries that each carry their own path and
 * Window. TabPageFragment receives one Page through its arguments, reads pagePath and the window's
 * colors and title, and overwrites defaultTitle when the page reports a title.
 */
package com.taobao.pha.core.tabbar;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabPageModel implements Serializable {
    public String pageUrl;
    /**
     * Nested objects and lists start out non-null, so a newly built model can be filled in without
     * null checks.
     */
    public TabBarModel tabBar = new TabBarModel();
    public Window window = new Window();
    public List<Page> pages = new ArrayList();
    /**
     * Static, so it is not part of the serialized form.
     */
    public static transient volatile IpChange $ipChange;

    public static class TabBarModel implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String backgroundColor;
        public String borderStyle;
        public List<TabBarItemModel> items = new ArrayList();
        public int position;
        public String selectedColor;
        public String textColor;
    }

    public static class TabBarItemModel implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String activeIcon;
        public String icon;
        public String name;
        public String pagePath;
    }

    public static class Window implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String backgroundColor;
        public String defaultTitle;
        public String titleBarColor;
        public String titleImage;
    }

    public static class Page implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String pagePath;
        /**
         * Each Page gets its own Window, so a title stored for one page does not reach another.
         */
        public Window window = new Window();
    }
}
