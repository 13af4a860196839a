package com.taobao.message.tree.core;

import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.NodeDataProvider;
import com.taobao.message.tree.util.ValueUtil;

import java.util.Comparator;

/**
 * The order of the message center's list: by a node's last time, oldest first; the lists use it
 * reversed, so the newest comes first. The last time is the computed "var.lastTime", the value the
 * folder transformers (FolderRemoveTransformer, FolderMarkReadTransformer) read as a node's time.
 */
public class SortHelper {

    private static final String KEY_LAST_TIME = "var.lastTime";

    private static long lastTime(ContentNode node) {
        return node == null || node.getComputedMap() == null ? 0L
                : ValueUtil.getLong(node.getComputedMap(), KEY_LAST_TIME, 0L);
    }

    public static class RawNodeComparator implements Comparator<ContentNode> {
        @Override
        public int compare(ContentNode o1, ContentNode o2) {
            return Long.compare(lastTime(o1), lastTime(o2));
        }
    }

    public static class NodeComparator<T extends NodeDataProvider.INeedContentNode> implements Comparator<T> {
        @Override
        public int compare(T o1, T o2) {
            return Long.compare(lastTime(o1.getContentNode()), lastTime(o2.getContentNode()));
        }
    }

    public static class ReversedComparatorWrapper<T> implements Comparator<T> {

        private final Comparator<T> mComparator;

        public ReversedComparatorWrapper(Comparator<T> comparator) {
            this.mComparator = comparator;
        }

        @Override
        public int compare(T o1, T o2) {
            return mComparator.compare(o2, o1);
        }
    }
}
