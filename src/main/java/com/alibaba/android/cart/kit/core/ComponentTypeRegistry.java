/*
 * Assigns integer view type ids to data classes and creates view holders from the factory
 * registered for each class. DefaultComponentTypeRegistry keeps two maps in step, class to
 * (factory, id) and id to class. It hands out ids in sequence from a starting value given at
 * construction. createViewForType goes from id to class to factory to a new holder. Registration,
 * counting and id lookup are synchronized on the instance; getTypeClass and createViewForType are
 * not.
 */
package com.alibaba.android.cart.kit.core;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 对应UI接口,管理component视图创建
 */
public interface ComponentTypeRegistry {
    /**
     * 无效的type id
     */
    public final static int INVALID = -1;

    /**
     * 注册一个ViewHolder
     *
     * @param compClass             视图对应的Data
     * @param compViewHolderFactory 视图创建接口
     * @return 如果type的viewHolderFactory已经存在,那么直接返回已经存在的type id
     */
    public int registerType(Class<? extends Object> compClass, ViewFactory<? extends View, ? extends Object, ? extends CartViewHolder<? extends View, ? extends Object>> compViewHolderFactory);

    /**
     * @return 已注册的视图总数+1
     */
    public int getTypeCount();

    /**
     * 获取数据类型对应的视图type id
     *
     * @return 视图type id, 无效id为INVALID
     */
    public int getTypeId(Class<? extends Object> compClass);

    /**
     * 根据Component的type id获得对应的Data类型
     */
    public Class<? extends Object> getTypeClass(int typeId);

    /**
     * 创建对应Data eg:cartLabelComponent的视图viewHolder
     */
    public CartViewHolder<? extends View, ? extends Object> createViewForType(int typeId, AbsCartEngine<?, ? extends CartComponent<?>> cartEngine, ViewGroup parent);

    /**
     * {@link ComponentTypeRegistry}的默认实现
     * Component和对应的CompId用map存储
     * CompId和CompClass也用map存储
     */
    public static class DefaultComponentTypeRegistry implements ComponentTypeRegistry {
        public static transient volatile IpChange $ipChange;
        /**
         * The id the next new class receives. It grows by one per new class and never goes back.
         */
        public int nextTypeId = 0;
        public Map<Class<? extends Object>, Pair<ViewFactory<? extends View, ? extends Object, ? extends CartViewHolder<? extends View, ? extends Object>>, Integer>>
                factoriesByClass = new HashMap<>();
        public Map<Integer, Class<? extends Object>> classesById = new HashMap<>();

        public DefaultComponentTypeRegistry(int startingTypeId) {
            nextTypeId = startingTypeId;
        }

        @Override
        public final synchronized int registerType(Class<? extends Object> cls, ViewFactory<? extends View, ? extends Object, ? extends CartViewHolder<? extends View, ? extends Object>> compVHFactory) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("a.(Ljava/lang/Class;Lcom/alibaba/android/cart/kit/core/v;)I", new Object[]{this, cls, compVHFactory})).intValue();
            }
            int typeId;
            // Re-registering a class keeps its id and replaces only its factory. Example: starting
            // at 10, A gets 10, B gets 11, and A again stays 10 with the new factory while
            // nextTypeId remains 12.
            if (factoriesByClass.containsKey(cls)) {
                typeId = factoriesByClass.get(cls).second;
            } else {
                typeId = nextTypeId++;
            }

            factoriesByClass.put(cls, new Pair(compVHFactory, typeId));
            classesById.put(typeId, cls);
            return typeId;
        }

        /**
         * 统计已经注册的ViewHolder个数+1
         */
        @Override
        public synchronized int getTypeCount() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
            }
            // Counts registered classes, not ids. Starting at 10 with A and B registered gives 3,
            // which is below the largest id, 11.
            return factoriesByClass.size() + 1;
        }

        @Override
        public synchronized int getTypeId(Class<? extends Object> cls) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("a.(Ljava/lang/Class;)I", new Object[]{this, cls})).intValue();
            }
            // The class must match exactly; a subclass of a registered class gets INVALID.
            if (factoriesByClass.containsKey(cls)) {
                return factoriesByClass.get(cls).second;
            } else {
                return INVALID;
            }
        }

        /**
         * 根据typeId获取Component的类型
         */
        @Override
        public Class<? extends Object> getTypeClass(int typeId) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Class<? extends Object>) $ipChange.ipc$dispatch("a.(I)Ljava/lang/Class;", new Object[]{this, typeId});
            }
            // An id that was never handed out gives null.
            if (classesById.containsKey(typeId)) {
                return classesById.get(typeId);
            }
            return null;
        }

        @Override
        public CartViewHolder<? extends View, ? extends Object> createViewForType(int typeId, AbsCartEngine<?, ? extends CartComponent<?>> cartEngine, ViewGroup parent) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (CartViewHolder<? extends View, ? extends Object>) $ipChange
                        .ipc$dispatch("a.(ILcom/alibaba/android/cart/kit/core/a;Landroid/view/ViewGroup;)Lcom/alibaba/android/cart/kit/core/d;", new Object[]{this, typeId, cartEngine, parent});
            }
            // An unregistered id yields a null class, no factory is found, and the method returns
            // null. A class registered with a null factory also yields null.
            Class compClass = getTypeClass(typeId);
            CartViewHolder viewHolder = null;
            if (factoriesByClass.containsKey(compClass)) {
                ViewFactory factory = factoriesByClass.get(compClass).first;
                if (factory != null) {
                    // The factory receives the engine's activity as its Context. The parent
                    // ViewGroup is not passed on.
                    viewHolder = factory.createView(cartEngine.getActivity(), cartEngine);
                }
            }
            return viewHolder;
        }
    }
}
