/*
 * Shows a small drop-down menu under the title view with three actions: copy the title, copy an
 * item link, and share. handleTitleEvent stores the anchor view, the copy text and the link value
 * from the ViewParam, falling back to the item title and the data handler's f() value, then calls
 * showPopup. showPopup builds the PopupWindow once through createPopupView and works as a toggle,
 * so an event that arrives while the menu is open closes it. Each button listener closes the
 * window and then runs copyTitle, shareLink or posts a ShareEvent, reading the fields set by the
 * latest event.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.android.trade.event.EventCenter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;

import app.media.DetailNodes;
import app.core.DisplayUtils4;
import app.media.ShareEvent;
import app.media.ShareFacade;
import app.media.TrackUtils;
import app.media.ViewParam;

public class TitlePopupSubscriber implements com.taobao.android.trade.event.Subscriber2 {

    /**
     * When $ipChange is set, each method forwards its call to it and returns without running the
     * local body.
     */
    public static transient volatile IpChange $ipChange;

    private DetailCoreActivity activity;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Set on every event; the popup is centred under this view when shown.
     */
    private View anchorView = null;
    /**
     * Time of the last share tap in milliseconds, used for the 500 ms repeat guard; starting at 0
     * lets the first tap through.
     */
    private long lastShareTime = 0;
    private String copyText;
    /**
     * Used by shareLink as the itemId query parameter, not as a full URL.
     */
    private String shareUrl;

    public TitlePopupSubscriber(DetailCoreActivity activity){
        this.activity = activity;
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }

        return handleTitleEvent((ViewParam) event);
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }


    public com.taobao.android.trade.event.EventResult handleTitleEvent(ViewParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Ltb/buh;)Lcom/taobao/android/trade/event/i;", new Object[]{this, param});
        }

        DetailCoreActivity.Controller detailModel = activity.k();
        if (detailModel == null) {
            // A missing controller or data handler returns FAILURE before any field is written, so
            // the anchor and texts from the previous event stay in place.
            return com.taobao.android.trade.event.EventResult.FAILURE;
        }
        DetailCoreActivity.Model dataHandler = detailModel.r;
        if (dataHandler == null) {
            return com.taobao.android.trade.event.EventResult.FAILURE;
        }
        com.taobao.android.detail.datasdk.model.datamodel.node.DataContext dataContext = dataHandler.a;

        anchorView = param.view;
        // A null or empty param.text falls back to the item title from
        // DetailNodes.getItem(dataContext); param.name likewise falls back to dataHandler.f().
        copyText = TextUtils.isEmpty(param.text)
                ? DetailNodes.getItem(dataContext).title
                : param.text;
        shareUrl = TextUtils.isEmpty(param.name)
                ? dataHandler.f()
                : param.name;
        // Any exception thrown while building or showing the popup becomes FAILURE instead of
        // propagating to the event bus.
        try {
            showPopup();
        } catch (Exception e) {
            return com.taobao.android.trade.event.EventResult.FAILURE;
        }
        return com.taobao.android.trade.event.EventResult.SUCCESS;
    }


    private void showPopup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
            // Sizes are dp values scaled by screen_density: a width of 170, three rows of 48 and
            // two dividers. At density 2.0 this gives width 340, split (int)2.5 = 2 and height
            // 96*3 + 4 = 292.
            int width = (int)(170 * DisplayUtils4.screen_density);
            // Adding 0.5 rounds the divider to the nearest pixel, so at density 0.75 it becomes
            // (int)1.25 = 1 instead of truncating to 0.
            int splitHeight = (int)(1 * DisplayUtils4.screen_density + 0.5);
            int height = ((int)(48 * DisplayUtils4.screen_density)) * 3 + (splitHeight << 1);
            // This value is passed as the vertical offset argument of showAsDropDown below.
            int xOffset = DisplayUtils4.SIZE_2;
            if(popupWindow == null){
                createPopupView();
                // Created only once; later events reuse this window together with the listeners
                // attached in createPopupView.
                popupWindow = new PopupWindow(popupView,width,height);
                //让手指在PopupWindow以外区域点击时，窗口消失掉
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            //如果消息框已经显示了
            if(popupWindow.isShowing()){
                // A second event while the menu is open hides it and returns without
                // repositioning; clearing focus keeps the hidden window from taking input focus.
                popupWindow.dismiss();
                popupWindow.setFocusable(false);
                return;
            }

            // 如果当前页面已经被Finish掉了，则无需再显示。
            if (activity.isFinishing() || activity.p()) {
                return;
            }

            // popup为中心对齐
            int horizontalOffset = (anchorView.getWidth() - width) / 2;
            popupWindow.showAsDropDown(anchorView, horizontalOffset, xOffset);
            // PopupWindow applies a focus change to a window that is already showing only after
            // update(), hence the call right after.
            popupWindow.setFocusable(true);
            popupWindow.update();
    }


    private void createPopupView(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Inflated with no parent; the three ids looked up below must exist in this layout, or
        // findViewById returns null and the listener call throws.
        popupView = View.inflate(activity, R.layout.x_detail_main_title_copypopup,null);
        popupView.findViewById(R.id.detail_main_title_copy_title).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Each listener follows the same order: record the tap, close the menu if it is
                // open, then perform its action.
                TrackUtils.trackCopyTitle(activity);
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindow.setFocusable(false);
                }
                copyTitle();
            }
        });
        popupView.findViewById(R.id.detail_main_title_copy_url).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                TrackUtils.trackCopyUrl(activity);
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindow.setFocusable(false);
                }
                shareLink();
            }
        });
        popupView.findViewById(R.id.detail_main_title_pop_share).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                TrackUtils.trackShare(activity);
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindow.setFocusable(false);
                }
                long currentTime = System.currentTimeMillis();
                // A tap within 500 ms of the previous one is ignored but still moves lastShareTime
                // forward. With taps every 300 ms, only the first one shares.
                if((currentTime - lastShareTime) < 500){
                    lastShareTime = currentTime;
                    return;
                }
                lastShareTime = currentTime;
                // The share itself is left to whatever listens for ShareEvent on the activity's
                // bus, using the default share type.
                EventCenter.post(activity,new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT));
            }
        });
    }

    /**
     * 复制标题
     *
     */
    private void copyTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // No copy and no toast happen when both param.text and the item title were empty.
        if (TextUtils.isEmpty(copyText)) {
            return;
        }

        com.taobao.android.detail.core.detail.kit.utils.ClipboardHelper.copy(activity, copyText);
        DisplayUtils4.showToast(R.string.clipboard_copied);
    }

    /**
     * 分享链接
     *
     */
    private void shareLink() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Nothing is built or copied without an item value.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        // The deep link carries itemId, sourceType=item and the ttid. It is then placed as
        // targetUrl on the web jump page, where appendQueryParameter percent-encodes it so its own
        // query stays a single value.
        Uri.Builder codeUrlBuilder = Uri.parse("shopapp://m.shop.example/detail").buildUpon();
        codeUrlBuilder.appendQueryParameter("itemId", shareUrl);
        codeUrlBuilder.appendQueryParameter("sourceType","item");
        codeUrlBuilder.appendQueryParameter("ttid", DisplayUtils4.getTtid());
        String targetUrl = codeUrlBuilder.toString();

        Uri.Builder jumpUrlBuilder = Uri.parse("https://market.shop.example/app/mobile/shop-app/pages/jump").buildUpon();
        jumpUrlBuilder.appendQueryParameter("targetUrl", targetUrl);
        String jumpUrl = jumpUrlBuilder.toString();
        //商品链接也复制 下
        ShareFacade.copyToClipboard(activity,copyText,jumpUrl);
    }

}
