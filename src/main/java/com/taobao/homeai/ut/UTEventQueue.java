/*
 * Buffers tracking events until an init callback arrives, then commits them in insertion order
 * through TBS.Ext.commitEvent. The first onInitFinished switches on autoFlush, and from then on
 * each add commits straight away by rerunning the same flush.
 */
package com.taobao.homeai.ut;

import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.Iterator;

import app.media.InitListener;

public class UTEventQueue implements InitListener {
    public static final UTEventQueue instance = new UTEventQueue();

    private ArrayList<UTBean> pendingEvents = new ArrayList<UTBean>();
    public boolean autoFlush = false;

    private UTEventQueue() {

    }

    @Override
    public void onInitFinished() {
        if (!autoFlush) {
            autoFlush = true;
        }
        Iterator<UTBean> it = pendingEvents.iterator();
        while (it.hasNext()) {
            UTBean bean = it.next();
            // The single args string is passed as a one-element array.
            TBS.Ext.commitEvent(bean.pageName, bean.eventId, bean.arg1, bean.arg2, bean.arg3, new String[]{bean.args});
            // Each event is removed once committed, so a later flush never sends it again.
            it.remove();
        }
    }

    public void add(UTBean bean) {
        if (bean == null) {
            return;
        }
        pendingEvents.add(bean);
        if (autoFlush) {
            onInitFinished();
        }
    }
}
