/*
 * Concrete grid presenter that uses a given conversation adapter or, when none is passed, builds a
 * default adapter bound to the presenter's shown items and buttons. It ignores every event.
 */
package com.taobao.message.ui.widget.grid;

import android.app.Activity;

import com.taobao.homeai.R;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import app.media.ConversationListAdapter2;
import com.taobao.message.ui.adapter.GridOverviewContentListAdapter;

public class TaoAccountHomeOverviewWidgetPresenter extends GridOverviewWidgetPresenter implements EventListener {

    public static final String TAG = "TaoAccountHomeOverviewWidgetPresenter";

    public Activity mActivity;

    public TaoAccountHomeOverviewWidgetPresenter(Activity activity) {
        this(activity, null);
    }

    public TaoAccountHomeOverviewWidgetPresenter(Activity activity, ConversationListAdapter2 listAdapter) {
        mActivity = activity;

        this.listAdapter = listAdapter;
        // The default adapter is created with the application context and the live data.listItems
        // and data.operationItems lists.
        if (null == this.listAdapter) {
            this.listAdapter = new GridOverviewContentListAdapter(activity.getApplication()
                    , R.layout.msg_widget_overview_listitem, data.listItems, data.operationItems);
        }
    }

    @Override
    public void onEvent(Event event) {
    }

    /**
     * Returns the same empty string for every type, so the content-based lookups in the base class
     * match any operation button whatever its type.
     */
    @Override
    public String getOperationContent(int operationType) {
        String content = "";
        return content;
    }

}
