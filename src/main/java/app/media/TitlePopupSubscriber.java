/*
 * Shows a small drop-down menu under a title view with three actions, copy title, copy item link
 * and share, in answer to TitlePopupEvent. showTitlePopup takes the anchor view, title text and
 * item id from the event, falling back to the detail model's item title and item id when the
 * event's values are empty, then showPopupWindow toggles the window. The PopupWindow and its view
 * are built on first use and reused afterwards; a call while it is showing dismisses it instead.
 * Each menu button logs its click, dismisses the window and runs its action through the static
 * accessors, and share is debounced with lastShareTime.
 */
package app.media;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.utils.ClipboardHelper;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataNode;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;

public class TitlePopupSubscriber implements Subscriber2 {
    public static transient volatile IpChange $ipChange;
    private DetailCoreActivity activity;
    private View anchorView = null;
    private String itemId;
    /**
     * Time of the last share tap in milliseconds; it starts at 0, so the first tap always passes
     * the 500 ms check.
     */
    private long lastShareTime = 0;
    private PopupWindow popupWindow;
    private View popupView;
    private String titleText;

    /**
     * The static accessors let the anonymous click listeners reach private state and methods; the
     * setter returns the value it stored.
     */
    public static long setLastShareTime(TitlePopupSubscriber subscriber, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            subscriber.lastShareTime = time;
            return time;
        }
        return ((Number) ipChange.ipc$dispatch("a.(Ltb/bue;J)J", new Object[]{subscriber, new Long(time)})).longValue();
    }

    public static DetailCoreActivity getActivity(TitlePopupSubscriber subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return subscriber.activity;
        }
        return (DetailCoreActivity) ipChange.ipc$dispatch("a.(Ltb/bue;)Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;", new Object[]{subscriber});
    }

    public static PopupWindow getPopupWindow(TitlePopupSubscriber subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return subscriber.popupWindow;
        }
        return (PopupWindow) ipChange.ipc$dispatch("b.(Ltb/bue;)Landroid/widget/PopupWindow;", new Object[]{subscriber});
    }

    public static void copyTitleOf(TitlePopupSubscriber subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            subscriber.copyTitle();
        } else {
            ipChange.ipc$dispatch("c.(Ltb/bue;)V", new Object[]{subscriber});
        }
    }

    public static void shareUrlOf(TitlePopupSubscriber subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            subscriber.shareUrl();
        } else {
            ipChange.ipc$dispatch("d.(Ltb/bue;)V", new Object[]{subscriber});
        }
    }

    public static long getLastShareTime(TitlePopupSubscriber subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return subscriber.lastShareTime;
        }
        return ((Number) ipChange.ipc$dispatch("e.(Ltb/bue;)J", new Object[]{subscriber})).longValue();
    }

    @Override // com.taobao.android.trade.event.Subscriber2
    public EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        // Casts to TitlePopupEvent; any other event type throws ClassCastException here.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? showTitlePopup((TitlePopupEvent) event) : (EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
    }

    public TitlePopupSubscriber(DetailCoreActivity detailCoreActivity) {
        this.activity = detailCoreActivity;
    }

    public EventResult showTitlePopup(TitlePopupEvent titleEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventResult) ipChange.ipc$dispatch("a.(Ltb/buh;)Lcom/taobao/android/trade/event/i;", new Object[]{this, titleEvent});
        } else {
            // Without a detail model or its root node there is nothing to fall back on, so FAILURE
            // is returned before any field changes.
            DetailModel detailModel = this.activity.getDetailModel();
            if (detailModel == null) {
                return EventResult.FAILURE;
            }
            DataNode dataNode = detailModel.node;
            if (dataNode == null) {
                return EventResult.FAILURE;
            }
            DataContext dataContext = dataNode.context;
            // These fields are overwritten on every event and read later by the button handlers,
            // so copy and share act on the most recent event's values.
            this.anchorView = titleEvent.view;
            // An empty event text falls back to the item title from the data context; for example,
            // text "" with item title "Lamp" makes the copy action copy "Lamp".
            this.titleText = TextUtils.isEmpty(titleEvent.text) ? DetailNodes.getItem(dataContext).title : titleEvent.text;
            this.itemId = TextUtils.isEmpty(titleEvent.name) ? dataNode.getItemId() : titleEvent.name;
            // Any exception from building or showing the window becomes FAILURE instead of
            // propagating to the bus.
            try {
                showPopupWindow();
                return EventResult.SUCCESS;
            } catch (Exception e) {
                return EventResult.FAILURE;
            }
        }
    }

    private void showPopupWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // 170 density-independent units in pixels, truncated; at density 3.0 this is 510 px.
        int popupWidth = (int) (DisplayUtils.screen_density * 170.0f);
        // Adding 0.5 rounds the divider to the nearest pixel: density 3.0 gives 3, and density
        // 2.75 gives 3.25, truncated to 3.
        int dividerHeight = (int) (DisplayUtils.screen_density * 1.0f + 0.5);
        // three 48dp rows plus two dividers
        int popupHeight = (dividerHeight << 1) + (((int) (DisplayUtils.screen_density * 48.0f)) * 3);
        int yOffset = DisplayUtils.SIZE_2;
        // Built only on the first event and then kept, so later events reuse the same window, view
        // and listeners.
        if (this.popupWindow == null) {
            initPopupView();
            this.popupWindow = new PopupWindow(this.popupView, popupWidth, popupHeight);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Toggle: an event that arrives while the window is showing closes it and returns without
        // showing it again.
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            this.popupWindow.setFocusable(false);
            return;
        }
        // A finishing or destroyed page gets no window, yet the call returns normally and
        // showTitlePopup still reports SUCCESS.
        if (!this.activity.isFinishing() && !this.activity.isPageDestroyed()) {
            // The x offset centres the window under the anchor: a 1080 px anchor with a 510 px
            // window gives (1080 - 510) / 2 = 285, and an anchor narrower than the window gives a
            // negative offset.
            this.popupWindow.showAsDropDown(this.anchorView, (this.anchorView.getWidth() - popupWidth) / 2, yOffset);
            // Focus is turned on only here while showing and off wherever this class dismisses the
            // window.
            this.popupWindow.setFocusable(true);
            this.popupWindow.update();
        }
    }

    private void initPopupView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Inflated without a parent; the three buttons follow one pattern: log the click,
            // dismiss the window if it is showing, then run the action.
            this.popupView = View.inflate(this.activity, R.layout.x_detail_main_title_copypopup, null);
            this.popupView.findViewById(R.id.detail_main_title_copy_title).setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        TrackUtils.trackCopyTitleClick(TitlePopupSubscriber.getActivity(TitlePopupSubscriber.this));
                        if (TitlePopupSubscriber.getPopupWindow(TitlePopupSubscriber.this).isShowing()) {
                            TitlePopupSubscriber.getPopupWindow(TitlePopupSubscriber.this).dismiss();
                            TitlePopupSubscriber.getPopupWindow(TitlePopupSubscriber.this).setFocusable(false);
                        }
                        TitlePopupSubscriber.copyTitleOf(TitlePopupSubscriber.this);
                        return;
                    }
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            this.popupView.findViewById(R.id.detail_main_title_copy_url).setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        TrackUtils.trackCopyUrlClick(TitlePopupSubscriber.getActivity(TitlePopupSubscriber.this));
                        if (TitlePopupSubscriber.getPopupWindow(TitlePopupSubscriber.this).isShowing()) {
                            TitlePopupSubscriber.getPopupWindow(TitlePopupSubscriber.this).dismiss();
                            TitlePopupSubscriber.getPopupWindow(TitlePopupSubscriber.this).setFocusable(false);
                        }
                        TitlePopupSubscriber.shareUrlOf(TitlePopupSubscriber.this);
                        return;
                    }
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            this.popupView.findViewById(R.id.detail_main_title_pop_share).setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        TrackUtils.trackShareClick(TitlePopupSubscriber.getActivity(TitlePopupSubscriber.this));
                        if (TitlePopupSubscriber.getPopupWindow(TitlePopupSubscriber.this).isShowing()) {
                            TitlePopupSubscriber.getPopupWindow(TitlePopupSubscriber.this).dismiss();
                            TitlePopupSubscriber.getPopupWindow(TitlePopupSubscriber.this).setFocusable(false);
                        }
                        // ignore repeated taps within 500 ms
                        long currentTimeMillis = System.currentTimeMillis();
                        // Taps at 1000 and 1300 ms: the second is 300 ms later and is dropped, but
                        // its time is still stored, so a tap at 1700 ms is dropped too; taps that
                        // keep coming under 500 ms apart never share.
                        if (currentTimeMillis - TitlePopupSubscriber.getLastShareTime(TitlePopupSubscriber.this) < 500) {
                            TitlePopupSubscriber.setLastShareTime(TitlePopupSubscriber.this, currentTimeMillis);
                            return;
                        }
                        TitlePopupSubscriber.setLastShareTime(TitlePopupSubscriber.this, currentTimeMillis);
                        // The share itself is requested by posting a ShareEvent with the default
                        // share type to the activity's bus, not handled in this class.
                        EventCenter.post(TitlePopupSubscriber.getActivity(TitlePopupSubscriber.this), new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT));
                        return;
                    }
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    private void copyTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null or empty title copies nothing and shows no toast.
            if (!TextUtils.isEmpty(this.titleText)) {
                ClipboardHelper.copy(this.activity, this.titleText);
                DisplayUtils.showToast(R.string.clipboard_copied);
            }
        } else {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    private void shareUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(this.itemId)) {
                // Runs only when there is an item id; the link is built from itemId and the ttid
                // from DisplayUtils, and is passed with the title to ShareFacade.copyToClipboard.
                ShareFacade.copyToClipboard(this.activity, this.titleText, "https://a.m.shop.example/i" + this.itemId + ".htm?sourceType=item" + "&ttid=" + DisplayUtils.getTtid());
            }
        } else {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        }
    }

    @Override // com.taobao.android.trade.event.Subscriber2
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        // Click handling and the window calls above expect main-thread delivery, which this
        // requests from the bus.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ThreadMode.MainThread : (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
    }
}
