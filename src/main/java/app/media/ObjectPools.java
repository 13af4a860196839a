package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Pools of prepared objects (TemplateViewHolderPool keeps one a template): a pool takes objects
 * until it holds its capacity.
 */
public class ObjectPools {

    public interface Pool<T> {
        boolean isFull();

        /**
         * Keeps the object unless the pool is full; false when it was not kept.
         */
        boolean put(T object);
    }

    public static class BoundedPool<T> implements Pool<T> {
        private final int capacity;
        private final List<T> objects = new ArrayList<>();

        public BoundedPool(int capacity) {
            this.capacity = capacity;
        }

        @Override
        public synchronized boolean isFull() {
            return objects.size() >= capacity;
        }

        @Override
        public synchronized boolean put(T object) {
            if (objects.size() >= capacity || objects.contains(object)) {
                return false;
            }
            objects.add(object);
            return true;
        }
    }
}
