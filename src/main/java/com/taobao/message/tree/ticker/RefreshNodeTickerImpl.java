/*
 * Schedules delayed node refreshes on the main thread. Each task not already pending is posted to
 * a main-looper Handler. When it fires, it is removed from the pending map and its node is
 * reported as changed through TreeOpFacade for this identifier. An equal task, meaning the same
 * tree, node and time, is ignored while one is still pending.
 */
package com.taobao.message.tree.ticker;

import android.os.Handler;
import android.os.Looper;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.util.BaseMutilUserObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Description : 刷新tick
 */
public class RefreshNodeTickerImpl extends BaseMutilUserObject implements RefreshNodeTicker {
    private static final String TAG = "RefreshNodeTicker";

    /**
     * These 3000 ms are added to every delay, so a task due 10000 ms from now fires after 13000
     * ms.
     */
    private static final long TIME_DIFFERENCE = 3 * 1000;

    /**
     * The map serves as a set of pending tasks and depends on the equals and hashCode of
     * TickerTask; the Boolean values are always true.
     */
    private ConcurrentHashMap<TickerTask, Boolean> mUniqueMap = new ConcurrentHashMap<>();

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public RefreshNodeTickerImpl(String identifier){
        super(identifier);
    }

    @Override
    public void add(final TickerTask task) {
        if (null != mUniqueMap.get(task)) {
            return;
        }
        mUniqueMap.put(task, true);

        // delta is passed straight to postDelayed, so it is treated as milliseconds until atTime.
        long delta = task.atTime - TimeStamp.getCurrentTimeStamp();
        // A task that is already due is refreshed after TIME_DIFFERENCE alone.
        if (delta <= 0) {
            delta = 0;
        }
        if (Env.isDebug()) {
            MessageLog.e(TAG, "delay node|" + task.treeId + "|" + task.nodeId + "|" + (delta + TIME_DIFFERENCE));
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageLog.e(TAG, "refresh node|" + task.treeId + "|" + task.nodeId);
                // The task is removed before notifying, so adding an equal task from this point on
                // schedules it again.
                mUniqueMap.remove(task);
                TreeOpFacade.identifier(getIdentifier()).notifyNodeChanged(task.treeId, task.nodeId, null);
            }
        }, delta + TIME_DIFFERENCE);
    }

}
