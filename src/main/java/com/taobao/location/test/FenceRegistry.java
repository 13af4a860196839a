/*
 * Holds a fixed, eagerly built table that maps area names to FenceSource objects, each of which
 * turns a FenceItemFactory into the fence items for that area. The single instance is created when
 * the class loads, and its constructor records two identifier strings and then fills the table
 * through registerAreas. Callers get the instance with getInstance, look up a source with getArea
 * and call createFences on it with their own factory. Every method first checks its class's static
 * $ipChange hook; when one is set, it hands the call and its arguments to that hook and returns
 * the hook's result instead of running the body.
 */
package com.taobao.location.test;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.HashSet;

import app.core.FenceItem;
import app.core.FenceItemFactory;

/**
 * 围栏注册器
 */
public final class FenceRegistry {
    /**
     * Hook read at the start of each method here. It is volatile, so a value set from another
     * thread is seen by the next call; while it is null, methods run their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created during class initialization, which the JVM runs once, so getInstance needs no lock
     * or null check.
     */
    private static FenceRegistry INSTANCE = new FenceRegistry();

    private final HashSet<String> ids = new HashSet<String>();

    public static final FenceRegistry getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (FenceRegistry) change.ipc$dispatch("a.()Lcom/taobao/location/test/b;", new Object[0]);
        }
        return INSTANCE;
    }

    /**
     * Field initializers for ids and areas run before this body, even though areas is declared
     * further down, so both collections exist when registerAreas fills the table.
     */
    private FenceRegistry() {
        ids.add("FDA50693-A4E2-4FB1-AFCF-C6EB07647825");
        ids.add("999557e7-23e4-4bed-988a-a02fe47f9888");

        registerAreas();
    }


    //---------------------区域配置-----------------------
    private final HashMap<String, FenceSource> areas = new HashMap<String, FenceSource>();

    /**
     * Reads under the areas lock and returns null for any name that was never registered, a null
     * name included.
     */
    public final FenceSource getArea(String areaName) {
        IpChange change = $ipChange;
        if (change != null) {
            return (FenceSource) change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/location/test/a;", new Object[]{this, areaName});
        }
        synchronized (areas) {
            return areas.get(areaName);
        }
    }

    /**
     * Runs only from the constructor, before the instance is stored in INSTANCE, so it writes the
     * map without the lock that getArea takes. Each put keys a new anonymous FenceSource by area
     * name, and a second put with the same name would replace the first.
     */
    private void registerAreas() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Beacon-only source for area A: two detailed items that share the second argument and
        // differ in their first and third.
        areas.put("工位A区_beacon", new FenceSource() {

            public static transient volatile IpChange $ipChange;


            @Override
            public HashSet<FenceItem> createFences(FenceItemFactory factory) {
                // Each anonymous class carries its own hook, separate from the enclosing class's,
                // so each source can be redirected on its own.
                IpChange change = $ipChange;
                if (change != null) {
                    return (HashSet<FenceItem>) change.ipc$dispatch("a.(Ltb/ctu;)Ljava/util/HashSet;", new Object[]{this, factory});
                }
                // A new set is built on every call, so a caller may change the returned set
                // without affecting later calls.
                HashSet<FenceItem> items = new HashSet<FenceItem>();
                items.add(factory.createItemDetailed("b_17701", "baba80ea-dafa-9768-adcb-df66a7101ba0", "17701", null));
                items.add(factory.createItemDetailed("b_17704", "baba80ea-dafa-9768-adcb-df66a7101ba0", "17704", null));
                return items;
            }
        });
        areas.put("工位B区_beacon", new FenceSource() {

            public static transient volatile IpChange $ipChange;


            @Override
            public HashSet<FenceItem> createFences(FenceItemFactory factory) {
                IpChange change = $ipChange;
                if (change != null) {
                    return (HashSet<FenceItem>) change.ipc$dispatch("a.(Ltb/ctu;)Ljava/util/HashSet;", new Object[]{this, factory});
                }
                HashSet<FenceItem> items = new HashSet<FenceItem>();
                items.add(factory.createItemDetailed("b_17705", "baba80ea-dafa-9768-adcb-df66a7101ba0", "17705", null));
                items.add(factory.createItemDetailed("b_17771", "baba80ea-dafa-9768-adcb-df66a7101ba0", "17771", null));
                return items;
            }
        });
        areas.put("工位A区_Wifi", new FenceSource() {

            public static transient volatile IpChange $ipChange;


            @Override
            public HashSet<FenceItem> createFences(FenceItemFactory factory) {
                IpChange change = $ipChange;
                if (change != null) {
                    return (HashSet<FenceItem>) change.ipc$dispatch("a.(Ltb/ctu;)Ljava/util/HashSet;", new Object[]{this, factory});
                }
                HashSet<FenceItem> items = new HashSet<FenceItem>();
                // Wifi-only sources build a single item with createItem from a label and a second
                // string.
                items.add(factory.createItem("A区Wifi", "box_hspa"));
                return items;
            }
        });
        areas.put("工位B区_Wifi", new FenceSource() {

            public static transient volatile IpChange $ipChange;


            @Override
            public HashSet<FenceItem> createFences(FenceItemFactory factory) {
                IpChange change = $ipChange;
                if (change != null) {
                    return (HashSet<FenceItem>) change.ipc$dispatch("a.(Ltb/ctu;)Ljava/util/HashSet;", new Object[]{this, factory});
                }
                HashSet<FenceItem> items = new HashSet<FenceItem>();
                items.add(factory.createItem("B区Wifi", "box_hspb"));
                return items;
            }
        });
        // Combined area A: the two beacon items of 工位A区_beacon plus the Wifi item of 工位A区_Wifi,
        // built again here rather than by calling those sources; 工位B区 below does the same for B.
        areas.put("工位A区", new FenceSource() {

            public static transient volatile IpChange $ipChange;


            @Override
            public HashSet<FenceItem> createFences(FenceItemFactory factory) {
                IpChange change = $ipChange;
                if (change != null) {
                    return (HashSet<FenceItem>) change.ipc$dispatch("a.(Ltb/ctu;)Ljava/util/HashSet;", new Object[]{this, factory});
                }
                HashSet<FenceItem> items = new HashSet<FenceItem>();
                items.add(factory.createItemDetailed("b_17701", "baba80ea-dafa-9768-adcb-df66a7101ba0", "17701", null));
                items.add(factory.createItemDetailed("b_17704", "baba80ea-dafa-9768-adcb-df66a7101ba0", "17704", null));
                items.add(factory.createItem("A区Wifi", "box_hspa"));
                return items;
            }
        });
        areas.put("工位B区", new FenceSource() {

            public static transient volatile IpChange $ipChange;


            @Override
            public HashSet<FenceItem> createFences(FenceItemFactory factory) {
                IpChange change = $ipChange;
                if (change != null) {
                    return (HashSet<FenceItem>) change.ipc$dispatch("a.(Ltb/ctu;)Ljava/util/HashSet;", new Object[]{this, factory});
                }
                HashSet<FenceItem> items = new HashSet<FenceItem>();
                items.add(factory.createItemDetailed("b_17705", "baba80ea-dafa-9768-adcb-df66a7101ba0", "17705", null));
                items.add(factory.createItemDetailed("b_17771", "baba80ea-dafa-9768-adcb-df66a7101ba0", "17771", null));
                items.add(factory.createItem("B区Wifi", "box_hspb"));
                return items;
            }
        });
    }
}
