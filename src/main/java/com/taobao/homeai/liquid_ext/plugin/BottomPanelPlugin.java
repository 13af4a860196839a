/*
 * Holds back cell refreshes requested by "notReadItem" state updates until exposure is enabled,
 * and runs a callback when a bind finds the list empty. The constructor subscribes stateListener
 * to StateHub. Each update carrying a non-empty id queues a refresh task through focusCell, but
 * only while ready is false. setExposeEnabled(true) sets ready, runs the queued tasks in insertion
 * order and clears the queue. release2 unsubscribes and drops both the queue and the callback.
 */
package com.taobao.homeai.liquid_ext.plugin;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

import app.media.CellListener;
import app.media.FeedsContainer;
import app.media.StateHub;
import app.media.StateUpdateListener;

/**
 * 监听未读条目状态，就绪后刷新对应卡片
 * <p>
 * 列表为空时执行回调
 */

public class BottomPanelPlugin extends CellListener {


    public static transient volatile IpChange $ipChange;
    /**
     * Mirrors the last value passed to setExposeEnabled. While it is true, new notReadItem updates
     * are dropped rather than queued.
     */
    private boolean ready = false;
    /**
     * Filled by focusCell, and emptied after a flush and on release2.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();
    private Runnable emptyCallback;

    public BottomPanelPlugin() {
        super();
        // stateListener is an instance field, so its initializer has already run after super() and
        // before this line, and a non-null listener is registered.
        StateHub.getInstance().registerListener("BottomPanel", "notReadItem", stateListener);
    }

    public void setEmptyCallback(Runnable emptyCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, emptyCallback});
            return;
        }
        this.emptyCallback = emptyCallback;
    }

    @Override
    public void setExposeEnabled(boolean exposeEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(exposeEnabled)});
            return;
        }

        super.setExposeEnabled(exposeEnabled);
        ready = exposeEnabled;
        // Tasks run on the caller's thread. Each looks up the container when it runs, not when it
        // was queued.
        if (ready && pendingTasks.size() > 0) {
            for (Runnable task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }
    }

    @Override
    public void onBind(BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
            return;
        }

        super.onBind(cell);

        FeedsContainer container = getService();
        if (container == null) return;

        // The list counts as empty when it is null, has no cells, or holds exactly one cell whose
        // cell.k id is "DefaultFeedsBottomView". Two cells of any kind are not empty. The check
        // repeats on every bind, so the callback can run more than once.
        if (container.getCells() == null || container.getCells().size() == 0 ||
                (container.getCells().size() == 1 && TextUtils.equals("DefaultFeedsBottomView", container.getCells().get(0).k.getId()))) {
            if (emptyCallback != null) {
                emptyCallback.run();
            }
        }
    }

    /**
     * Plugin被释放
     */
    @Override
    public void release2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l_.()V", new Object[]{this});
            return;
        }

        super.release2();

        // Uses the same group and key as the constructor. Queued tasks are discarded without
        // running.
        StateHub.getInstance().unregisterListener("BottomPanel", "notReadItem", stateListener);
        pendingTasks.clear();
        emptyCallback = null;
    }


    public StateUpdateListener stateListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String key, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
                return;
            }

            // The key is matched ignoring case.
            if ("notReadItem".equalsIgnoreCase(key)) {
                // After exposure is enabled, updates are dropped, so only updates that arrive
                // earlier ever refresh a cell.
                if (ready) return;

                // The value must be a JSONObject with a non-empty "id"; any other value is
                // ignored.
                if (value != null && value instanceof JSONObject) {
                    JSONObject item = (JSONObject) value;
                    String id = item.getString("id");
                    if (TextUtils.isEmpty(id)) return;
                    focusCell(id);
                }
            }
        }
    };

    private void focusCell(@NonNull final String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        // 根据ID刷新对应卡片
        pendingTasks.add(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                FeedsContainer container = getService();
                if (container == null) return;
                List<BaseCell> cells = container.getCells();
                if (cells == null) return;

                // Only the first cell whose cell.l "id" matches, ignoring case, is refreshed.
                // Cells with a null l are skipped, and when nothing matches, nothing is refreshed.
                for (BaseCell cell : cells) {
                    if (cell.l != null) {
                        String cellId = cell.l.getString("id");
                        if (id.equalsIgnoreCase(cellId)) {
                            container.refreshCell(cell);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Three name hashes are accepted, mapping to the base onBind, release2 and setExposeEnabled,
     * the last one unboxing os[0]. Any other name throws InstantReloadException.
     */
    public static Object ipc$super(BottomPanelPlugin plugin, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -1474178196) {
            if (hashCode != -1113874310) {
                if (hashCode != 1101065808) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/liquid_ext/plugin/c"));
                }
                plugin.super$onBind((BaseCell) os[0]);
                return null;
            }
            plugin.super$release2();
            return null;
        }
        plugin.super$setExposeEnabled(((Boolean) os[0]).booleanValue());
        return null;
    }

    private void super$onBind(BaseCell p0) {
        super.onBind(p0);
    }

    private void super$release2() {
        super.release2();
    }

    private void super$setExposeEnabled(boolean p0) {
        super.setExposeEnabled(p0);
    }

}
