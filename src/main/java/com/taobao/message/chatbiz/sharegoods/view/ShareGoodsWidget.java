/*
 * A FrameLayout that pairs a goods-picking page with a send bar so the user can pick goods and
 * send them as a "selected_finish" event. init inflates the layout and makes this widget the send
 * controller's listener, so the controller reports check changes and sends back here. setData
 * builds the page once and refreshes it once, and the page's taps come back through the inner
 * SwipeDetector, which either sends one item at once (single mode) or toggles a card in the
 * controller. Page lifecycle events are forwarded to the page, and isSingle reaches the page only
 * when it is first built, so setMaxNum must run before the first setData for the page to see it.
 */
package com.taobao.message.chatbiz.sharegoods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chatbiz.sharegoods.listener.ListChangeDetectorListener;
import com.taobao.message.chatbiz.sharegoods.listener.SendLayoutChangeDetectorListener;
import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareGoodsDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareGoodsVO;
import com.taobao.message.chatbiz.sharegoods.presenter.MsgCenterShareSendController;
import com.taobao.message.container.common.custom.lifecycle.OnPageLifecycleEventListener;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareGoodsWidget extends FrameLayout implements SendLayoutChangeDetectorListener, ShareGoodsView, OnPageLifecycleEventListener {

    /**
     * When this static field holds an IpChange, each method of the class hands its name,
     * descriptor and arguments to ipc$dispatch and returns that result instead of running its own
     * body.
     */
    public static transient volatile IpChange $ipChange;


    private static final int DEFAULT_MAX_NUM = 4;
    private RelativeLayout mRootView;
    private View mView;
    private ShareGoodsVO mShareGoodsVO;
    private MsgCenterSharePage mDarenPage;
    private EventListener mEventListener;
    private MsgCenterShareSendController mShareSendController;
    private int maxNum = DEFAULT_MAX_NUM;
    private View mMaskView;
    /**
     * Becomes true only through setMaxNum(1); SwipeDetector reads it on every tap, while the page
     * gets its value once, at construction.
     */
    private boolean isSingle;

    public ShareGoodsWidget(Context context) {
        super(context);
        init();
    }

    public ShareGoodsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareGoodsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
            return;
        }

        mEventListener = eventListener;
    }

    @Override
    public void onLifecycleEvent(PageLifecycle lifecycle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLifecycleEvent.(Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycle;)V", new Object[]{this, lifecycle});
            return;
        }
        // The page exists only after setData, so lifecycle events that arrive earlier are dropped.
        if (mDarenPage != null) {
            switch (lifecycle) {
                case PAGE_RESUME:
                    mDarenPage.onPageResume();
                    break;
                case PAGE_PAUSE:
                    mDarenPage.onPagePause();
                    break;
                case PAGE_STOP:
                    mDarenPage.onPageStop();
                    break;
                case PAGE_DESTORY:
                    mDarenPage.onPageDestory();
                    break;
                default:
                    break;
            }
        }
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        // With this widget as root, inflate attaches the layout to it and returns the root, so
        // mView is the widget itself.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.widget_share_goods, this);
        mRootView = mView.findViewById(R.id.msgcenter_share_root);
        mShareSendController = mView.findViewById(R.id.msgcenter_sharesend_control);
        mShareSendController.setSendType(2);
        // Registers this widget so the controller calls back onItemCheckChanged and onItemSend.
        mShareSendController.setLayoutChangeListener(this);
        mMaskView = mView.findViewById(R.id.msgcenter_share_progressLayout);
    }

    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refresh.()V", new Object[]{this});
            return;
        }

        // The refreshed flag makes refresh run at most once per page; since the page is reused, a
        // second setData does not reload it.
        if (mDarenPage != null && !mDarenPage.isRefreshed()) {
            mDarenPage.refreshPage();
            mDarenPage.setRefreshed(true);
        }
    }

    public View getViewContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getViewContainer.()Landroid/view/View;", new Object[]{this});
        }

        return mView;
    }

    private void setupTabView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupTabView.()V", new Object[]{this});
            return;
        }

        if (mDarenPage == null) {
            // Built only on the first call, from the first ShareGoodsVO's shows, requests and
            // titles; later data does not replace the page, and mShareGoodsVO must be non-null
            // here.
            mDarenPage = new MsgCenterSharePage(getContext(), new SwipeDetector(), mShareGoodsVO.shows, mShareGoodsVO.requests, mShareGoodsVO.titles,isSingle, "");
            // The "content" tag is how setTabContentView finds the previous content view to remove
            // it.
            mDarenPage.getContentView().setTag("content");
        }
        setTabContentView(mDarenPage.getContentView());
    }

    private void setTabContentView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTabContentView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Removing the tagged view first keeps one content view in the root, and it also detaches
        // the reused page view, since Android refuses to add a view that already has a parent.
        View old = mRootView.findViewWithTag("content");
        if (null != old) {
            mRootView.removeView(old);
        }
        mRootView.addView(view, params);
    }

    @Override
    public void showLoading(boolean isLoading) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoading.(Z)V", new Object[]{this, isLoading});
            return;
        }

        if (isLoading) {
            // The mask covers the content while loading and is also shown by onItemSend.
            mMaskView.setVisibility(VISIBLE);
        } else {
            mMaskView.setVisibility(GONE);
        }
    }

    /**
     * 用户操作，已选的item
     */
    @Override
    public void setSelectedItemList(List<ShareCheckDataObject> items) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSelectedItemList.(Ljava/util/List;)V", new Object[]{this, items});
            return;
        }
        // Selections are pushed into the controller, which later reports each change through
        // onItemCheckChanged.
        if (mShareSendController != null) {
            mShareSendController.setSelectedItem(items);
        }
    }

    /**
     * 已选的item
     */
    @Override
    public List<ShareCheckDataObject> getSelectedItemList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<ShareCheckDataObject>) ipChange.ipc$dispatch("getSelectedItemList.()Ljava/util/List;", new Object[]{this});
        }

        // Copies the controller's map values into a new list in the map's iteration order, so
        // changing the list leaves the selection untouched.
        return new ArrayList<>(mShareSendController.getSelectedItem().values());
    }

    @Override
    public void setData(ShareGoodsVO data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/chatbiz/sharegoods/model/ShareGoodsVO;)V", new Object[]{this, data});
            return;
        }

        // Order matters: setupTabView reads mShareGoodsVO, and refresh needs the page that
        // setupTabView creates.
        mShareGoodsVO = data;
        setupTabView();
        refresh();
    }

    @Override
    public void onItemCheckChanged(ShareCheckDataObject dataObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onItemCheckChanged.(Lcom/taobao/message/chatbiz/sharegoods/model/ShareCheckDataObject;)V", new Object[]{this, dataObject});
            return;
        }

        if (mDarenPage != null) {
            // Assumes every checked object is a ShareGoodsDataObject; the page is updated by goods
            // id and the new checked flag.
            mDarenPage.syncItemCheckState(dataObject.isChecked(), ((ShareGoodsDataObject) dataObject).getGoods().getId());
        }
    }


    @Override
    public void onItemSend(Map<String, ShareCheckDataObject> items) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onItemSend.(Ljava/util/Map;)V", new Object[]{this, items});
            return;
        }

        // The mask is shown even for an empty or null map, in which case nothing is sent and it
        // stays up until showLoading(false).
        mMaskView.setVisibility(VISIBLE);
        if (items != null && items.size() != 0) {
            ArrayList<ShareCheckDataObject> dos = new ArrayList<>(items.values());
            sendEvent(dos);
        }
    }

    private void sendEvent(List<ShareCheckDataObject> dos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendEvent.(Ljava/util/List;)V", new Object[]{this, dos});
            return;
        }

        Event<List<ShareCheckDataObject>> event = new Event<>();
        event.name = "selected_finish";
        event.arg1 = dos;
        // Logs a button hit with the count, e.g. three items give "SendNumbers=3"; this runs
        // before the listener check, so it is logged even with no listener.
        TBS.a_2.b("Page_FriendDialog_ShareItem", CT.Button, "SendItem", "SendNumbers=" + dos.size());
        if (mEventListener != null) {
            mEventListener.onEvent(event);
        }
    }

    /**
     * 最大选择数
     */
    public void setMaxNum(int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMaxNum.(I)V", new Object[]{this, value});
            return;
        }

        // Zero or negative values are ignored; 1 turns on single mode and hides the send bar,
        // while e.g. 3 keeps multi-select and caps the controller at three items.
        if (value > 0) {
            if (value == 1) {
                isSingle = true;
                mShareSendController.setVisibility(GONE);
            } else {
                isSingle = false;
            }
            mShareSendController.setMaxItems(value);
        }
    }

    /**
     * Adds an item card to the send controller.
     */
    @Override
    public void addSelectedItem(ShareCheckDataObject item, boolean isSingle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addSelectedItem.(Lcom/taobao/message/chatbiz/sharegoods/model/ShareCheckDataObject;Z)V", new Object[]{this, item, isSingle});
            return;
        }

        // Passes the caller's isSingle argument, not the widget's field, to the controller.
        mShareSendController.addShareCard(item, isSingle);
    }

    /**
     * Given to the page as its list listener; it turns taps into controller changes or direct
     * sends and lets the page read the current selection.
     */
    public class SwipeDetector implements ListChangeDetectorListener {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onSwipeDetected(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSwipeDetected.(I)V", new Object[]{this, position});
                return;
            }
        }

        @Override
        public void onListItemClicked(ShareCheckDataObject data, View view) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onListItemClicked.(Lcom/taobao/message/chatbiz/sharegoods/model/ShareCheckDataObject;Landroid/view/View;)V", new Object[]{this, data, view});
                return;
            }

            // Taps are ignored for null data, a missing controller or goods marked disabled; data
            // is assumed to be a ShareGoodsDataObject.
            if (data != null && mShareSendController != null && !((ShareGoodsDataObject) data).getGoods().isDisabled()) {
                // Single mode skips the controller and at once sends a one-item list through
                // sendEvent.
                if (isSingle) {
                    List<ShareCheckDataObject> dos = new ArrayList<>();
                    dos.add(data);
                    sendEvent(dos);
                } else {
                    // The item's current checked flag picks the action: unchecked adds a card,
                    // checked removes it.
                    if (!data.isChecked()) {
                        mShareSendController.addShareCard(data, false);
                    } else {
                        mShareSendController.removeShareCard(data);
                    }
                }
            }
        }

        @Override
        public Map<String, ShareCheckDataObject> getSelectData() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Map<String, ShareCheckDataObject>) ipChange.ipc$dispatch("getSelectData.()Ljava/util/Map;", new Object[]{this});
            }

            // Returns the controller's map as given, without the copy that getSelectedItemList
            // makes.
            return mShareSendController.getSelectedItem();
        }
    }
}
