/*
 * Serializable paging state: whether more results exist, the page size, and the current and next
 * page numbers, each with a plain getter and setter.
 */
package com.taobao.homeai.search.net.model;

import java.io.Serializable;

public class NextPage implements Serializable {

  /**
   * Nothing links these values: nextPageNo is not forced to be currentPageNo + 1, and hasMore is
   * not derived from the page numbers.
   */
  private boolean hasMore;
  private int pageSize;
  private int nextPageNo;
  private int currentPageNo;

  public boolean isHasMore() {
    return hasMore;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public int getNextPageNo() {
    return nextPageNo;
  }

  public void setNextPageNo(int nextPageNo) {
    this.nextPageNo = nextPageNo;
  }

  public int getCurrentPageNo() {
    return currentPageNo;
  }

  public void setCurrentPageNo(int currentPageNo) {
    this.currentPageNo = currentPageNo;
  }
}
