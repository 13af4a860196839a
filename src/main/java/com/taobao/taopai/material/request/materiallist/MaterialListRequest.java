/*
 * Carries the parameters of a material-list request. The constructor puts the keyword into the
 * inherited requestKey and keeps the paging, material type and time window in this class's fields.
 * equals and hashCode compare only those numeric values plus height, so two requests match
 * whenever those values match.
 */
package com.taobao.taopai.material.request.materiallist;

import com.taobao.taopai.material.request.base.MaterialRequestParams;

import java.util.Objects;

/**
 * 获取素材列表请求参数
 */
public class MaterialListRequest extends MaterialRequestParams {

    // Never assigned; the constructor's first argument goes to requestKey instead.
    private String keyword;

    private int pageIndex;

    private int pageSize;

    private int materialType;

    private long startTime;

    private long endTime;

    /**
     * Private with no setter, so it stays 540 for every instance.
     */
    private int height = 540;

    public MaterialListRequest(String keyword, int pageIndex, int pageSize, int materialType,
                               long startTime, long endTime) {
        this.requestKey = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.materialType = materialType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getKeyword() {
        return  keyword;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return  pageSize;
    }

    public int getMaterialType() {
        return materialType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requiring the exact same class means a subclass instance never equals a
        // MaterialListRequest, even when every field is identical.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MaterialListRequest that = (MaterialListRequest) o;

        if (getPageIndex() != that.getPageIndex()) {
            return false;
        }
        if (getPageSize() != that.getPageSize()) {
            return false;
        }
        if (getMaterialType() != that.getMaterialType()) {
            return false;
        }
        if (getStartTime() != that.getStartTime()) {
            return false;
        }
        if (getEndTime() != that.getEndTime()) {
            return false;
        }
        // The keyword held in requestKey takes no part in equality, so requests that differ only
        // in keyword compare equal.
        return getHeight() == that.getHeight();
    }

    @Override
    public int hashCode() {

        // Hashes the same six values that equals compares, so equal requests always produce the
        // same hash.
        return Objects.hash(getPageIndex(), getPageSize(), getMaterialType(), getStartTime(),
            getEndTime(), getHeight());
    }
}
