/*
 * Tells DiffUtil how a component list changed by comparing the old and new ComponentItem lists
 * position by position. The identity check and the content check both go through isItemEqual. That
 * method treats two items as the same only when they sit at the same index and their bindData
 * serialise to equal JSON strings. As a result DiffUtil never sees a moved item, and any shift in
 * position is reported as removals and insertions. Each overridden method first hands off to the
 * static $ipChange hook when one is set.
 */
package com.taobao.android.bifrost.render;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.DataNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.support.v7.util.DiffUtil;

public class ComponentDiffCallback extends DiffUtil.Callback {

    public static transient volatile IpChange $ipChange;
    /**
     * Either list may be null, and the size methods then report 0. The lists are stored as given,
     * not copied, so they must not change while DiffUtil runs.
     */
    private ArrayList<DataNode.ComponentItem> oldList;
    private ArrayList<DataNode.ComponentItem> newList;

    private String renderKey;

    public ComponentDiffCallback(String renderKey, ArrayList<DataNode.ComponentItem> oldItems, ArrayList<DataNode.ComponentItem> newItems) {
        this.renderKey = renderKey;
        oldList = oldItems;
        newList = newItems;
    }

    @Override
    public int getOldListSize() {
        // If the static $ipChange hook is set, the call goes to its ipc$dispatch with a signature
        // string and its result is returned instead of running the body. Every method in this
        // class follows the same pattern.
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getOldListSize.()I", new Object[]{this})).intValue();
        }
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getNewListSize.()I", new Object[]{this})).intValue();
        }
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("areItemsTheSame.(II)Z", new Object[]{this, new Integer(oldItemPosition), new Integer(newItemPosition)});
        }
        // Identity uses the same position-and-JSON test as content, so an item counts as the same
        // only if its data is also unchanged.
        return isItemEqual(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("areContentsTheSame.(II)Z", new Object[]{this, new Integer(oldItemPosition), new Integer(newItemPosition)});
        }
        return isItemEqual(oldItemPosition, newItemPosition);
    }

    // 比较新旧列表同一位置的绑定数据
    private boolean isItemEqual(int oldItemPosition, int newItemPosition) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(II)Z", new Object[]{this, new Integer(oldItemPosition), new Integer(newItemPosition)});
        }

        // Different positions never match; for example, (1, 2) returns false without looking at
        // the data.
        if (oldItemPosition != newItemPosition) {
            return false;
        } else {
            try {

                DataNode.ComponentItem oldData = oldList.get(oldItemPosition);
                // Reads newList with oldItemPosition, which equals newItemPosition in this branch.
                DataNode.ComponentItem newData = newList.get(oldItemPosition);

                if (oldData == null || newData == null) {
                    return false;
                }

                // Compares the serialised strings rather than the objects, so two items match only
                // when their bindData produce identical JSON text.
                return TextUtils.equals(oldData.bindDataItem.bindData.toJSONString(), newData.bindDataItem.bindData.toJSONString());

            } catch (Exception e) {
                Map<String, String> params = new HashMap<>();
                params.put("oldPosition", String.valueOf(oldItemPosition));
                params.put("newItemPosition", String.valueOf(newItemPosition));
                params.put("failedReason", e.getMessage());

                return false;
            }
        }
    }

    /**
     * Always throws InstantReloadException carrying the requested name, its hash code and a fixed
     * class path string.
     */
    public static Object ipc$super(ComponentDiffCallback callback, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/render/a"));
    }
}
