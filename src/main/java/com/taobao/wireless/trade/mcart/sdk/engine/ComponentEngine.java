/*
 * Turns a cart response (a data map, a hierarchy with root and structure, and side sections) into
 * a flat, depth-first list of Component objects, and answers queries against that state. parse
 * builds a fresh tree when the session has no component list yet and merges into the existing one
 * otherwise; refresh only merges. Building walks structure recursively from the root id, and any
 * ComponentProcessor registered for a node's tag may replace that node's subtree list. The query
 * methods read the session's componentMap and structure, so they reflect only what the last parse
 * or refresh stored.
 */
package com.taobao.wireless.trade.mcart.sdk.engine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentFactory2;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroup;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds and caches the cart component tree per CartFrom. The parsed tree lives in the session
 * that the SDK engine (CartEngine.getCartHelper) holds for this cartFrom, not here. When $ipChange is set, every
 * method hands the call, receiver and arguments to it and skips the local body.
 */
public class ComponentEngine {
    public static transient volatile IpChange $ipChange;
    /**
     * Looked up by the tag of each node after its subtree list is assembled; the processor's
     * returned list replaces that subtree's list. Only one processor is kept per tag.
     */
    private Map<ComponentTag, ComponentProcessor> processors = new HashMap();
    /**
     * Keyed by a top-level field name of the response; after each parse, every listener here is
     * handed the JSON object stored under its key.
     */
    private final Map<String, ParamListener> listeners = new HashMap();
    /**
     * Selects which CartEngine instance, and therefore which session, every method reads and
     * writes.
     */
    private CartFrom cartFrom = CartFrom.DEFAULT_CLIENT;

    private ComponentEngine() {
    }

    /**
     * A null cartFrom falls back to DEFAULT_CLIENT, so later CartEngine.getInstance lookups always
     * receive a non-null key.
     */
    public ComponentEngine(CartFrom cartFrom) {
        if (cartFrom == null) {
            cartFrom = CartFrom.DEFAULT_CLIENT;
        }

        this.cartFrom = cartFrom;
    }

