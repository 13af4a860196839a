/*
 * Fans list and card lifecycle events out to two sets of CellListener plugins. One set is added
 * directly through addPlugin; the other is built from a JSON array by parsePlugins and keyed by
 * type. Each forwarding method walks the directly added list first, then the typed map, and wraps
 * each call in its own try/catch, so a throwing plugin neither stops the others nor reaches the
 * caller. The overrides a, b and c run the base class handler and then send onExpose, onUnbind and
 * onDisappear, logging how long each listed plugin took. clear releases both sets, while
 * parsePlugins rebuilds only the typed one.
 */
package app.media;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.support.c;

import java.util.ArrayList;
import java.util.List;

public class PluginManager3 extends c {
    /**
     * When set, each method hands its arguments to this object and returns at once, so none of the
     * plugin dispatch below runs; a(BaseCell) returns that object's answer instead.
     */
    public static transient volatile IpChange $ipChange = null;

    /**
     * Plugins added through addPlugin. They stay until clearPlugins or clear runs, and
     * parsePlugins never touches them.
     */
    private List<CellListener> plugins = new ArrayList<>();
    /**
     * Plugins created from JSON, at most one per type string. valueAt lets the loops walk it by
     * index.
     */
    private ArrayMap<String, CellListener> pluginMap = new ArrayMap<>();
    private List<Object> items = new ArrayList<>();

