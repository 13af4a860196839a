/*
 * Plain serializable data: a title plus a list of tabs, where each tab carries a name, a type, a
 * searchBarEnable string, its own list of filter tabs (name, value, type) and a BusinessModel
 * holding an API name, an API version and a map of string parameters.
 */
package com.taobao.taopai.business.pagemodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ItemSelectModel implements Serializable {
  public String title;
  public ArrayList<ItemSelectTab> tabs;

  public static class ItemSelectTab implements Serializable {
    public String name;
    public String type;
    public String searchBarEnable;
    public BusinessModel filterBusinessModel;
    public ArrayList<FilterTab> filterTabs;
  }

  public static class FilterTab implements Serializable {
    public String name;
    public String value;
    public String type;
  }

  public static class BusinessModel implements Serializable {
    public String apiName;
    public String apiVersion;
    public Map<String, String> params;
  }

}