    /**
     * A second listener under the same key replaces the first. Because the key is read from the
     * response passed to parse, it must name a top-level field there.
     */
    public void addListener(String key, ParamListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/wireless/trade/mcart/sdk/engine/h;)V", new Object[]{this, key, listener});
        } else {
            this.listeners.put(key, listener);
        }
    }

    public void removeListener(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            this.listeners.remove(key);
        }
    }

    /**
     * Processors take effect only while a tree is being built or rebuilt, so lists that already
     * exist are not reprocessed. Register processors before the first parse so the initial tree is
     * processed too. A second processor for the same tag replaces the first.
     */
    public void addProcessor(ComponentTag tag, ComponentProcessor processor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/ComponentTag;Lcom/taobao/wireless/trade/mcart/sdk/engine/j;)V", new Object[]{this, tag, processor});
        } else {
            this.processors.put(tag, processor);
        }
    }

    /**
     * Merges an incremental response into the existing tree and never builds a new one. When the
     * session has no component list, components stays null and the session list is left as it was.
     * A merged list is written back to the session. controlParas, when present, is copied into the
     * session's extra whether or not a merge happened. A null target returns null and touches
     * nothing.
     */
    public List<Component> refresh(JSONObject target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/List;", new Object[]{this, target});
        } else {
            List<Component> components = null;
            if (target == null) {
                return (List)components;
            } else {
                LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
                // The lock on this engine keeps a parse and a refresh on the same engine from
                // running their tree merges at the same time. The session writes that follow are
                // made outside the lock.
                synchronized(this) {
                    if (session != null && session.getComponents() != null && session.getComponents().size() >= 0) {
                        components = this.applyData(target);
                    } else {
                        components = null;
                    }
                }

                if (components != null) {
                    // The session is fetched again, so the merged list goes to whichever session
                    // CartEngine holds for this cartFrom at the time of the write.
                    session = CartEngine.getInstance(this.cartFrom).getCartHelper();
                    session.setComponents((List)components);
                }

                JSONObject controlParas = target.getJSONObject("controlParas");
                if (controlParas != null) {
                    session.setExtra(controlParas);
                }

                return (List)components;
            }
        }
    }

    /**
     * Full entry point for a response. It merges into existing state when the session already has
     * a component list, and builds from scratch otherwise. It stores the resulting list, which may
     * be null when buildTree found nothing to build. It then copies pageMeta, feature,
     * controlParas and excludes into the session. A key that is absent leaves the previous session
     * value unchanged. Listeners are notified last.
     */
    public List<Component> parse(JSONObject target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/List;", new Object[]{this, target});
        } else if (target == null) {
            return null;
        } else {
            LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            List<Component> components;
            synchronized(this) {
                if (session != null && session.getComponents() != null && session.getComponents().size() >= 0) {
                    components = this.applyData(target);
                } else {
                    components = this.buildTree(target);
                }
            }

            session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            session.setComponents(components);
            JSONObject pageMeta = target.getJSONObject("pageMeta");
            if (pageMeta != null) {
                session.setMeta(pageMeta);
            }

            JSONObject feature = target.getJSONObject("feature");
            if (feature != null) {
                session.setRoot(feature);
            }

            JSONObject controlParas = target.getJSONObject("controlParas");
            if (controlParas != null) {
                session.setExtra(controlParas);
            }

            JSONObject excludes = target.getJSONObject("excludes");
            if (excludes != null) {
                session.setExcludes(excludes);
            }

            // Listeners run after every session field is updated. Each is called even when its key
            // is missing from the response, in which case it receives null data. Null listener
            // entries are skipped.
            if (!this.listeners.isEmpty()) {
                Iterator<Map.Entry<String, ParamListener>> iterator = this.listeners.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, ParamListener> entry = iterator.next();
                    String key = entry.getKey();
                    ParamListener temp = entry.getValue();
                    JSONObject data = target.getJSONObject(key);
                    if (temp != null) {
                        temp.onParams(key, data);
                    }
                }
            }

            return components;
        }
    }

    /**
     * Requires both data and hierarchy. They are written to the session, together with
     * hierarchy.structure, before recursing, because buildSubtree reads data and structure back
     * from the session rather than from its arguments. When root is missing, nothing is built and
     * null is returned, but the session's data and hierarchy have already been replaced.
     */
    private List<Component> buildTree(JSONObject target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("c.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/List;", new Object[]{this, target});
        } else {
            List<Component> newComponents = null;
            if (target != null) {
                CartEngine accessor = CartEngine.getInstance(this.cartFrom);
                JSONObject data = target.getJSONObject("data");
                JSONObject hierarchy = target.getJSONObject("hierarchy");
                if (data != null && hierarchy != null) {
                    LinkageState session = accessor.getCartHelper();
                    session.setData(data);
                    session.setHierarchy(hierarchy);
                    session.setStructure(hierarchy.getJSONObject("structure"));
                    String rootKey = hierarchy.getString("root");
                    if (rootKey != null) {
                        newComponents = this.buildSubtree(rootKey, (Component)null);
                        session.setComponents((List)newComponents);
                    }
                }
            }

            return (List)newComponents;
        }
    }

    /**
     * Merge step. Without a new data object, the current list is returned unchanged. When the
     * response carries both structure and root, every incoming node either updates its live
     * Component or is added to the raw data, then the tree is rebuilt and unreached ids are
     * purged. Otherwise only nodes that already have a component are updated and the tree shape
     * stays as it was. Exceptions from a single node are swallowed so that the remaining nodes
     * still merge.
     */
    private List<Component> applyData(JSONObject target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("d.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/List;", new Object[]{this, target});
        } else {
            LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            if (session == null) {
                return null;
            } else {
                List<Component> components = session.getComponents();
                Map<String, Component> componentMap = session.getComponentMap();
                JSONObject data = session.getData();
                if (target != null && componentMap != null && data != null) {
                    JSONObject nData = target.getJSONObject("data");
                    if (nData == null) {
                        return components;
                    } else {
                        JSONObject nHierarchy = target.getJSONObject("hierarchy");
                        String nRootId = null;
                        JSONObject nStructure = null;
                        if (nHierarchy != null) {
                            nStructure = nHierarchy.getJSONObject("structure");
                            nRootId = nHierarchy.getString("root");
                        }

                        if (nStructure != null && nRootId != null) {
                            // The new hierarchy and structure are stored before the rebuild,
                            // because buildSubtreeTracked reads structure from the session.
                            session.setHierarchy(nHierarchy);
                            session.setStructure(nStructure);
                            Iterator<Map.Entry<String, Object>> nodeIterator = nData.entrySet().iterator();

                            while(nodeIterator.hasNext()) {
                                Map.Entry<String, Object> nNode = nodeIterator.next();
                                String nComponentId = nNode.getKey();
                                JSONObject nComponent = (JSONObject)nNode.getValue();
                                Component temp = componentMap.get(nComponentId);
                                if (temp == null) {
                                    try {
                                        // An unknown id is only stored in raw data here.
                                        // buildSubtreeTracked creates its Component later if the
                                        // new structure reaches this id.
                                        data.put(nComponentId, nComponent);
                                    } catch (Throwable ignored) {
                                    }
                                } else {
                                    try {
                                        // A known id is updated in place, so the rebuild finds and
                                        // reuses this same instance from componentMap instead of
                                        // creating a new one.
                                        temp.loadData(nComponent);
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }

                            // Example: old ids {root, a, b}, new structure root -> [a, c], with c
                            // new in nData. c is put in data, the rebuild visits root, a and c, so
                            // nComponentIds = {root, a, c}, and b is then removed from both data
                            // and componentMap. When the rebuild yields no component at all, the
                            // set stays empty and the purge is skipped, leaving both maps intact.
                            HashSet<String> nComponentIds = new HashSet();
                            components = this.buildSubtreeTracked(nRootId, (Component)null, nComponentIds);
                            session.setComponents(components);
                            // drop entries that are no longer part of the rebuilt tree
                            if (nComponentIds != null && nComponentIds.size() > 0) {
                                Iterator<Map.Entry<String, Object>> it1 = data.entrySet().iterator();

                                while(it1.hasNext()) {
                                    Map.Entry<String, Object> entry = it1.next();
                                    String key = entry.getKey();
                                    if (!nComponentIds.contains(key)) {
                                        it1.remove();
                                    }
                                }

                                Iterator<Map.Entry<String, Component>> it2 = componentMap.entrySet().iterator();

                                while(it2.hasNext()) {
                                    Map.Entry<String, Component> entry = it2.next();
                                    String key = entry.getKey();
                                    if (!nComponentIds.contains(key)) {
                                        it2.remove();
                                    }
                                }
                            }
                        } else {
                            // Data-only update. The session keeps its previous hierarchy and
                            // structure, and incoming ids with no live component are dropped from
                            // this update rather than stored.
                            Iterator<Map.Entry<String, Object>> nodeIterator = nData.entrySet().iterator();

                            while(nodeIterator.hasNext()) {
                                Map.Entry<String, Object> nNode = nodeIterator.next();
                                String nComponentId = nNode.getKey();
                                JSONObject nComponent = (JSONObject)nNode.getValue();
                                Component mobileComponent = componentMap.get(nComponentId);
                                if (mobileComponent != null) {
                                    try {
                                        mobileComponent.loadData(nComponent);
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        }

                        return components;
                    }
                } else {
                    return components;
                }
            }
        }
    }

    /**
     * Same depth-first walk as buildSubtree, with two differences. It reuses the Component already
     * mapped to an id and creates one from data only when none is mapped. It also records every id
     * that produced a component in nComponentIds so applyData can purge the rest. Before any
     * processor runs, the order is the node first, then each child's subtree in structure order.
     * Example: R -> [A, B] and A -> [A1] gives [R, A, A1, B].
     */
    private List<Component> buildSubtreeTracked(String rootId, Component parent, HashSet<String> nComponentIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/wireless/trade/mcart/sdk/co/Component;Ljava/util/HashSet;)Ljava/util/List;", new Object[]{this, rootId, parent, nComponentIds});
        } else {
            LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            if (rootId != null && session != null) {
                List<Component> components = new ArrayList();
                JSONObject data = session.getData();
                JSONObject structure = session.getStructure();
                Map<String, Component> componentMap = session.getComponentMap();
                // The id may be absent from data, in which case nComponent is null. Any exception
                // from the lookup or from creation is swallowed, leaving component null. The
                // children are still walked, with a null parent.
                JSONObject nComponent = data.getJSONObject(rootId);
                Component component = null;

                try {
                    component = componentMap.get(rootId);
                    if (component == null) {
                        component = ComponentFactory2.create(nComponent, this.cartFrom);
                    }
                } catch (Exception ignored) {
                }

                if (component != null) {
                    // Reused components are re-parented on every rebuild, so a node moved under a
                    // new parent in structure has its parent chain updated.
                    component.setParent(parent);
                    components.add(component);
                    // The component is added only when the id is not mapped yet, so an instance
                    // reused from the map is never overwritten.
                    if (componentMap != null && !componentMap.containsKey(rootId)) {
                        componentMap.put(rootId, component);
                    }

                    // Only ids that yielded a component are tracked, so an id whose creation
                    // failed is purged from data afterwards, as long as the tracked set is not
                    // empty.
                    nComponentIds.add(rootId);
                }

                // A leaf has no entry in structure, so the recursion stops there. Child ids are
                // cast to String, so structure arrays are expected to hold string ids.
                JSONArray subIds = structure.getJSONArray(rootId);
                if (subIds != null) {
                    for (Object subId : subIds) {
                        if (subId != null) {
                            List<Component> subCs = this.buildSubtreeTracked((String)subId, component, nComponentIds);
                            if (subCs != null) {
                                components.addAll(subCs);
                            }
                        }
                    }
                }

                // The node's own tag selects the processor, which receives the node plus all of
                // its descendants. Inner subtrees were already processed during recursion, so
                // processors apply bottom-up. Example: R -> [A -> [A1]] processes [A, A1] first,
                // then [R, A', ...] built from A's result. A node with no component skips
                // processing.
                if (component != null) {
                    String tag = component.getTag();
                    ComponentProcessor processor = this.processors.get(ComponentTag.getComponentTagByDesc(tag));
                    components = processor != null ? processor.process((List)components, this.cartFrom) : components;
                }

                return (List)components;
            } else {
                return null;
            }
        }
    }

    /**
     * Initial build. It always creates a new Component for each id and overwrites the componentMap
     * entry, unlike buildSubtreeTracked, which reuses mapped instances. Ids are not tracked
     * because buildTree does not purge anything.
     */
    private List<Component> buildSubtree(String rootId, Component parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/wireless/trade/mcart/sdk/co/Component;)Ljava/util/List;", new Object[]{this, rootId, parent});
        } else {
            LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            if (rootId != null && session != null) {
                List<Component> components = new ArrayList();
                JSONObject data = session.getData();
                JSONObject structure = session.getStructure();
                Map<String, Component> componentMap = session.getComponentMap();
                JSONObject nComponent = data.getJSONObject(rootId);
                Component component = null;

                try {
                    component = ComponentFactory2.create(nComponent, this.cartFrom);
                } catch (Exception ignored) {
                }

                if (component != null) {
                    component.setParent(parent);
                    components.add(component);
                    componentMap.put(rootId, component);
                }

                JSONArray subIds = structure.getJSONArray(rootId);
                if (subIds != null) {
                    for (Object subId : subIds) {
                        if (subId != null) {
                            List<Component> subCs = this.buildSubtree((String)subId, component);
                            if (subCs != null) {
                                components.addAll(subCs);
                            }
                        }
                    }
                }

                if (component != null) {
                    String tag = component.getTag();
                    ComponentProcessor processor = this.processors.get(ComponentTag.getComponentTagByDesc(tag));
                    components = processor != null ? processor.process((List)components, this.cartFrom) : components;
                }

                return (List)components;
            } else {
                return null;
            }
        }
    }

    /**
     * Splits the session's flat list into three buckets, keeping list order. ALL_ITEM, LABEL,
     * BANNER and PROMOTIONBAR go to the first bucket and FOOTER to the third. Every other tag,
     * including any tag string that does not resolve to one of these, goes to the second. Null
     * entries are skipped. Returns null without a session or list, and an empty group for an empty
     * list.
     */
    public ComponentGroup categorize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ComponentGroup)ipChange.ipc$dispatch("a.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/e;", new Object[]{this});
        } else {
            ComponentGroup cg = null;
            LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            if (session != null) {
                List<Component> components = session.getComponents();
                if (components != null) {
                    cg = new ComponentGroup();
                    Iterator<Component> iterator = components.iterator();

                    while(iterator.hasNext()) {
                        Component c = iterator.next();
                        if (c != null) {
                            if (ComponentTag.getComponentTagByDesc(c.getTag()) != ComponentTag.ALL_ITEM && ComponentTag.getComponentTagByDesc(c.getTag()) != ComponentTag.LABEL && ComponentTag.getComponentTagByDesc(c.getTag()) != ComponentTag.BANNER && ComponentTag.getComponentTagByDesc(c.getTag()) != ComponentTag.PROMOTIONBAR) {
                                if (ComponentTag.getComponentTagByDesc(c.getTag()) == ComponentTag.FOOTER) {
                                    cg.getThirdComponents().add(c);
                                } else {
                                    cg.getSecondComponents().add(c);
                                }
                            } else {
                                cg.getFirstComponents().add(c);
                            }
                        }
                    }
                }
            }

            return cg;
        }
    }

    /**
     * Collects a bundle's items two levels down. For each child id in structure that maps to a
     * GROUP component, getGroupItems results are appended in structure order. Children of any
     * other tag, such as an item placed directly under the bundle, are skipped. Returns null for a
     * missing session, structure, map or id, or when the id is not a BUNDLE. Returns an empty list
     * when the bundle has no groups.
     */
    public List<CartItem> getBundleItems(String bundleId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, bundleId});
        } else {
            LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            if (session != null && bundleId != null) {
                JSONObject structure = session.getStructure();
                Map<String, Component> componentMap = session.getComponentMap();
                if (structure != null && componentMap != null) {
                    Component component = componentMap.get(bundleId);
                    if (component != null && ComponentTag.getComponentTagByDesc(component.getTag()) == ComponentTag.BUNDLE) {
                        List<CartItem> bundleItems = new ArrayList();
                        JSONArray subIds = structure.getJSONArray(bundleId);
                        if (subIds != null) {
                            Iterator<Object> iterator = subIds.iterator();

                            while(iterator.hasNext()) {
                                Object subId = iterator.next();
                                if (subId != null) {
                                    String groupId = (String)subId;
                                    if (groupId != null) {
                                        Component sub = componentMap.get(groupId);
                                        if (sub != null && ComponentTag.getComponentTagByDesc(sub.getTag()) == ComponentTag.GROUP) {
                                            List<CartItem> items = this.getGroupItems(sub.getComponentId());
                                            if (items != null) {
                                                bundleItems.addAll(items);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        return (List)bundleItems;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Returns only direct children of a GROUP that are tagged ITEM and are CartItem instances, in
     * structure order. Deeper descendants are not included. Returns null for a missing session,
     * structure, map or id, or when the id is not a GROUP.
     */
    public List<CartItem> getGroupItems(String groupId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, groupId});
        } else {
            LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            if (session != null && groupId != null) {
                JSONObject structure = session.getStructure();
                Map<String, Component> componentMap = session.getComponentMap();
                if (structure != null && componentMap != null) {
                    Component component = componentMap.get(groupId);
                    if (component != null && ComponentTag.getComponentTagByDesc(component.getTag()) == ComponentTag.GROUP) {
                        List<CartItem> groupItems = new ArrayList();
                        JSONArray subIds = structure.getJSONArray(groupId);
                        if (subIds != null) {
                            Iterator<Object> iterator = subIds.iterator();

                            while(iterator.hasNext()) {
                                Object subId = iterator.next();
                                if (subId != null) {
                                    String iid = (String)subId;
                                    if (iid != null) {
                                        Component sub = componentMap.get(iid);
                                        if (sub != null && ComponentTag.getComponentTagByDesc(sub.getTag()) == ComponentTag.ITEM && sub instanceof CartItem) {
                                            groupItems.add((CartItem)sub);
                                        }
                                    }
                                }
                            }
                        }

                        return (List)groupItems;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Scans componentMap rather than the display list, so the order follows the map's iteration
     * order and includes every mapped item that the last build or merge left. Returns null without
     * a session or with an empty map. Returns an empty list when no item is checked.
     */
    public List<CartItem> getCheckedItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        } else {
            List<CartItem> itemComponents = null;
            LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            if (session != null) {
                Map<String, Component> componentMap = session.getComponentMap();
                if (componentMap != null && componentMap.size() != 0) {
                    itemComponents = new ArrayList();
                    Iterator<Map.Entry<String, Component>> iterator = componentMap.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry<String, Component> entry = iterator.next();
                        Component c = entry.getValue();
                        if (c != null && ComponentTag.getComponentTagByDesc(c.getTag()) == ComponentTag.ITEM && c instanceof CartItem) {
                            CartItem cc = (CartItem)c;
                            if (cc.isChecked()) {
                                itemComponents.add(cc);
                            }
                        }
                    }
                }
            }

            return (List)itemComponents;
        }
    }

    /**
     * Finds the FoldableComponent that belongs to the same bundle as the item. First it finds the
     * item's nearest BundleComponent ancestor. Then it scans componentMap for a FoldableComponent
     * whose own ancestor chain, checked up to 10 levels from its parent, reaches that same bundle
     * instance. The first match in map iteration order wins. Returns null when there is no bundle
     * within reach or no such container.
     */
    public FoldableComponent findContainerFor(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FoldableComponent)ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Lcom/taobao/wireless/trade/mcart/sdk/co/biz/k;", new Object[]{this, cartItem});
        } else {
            LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            if (session == null) {
                return null;
            } else {
                Map<String, Component> componentMap = session.getComponentMap();
                if (componentMap != null && componentMap.size() != 0) {
                    if (cartItem != null) {
                        Component bundleComponent = null;
                        Component parent = cartItem.getParent();

                        // look for the enclosing bundle, at most 10 levels up
                        for(int i = 0; i < 10; ++i) {
                            // Example: item -> group -> bundle. At i=0 the parent is the group, so
                            // the walk moves up. At i=1 the parent is the bundle, which is taken
                            // and the loop breaks.
                            if (parent != null && parent instanceof BundleComponent) {
                                bundleComponent = (Component)((BundleComponent)parent);
                                break;
                            }

                            if (parent == null) {
                                break;
                            }

                            parent = parent.getParent();
                        }

                        if (bundleComponent != null) {
                            for (Map.Entry<String, Component> entry : componentMap.entrySet()) {
                                if (entry.getValue() instanceof FoldableComponent) {
                                    FoldableComponent container = (FoldableComponent)entry.getValue();
                                    Component temp = container.getParent();

                                    for(int i = 0; i < 10; ++i) {
                                        // Identity comparison, so the container must hang under
                                        // the very instance found for the item, not merely an
                                        // equal one.
                                        if (temp != null && temp instanceof BundleComponent && temp == bundleComponent) {
                                            return container;
                                        }

                                        if (temp == null) {
                                            break;
                                        }

                                        temp = temp.getParent();
                                    }
                                }
                            }
                        }
                    }

                    return null;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Same map scan as getCheckedItems, but an item must be both available and checked to be
     * included. The null versus empty-list results follow the same rules.
     */
    public List<CartItem> getCheckedAvailableItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("c.()Ljava/util/List;", new Object[]{this});
        } else {
            List<CartItem> components = null;
            LinkageState session = CartEngine.getInstance(this.cartFrom).getCartHelper();
            if (session != null) {
                Map<String, Component> componentMap = session.getComponentMap();
                if (componentMap != null && componentMap.size() != 0) {
                    components = new ArrayList();
                    Iterator<Map.Entry<String, Component>> iterator = componentMap.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry<String, Component> entry = iterator.next();
                        Component c = entry.getValue();
                        if (c != null && ComponentTag.getComponentTagByDesc(c.getTag()) == ComponentTag.ITEM && c instanceof CartItem) {
                            CartItem cc = (CartItem)c;
                            if (cc.isAvailable() && cc.isChecked()) {
                                components.add((CartItem)c);
                            }
                        }
                    }
                }
            }

            return (List)components;
        }
    }
}
