/*
 * Carries paging state as public boxed fields that stay null until set: total count, whether more
 * pages follow, a cursor string, page size and extra text. Two sets of methods write them: fluent
 * methods that take primitives, assign the field and return this for chaining, and bean getters
 * and setters that take boxed values. Every method first reads the static $ipChange. When it is
 * non-null, the call goes to ipc$dispatch with a method signature string and an argument array,
 * and that result is returned without the method's own body running.
 */
package com.taobao.homeai.totalk.network.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class PageCursor implements Serializable{
    /**
     * Static, so one value is shared by all instances and is not part of any instance's serialized
     * state; while it is null, each method runs its own body.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * 总条数
     */
    public Long total;
    /**
     * 是否还有下一页
     */
    public Boolean hasNextPage;
    /**
     * 游标
     */
    public String cursor;
    /**
     * 分页大小
     */
    public Integer pageSize;
    /**
     * 扩展信息
     */
    public String extra;

    /**
     * Fluent setter that takes a primitive, so its own body cannot store null; for example, new
     * PageCursor().total(42).pageSize(20) returns the same object with total 42L and pageSize 20.
     * Use setTotal to put null back.
     */
    public PageCursor total(long total) {
        IpChange change = $ipChange;
        if (change != null) {
            // The primitive is boxed into an Object array next to this, because ipc$dispatch takes
            // its arguments as Object values; the result is then cast back to PageCursor.
            return (PageCursor) change.ipc$dispatch("total.(J)Lcom/taobao/homeai/totalk/network/data/PageCursor;", new Object[]{this, new Long(total)});
        }
        this.total = total;
        return this;
    }

    public PageCursor hasNextPage(boolean hasNextPage) {
        IpChange change = $ipChange;
        if (change != null) {
            return (PageCursor) change.ipc$dispatch("hasNextPage.(Z)Lcom/taobao/homeai/totalk/network/data/PageCursor;", new Object[]{this, new Boolean(hasNextPage)});
        }
        this.hasNextPage = hasNextPage;
        return this;
    }

    public PageCursor cursor(String cursor) {
        IpChange change = $ipChange;
        if (change != null) {
            return (PageCursor) change.ipc$dispatch("cursor.(Ljava/lang/String;)Lcom/taobao/homeai/totalk/network/data/PageCursor;", new Object[]{this, cursor});
        }
        this.cursor = cursor;
        return this;
    }

    public PageCursor pageSize(int pageSize) {
        IpChange change = $ipChange;
        if (change != null) {
            return (PageCursor) change.ipc$dispatch("pageSize.(I)Lcom/taobao/homeai/totalk/network/data/PageCursor;", new Object[]{this, new Integer(pageSize)});
        }
        this.pageSize = pageSize;
        return this;
    }

    public PageCursor extra(String extra) {
        IpChange change = $ipChange;
        if (change != null) {
            return (PageCursor) change.ipc$dispatch("extra.(Ljava/lang/String;)Lcom/taobao/homeai/totalk/network/data/PageCursor;", new Object[]{this, extra});
        }
        this.extra = extra;
        return this;
    }



    /**
     * Returns null, not 0, when no total has been set, so a caller unboxing the result into a long
     * must check for null first.
     */
    public Long getTotal() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("getTotal.()Ljava/lang/Long;", new Object[]{this});
        }
        return total;
    }

    public void setTotal(Long total) {
        IpChange change = $ipChange;
        if (change != null) {
            // When the call is dispatched, the setter returns early, so the assignment below does
            // not run here.
            change.ipc$dispatch("setTotal.(Ljava/lang/Long;)V", new Object[]{this, total});
            return;
        }
        this.total = total;
    }

    public Boolean getHasNextPage() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("getHasNextPage.()Ljava/lang/Boolean;", new Object[]{this});
        }
        return hasNextPage;
    }

    /**
     * Unlike hasNextPage(boolean), this accepts null and can set the flag back to null.
     */
    public void setHasNextPage(Boolean hasNextPage) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHasNextPage.(Ljava/lang/Boolean;)V", new Object[]{this, hasNextPage});
            return;
        }
        this.hasNextPage = hasNextPage;
    }

    public String getCursor() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCursor.()Ljava/lang/String;", new Object[]{this});
        }
        return cursor;
    }

    public void setCursor(String cursor) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCursor.(Ljava/lang/String;)V", new Object[]{this, cursor});
            return;
        }
        this.cursor = cursor;
    }

    public Integer getPageSize() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Integer) change.ipc$dispatch("getPageSize.()Ljava/lang/Integer;", new Object[]{this});
        }
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPageSize.(Ljava/lang/Integer;)V", new Object[]{this, pageSize});
            return;
        }
        this.pageSize = pageSize;
    }

    public String getExtra() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getExtra.()Ljava/lang/String;", new Object[]{this});
        }
        return extra;
    }

    public void setExtra(String extra) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtra.(Ljava/lang/String;)V", new Object[]{this, extra});
            return;
        }
        this.extra = extra;
    }
}
