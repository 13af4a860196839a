/*
 * Groups camera sizes by aspect ratio: each AspectRatio key maps to a TreeSet of Size2 ordered by
 * Size2.compareTo, which puts the largest area first. addSize puts a size into the first existing
 * group whose ratio matches it, or else starts a new group keyed by that size.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.camera.size.AspectRatio;

import java.util.HashMap;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * description：按宽高比分组的尺寸表
 */
public class AspectRatioSizeMap {

    public final HashMap<AspectRatio, SortedSet<Size2>> setsByRatio = new HashMap<AspectRatio, SortedSet<Size2>>();

    /**
     * 添加尺寸
     */
    public boolean addSize(Size2 size) {
        // 查找在已缓存的分辨率比表中是否存在
        for (AspectRatio ratio : setsByRatio.keySet()) {
            if (ratio.matches(size)) {
                SortedSet<Size2> sizes = setsByRatio.get(ratio);
                // TreeSet.contains uses compareTo, not equals; a size already present leaves the
                // map unchanged and returns false.
                if (sizes.contains(size)) {
                    return false;
                } else {
                    sizes.add(size);
                    return true;
                }
            }
        }
        // 如果没有匹配到分辨率比，则创建新的表
        SortedSet<Size2> sizes = new TreeSet<Size2>();
        sizes.add(size);
        // The new key is built from the size itself, e.g. 1280x720 gives AspectRatio.of(1280,
        // 720).
        setsByRatio.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    /**
     * 获取当前指定AspectRatio分辨率比例对应的尺寸列表
     *
     * @param ratio 相机宽高比
     * @return 有序的尺寸列表
     */
    public SortedSet<Size2> getSizes(AspectRatio ratio) {
        // Returns null when no group has this key; otherwise it returns the stored set itself, so
        // changing it changes the map.
        return setsByRatio.get(ratio);
    }

    /**
     * 获取当前已存在尺寸的分辨率比名称列表
     *
     * @return set
     */
    public Set<AspectRatio> getRatios() {
        // The key set is a view backed by the map, so removing a ratio from it also drops that
        // ratio's sizes.
        return setsByRatio.keySet();
    }

    /**
     * 当前是否为空
     *
     * @return boolean
     */
    public boolean isEmpty() {
        return setsByRatio.isEmpty();
    }

    /**
     * 删除指定的AspectRatio分辨率比
     */
    public void removeRatio(AspectRatio ratio) {
        setsByRatio.remove(ratio);
    }

    /**
     * 清空所有相机尺寸
     */
    public void clear() {
        setsByRatio.clear();
    }

}
