/*
 * Pairs a display label with a GPUImageFilterTools filter type and an optional preview bitmap, and
 * builds the fixed list of filters shown to the user. Equality and hashing look only at the filter
 * type. Two items with different labels or bitmaps but the same type are therefore equal and share
 * a hash bucket. Each method first checks the static $ipChange hook. When the hook is set, the
 * method hands its call and arguments to it and returns that answer instead of running its own
 * body.
 */
package com.taobao.android.pissarro.album.entities;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.util.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

public class FilterItem {

    public static transient volatile IpChange $ipChange;

    private String name;

    private GPUImageFilterTools.FilterType filterType;

    /**
     * Preview image. It is null until setBitmap is called, because the constructor leaves it
     * unset.
     */
    private Bitmap bitmap;

    public FilterItem(String name, GPUImageFilterTools.FilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : this.name;
    }

    public GPUImageFilterTools.FilterType getFilterType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (GPUImageFilterTools.FilterType) ipChange.ipc$dispatch("b.()Lcom/taobao/android/pissarro/util/GPUImageFilterTools$FilterType;", new Object[]{this}) : this.filterType;
    }

    public Bitmap getBitmap() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Bitmap) ipChange.ipc$dispatch("c.()Landroid/graphics/Bitmap;", new Object[]{this}) : this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
        } else {
            this.bitmap = bitmap;
        }
    }

    /**
     * On the local path each call builds a new ArrayList of 15 items in a fixed order, with the
     * unfiltered NORMAL entry first. Callers can change their copy without affecting later calls.
     */
    public static List<FilterItem> getFilters() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("d.()Ljava/util/List;", new Object[0]);
        }
        ArrayList<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem("原始", GPUImageFilterTools.FilterType.NORMAL));
        filters.add(new FilterItem("暧昧", GPUImageFilterTools.FilterType.ACV_AIMEI));
        filters.add(new FilterItem("淡蓝", GPUImageFilterTools.FilterType.ACV_DANLAN));
        filters.add(new FilterItem("蛋黄", GPUImageFilterTools.FilterType.ACV_DANHUANG));
        filters.add(new FilterItem("复古", GPUImageFilterTools.FilterType.ACV_FUGU));
        filters.add(new FilterItem("高冷", GPUImageFilterTools.FilterType.ACV_GAOLENG));
        filters.add(new FilterItem("怀旧", GPUImageFilterTools.FilterType.ACV_HUAIJIU));
        filters.add(new FilterItem("胶片", GPUImageFilterTools.FilterType.ACV_JIAOPIAN));
        filters.add(new FilterItem("可爱", GPUImageFilterTools.FilterType.ACV_KEAI));
        filters.add(new FilterItem("落寞", GPUImageFilterTools.FilterType.ACV_LOMO));
        filters.add(new FilterItem("加强", GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG));
        filters.add(new FilterItem("暖心", GPUImageFilterTools.FilterType.ACV_NUANXIN));
        filters.add(new FilterItem("清新", GPUImageFilterTools.FilterType.ACV_QINGXIN));
        filters.add(new FilterItem("日系", GPUImageFilterTools.FilterType.ACV_RIXI));
        filters.add(new FilterItem("温暖", GPUImageFilterTools.FilterType.ACV_WENNUAN));
        return filters;
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        // Starts true and is cleared only on a type mismatch. Labels and bitmaps never matter, and
        // two items whose types are both null count as equal.
        boolean equal = true;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            if (this.filterType != ((FilterItem) obj).filterType) {
                equal = false;
            }
            return equal;
        }
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // Hashes only the filter type so that it agrees with equals; a null type hashes to 0.
        GPUImageFilterTools.FilterType type = this.filterType;
        if (type != null) {
            return type.hashCode();
        }
        return 0;
    }
}