    /**
     * 添加插件
     */
    public void addPlugin(CellListener plugin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/eak;)V", new Object[]{this, plugin});
            return;
        }

        // There is no duplicate check, so adding the same plugin twice makes it receive every
        // event twice.
        plugins.add(plugin);
    }

    /**
     * JSON型插件化解析
     */
    public void parsePlugins(FeedsContainer service, JSONArray plugins) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/eaa;Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, service, plugins});
            return;
        }

        // A null array keeps the current typed plugins. Any non-null array, even an empty one,
        // releases and drops them first.
        if (plugins == null) return;
        clearPluginMap();
        for (int i = 0; i < plugins.size(); i++) {
            JSONObject item = plugins.getJSONObject(i);
            String type = item.getString("type");
            if (TextUtils.isEmpty(type)) continue;

            // The map was just cleared, so a hit here means an earlier item in this same array had
            // this type. That listener is reused and does not get setService again.
            CellListener listener = pluginMap.get(type);
            if (listener == null) {
                // When the factory returns null for a type, that item is skipped.
                listener = PluginFactory.createPlugin(type);
                if (listener != null) {
                    pluginMap.put(type, listener);
                    listener.setService(service);
                }
            }
            if (listener != null) {
                // The tag is overwritten for every item. With types ["x", "y", "x"], the x plugin
                // ends up holding the JSON text of the third item.
                listener.setTag(item.toJSONString());
            }
        }
    }

    /**
     * The base handler runs before any plugin. Each listed plugin's onExpose is timed with
     * System.currentTimeMillis and logged at error level; typed plugins are not timed.
     */
    @Override
    public void a(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
            return;
        }

        super.a(cell, view);
        for (int i = 0; i < plugins.size(); i++) {
            long time = System.currentTimeMillis();
            try {
                plugins.get(i).onExpose(cell, view);

                // The log line is built only after onExpose returns, so a plugin that throws gets
                // a printed stack trace and no timing line.
                Log.e("PluginManger", plugins.get(i).getClass().getSimpleName() + " before bindView cost ===> " + (System.currentTimeMillis() - time));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i).onExpose(cell, view);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same order as a(): base handler first, then timed listed plugins, then typed
     * plugins, here each receiving onUnbind.
     */
    @Override
    public void b(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
            return;
        }

        super.b(cell, view);
        for (int i = 0; i < plugins.size(); i++) {
            long time = System.currentTimeMillis();
            try {
                plugins.get(i).onUnbind(cell, view);

                Log.e("PluginManger", plugins.get(i).getClass().getSimpleName() + " after bindView cost ===> " + (System.currentTimeMillis() - time));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i).onUnbind(cell, view);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors a() with onDisappear: base handler, then timed listed plugins, then typed plugins.
     */
    @Override
    public void c(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
            return;
        }

        super.c(cell, view);
        for (int i = 0; i < plugins.size(); i++) {
            long time = System.currentTimeMillis();
            try {
                plugins.get(i).onDisappear(cell, view);

                Log.e("PluginManger", plugins.get(i).getClass().getSimpleName() + " unbindView cost ===> " + (System.currentTimeMillis() - time));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i).onDisappear(cell, view);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends onClick in the same order as the other hooks and times only the listed plugins. Unlike
     * a, b and c, it does not call a base class handler.
     */
    @Deprecated
    public void onCellClick(BaseCell cell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            long time = System.currentTimeMillis();
            try {
                plugins.get(i).onClick(cell, view);
                Log.e("PluginManger", plugins.get(i).getClass().getSimpleName() + " onCellClick cost ===> " + (System.currentTimeMillis() - time));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i).onClick(cell, view);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same args array object goes to every plugin in turn, so a plugin that changes its
     * elements changes what later plugins receive.
     */
    public void dispatchEvent(BaseCell cell, View view, Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;[Ljava/lang/Object;)V", new Object[]{this, cell, view, args});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i).onExposeWithArgs(cell, view, args);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i).onExposeWithArgs(cell, view, args);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyEvent(BaseCell cell, View view, Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;[Ljava/lang/Object;)V", new Object[]{this, cell, view, args});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void onCellReleased(BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls attachService on both sets. This is separate from the setService call that
     * parsePlugins makes on each typed plugin it creates. Plugins added or parsed after this call
     * do not get attachService unless it runs again.
     */
    public void attachContext(FeedsContainer service) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/eaa;)V", new Object[]{this, service});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i).attachService(service);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i).attachService(service);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void onCellPrepared(BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void onCellDetached(BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }



    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes visible straight through as setExposeEnabled, so every plugin in both sets receives
     * the same flag.
     */
    public void onVisibilityChanged(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(visible)});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i).setExposeEnabled(visible);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i).setExposeEnabled(visible);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends onBind with only the cell; no view is passed at this point.
     */
    public void onCellUpdated(BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i).onBind(cell);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i).onBind(cell);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Releases the listed plugins before the typed ones and then empties items. Events reach no
     * plugin until new ones are added or parsed.
     */
    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        clearPlugins();
        clearPluginMap();
        items.clear();
    }

    public void clearPlugins() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        // release2 is not wrapped in try/catch here, unlike the dispatch loops. If one plugin
        // throws, the exception leaves this method and the list is not cleared.
        for (CellListener plugin : plugins) {
            plugin.release2();
        }
        plugins.clear();
    }

    public void clearPluginMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        // Each typed plugin is released before the map is emptied, so plugins dropped by
        // parsePlugins are released first. A throw from release2 stops the loop and leaves the map
        // unchanged.
        for (int i = 0; i < pluginMap.size(); i ++) {
            pluginMap.valueAt(i).release2();
        }
        pluginMap.clear();
    }

    /**
     * Hands the whole card list to onBatchBind. All plugins receive the same list object, one
     * after another.
     */
    public void onDataLoaded(List<Card> cards) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, cards});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i).onBatchBind(cards);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i).onBatchBind(cards);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the card list to both sets as onBatchUnbind.
     */
    public void onDataUpdated(List<Card> cards) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, cards});
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i).onBatchUnbind(cards);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pluginMap.size(); i++) {
            try {
                pluginMap.valueAt(i).onBatchUnbind(cards);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true unless the hook supplies another answer.
     */
    @Override
    public boolean a(BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)Z", new Object[]{this, cell});
        }
        return true;
    }
}
