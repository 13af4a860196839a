/*
 * Generic page of results: a title, items of type T and the paging state.
 */
package com.taobao.homeai.search.net.model;

import java.util.List;

public class PagedResult<T> {
  public String title;
  public List<T> items;
  public NextPage nextPage;
}
