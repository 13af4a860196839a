/*
 * Assigns integer view type ids to component classes and creates view holders from the factory
 * registered for an id. ViewTypeRegistryImpl keeps two maps that registerViewType updates
 * together: class to factory-and-id, and id back to class. createView resolves id to class to
 * factory, so a type id only works after its class was registered. Ids come from a counter
 * starting at the constructor's startTypeId; registering a class that is already known keeps its
 * id and replaces its factory.
 */
package com.alibaba.android.cart.kit.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public interface ViewTypeRegistry {
    public int INVALID = -1;

    public int registerViewType(@NonNull Class<? extends Object> clz,
                                @NonNull ViewFactory<? extends View, ? extends Object, ? extends CartViewHolder<? extends View, ? extends Object>> factory);

    public int getTypeCount();

    /**
     * 未注册时返回INVALID(-1)
     */
    public int getTypeId(Class<? extends Object> clz);

    public Class<? extends Object> getTypeClass(int typeId);

    public CartViewHolder<? extends View, ? extends Object> createView(@NonNull int type,
                                                                       @NonNull AbsCartEngine<?, ? extends ViewBinder<?>> container,
                                                                       @Nullable ViewGroup viewGroup);

    public class ViewTypeRegistryImpl implements ViewTypeRegistry {
        //ViewFactory, ViewTypeId
        public Map<Class<? extends Object>, Pair<ViewFactory<? extends View, ? extends Object, ? extends CartViewHolder<? extends View, ? extends Object>>, Integer>> factories;
        //ViewTypeId, ViewClassType
        public Map<Integer, Class<? extends Object>> typeClasses;
        /**
         * Next id to hand out; it only grows, by one per newly seen class.
         */
        public int nextTypeId;

        public ViewTypeRegistryImpl(int startTypeId) {
            factories = new HashMap<>();
            typeClasses = new HashMap<>();
            nextTypeId = startTypeId;
        }

        @Override
        public final synchronized int registerViewType(@NonNull Class<? extends Object> clz,
                                                       @NonNull ViewFactory<? extends View, ? extends Object, ? extends CartViewHolder<? extends View, ? extends Object>> factory) {
            int typeId;
            // Re-registration example: with startTypeId 1, registering A gives 1, B gives 2, then
            // A again returns 1 with the new factory and nextTypeId stays 3.
            if (factories.containsKey(clz)) {
                typeId = factories.get(clz).second;
            } else {
                typeId = nextTypeId;
                nextTypeId++;
            }
            factories.put(clz, new Pair(factory, typeId));
            typeClasses.put(typeId, clz);
            return typeId;
        }

        @Override
        public synchronized int getTypeCount() {
            // One more than the number of registered classes, for example 3 after two
            // registrations.
            return factories.size() + 1;
        }

        @Override
        public synchronized int getTypeId(@NonNull Class<? extends Object> clz) {
            // Returns -1 for a class that was never registered.
            return factories.containsKey(clz) ? factories.get(clz).second : INVALID;
        }

        @Override
        public Class<? extends Object> getTypeClass(int typeId) {
            // Returns null for an unknown id; unlike the other lookups this method is not
            // synchronized.
            return typeClasses.containsKey(typeId) ? typeClasses.get(typeId) : null;
        }

        @Override
        public CartViewHolder<? extends View, ? extends Object> createView(@NonNull int type,
                                                                           @NonNull AbsCartEngine<?, ? extends ViewBinder<?>> container,
                                                                           @Nullable ViewGroup viewGroup) {
            Class<? extends Object> clz = getTypeClass(type);
            // An unknown type id gives a null class, no factory is found, and the method falls
            // through to return null.
            if (factories.containsKey(clz)) {
                ViewFactory factory = factories.get(clz).first;
                if (factory != null) {
                    // The factory receives the engine's activity along with the engine itself.
                    return factory.createView(container.getActivity(), container);
                }
            }
            return null;
        }
    }
}
