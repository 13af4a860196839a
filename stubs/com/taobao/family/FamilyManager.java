// Stand-in for the family module (com.taobao.family.FamilyManager): keeps the registered listeners; the family relations live on the family server, which this build does not reach, so a member request ends in its error.
package com.taobao.family;

import com.taobao.message.biz.family.MsgCallback;
import com.taobao.message.service.inter.relation.model.Relation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FamilyManager {

    private static final List<BubbleDisplayListener> LISTENERS = new CopyOnWriteArrayList<>();

    private FamilyManager() {
    }

    public static void registerBubbleDisplayListener(BubbleDisplayListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unRegisterBubbleDisplayListener(BubbleDisplayListener listener) {
        LISTENERS.remove(listener);
    }

    /** The family members' relations with the user. */
    public static void getMembers(MsgCallback<List<Relation>> callback) {
        callback.onError("FAMILY_SERVER_UNREACHABLE", "no family server is reachable");
    }
}
