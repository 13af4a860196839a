// Stand-in for com.taobao.android.detail.core.detail.kit.utils.DetailEventUtils, a class that the first commit uses and holds in no file of its package, written from its callers: Binds a description row's events to its view: a tap posts each of them on the page's bus.
package com.taobao.android.detail.core.detail.kit.utils;

import android.app.Activity;
import android.view.View;

import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a description row's events to its view: a tap posts each of them on the page's bus.
 */
public class DetailEventUtils {

    public static void bindEvents(final Activity activity, View view, List<Event> events) {
        if (view == null || events == null || events.isEmpty()) {
            return;
        }
        final List<Event> bound = new ArrayList<>(events);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Event event : bound) {
                    EventCenter.post(activity, event);
                }
            }
        });
    }
}
