/*
 * Shows a small popup under a title view offering copy-title, copy-link and share actions, driven
 * by title popup events delivered on the main thread. handleTitleEvent stores the anchor, text and
 * item id from each event in fields, falling back to the current item's data, then showPopup
 * toggles the window. The window and its click listeners are built once and reused, so every
 * listener reads whatever the fields hold from the latest event. Each button first closes the
 * popup, then copies text, copies a link, or posts a share event.
 */
package app.core;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.utils.ClipboardHelper;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeTree;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;

import app.media.ShareEvent;
import app.media.TrackUtils;

public class TitlePopupHandler implements Subscriber2 {

    /**
     * These fields are overwritten by every handled event and read later by the click listeners.
     */
    private View anchorView = null;
    private String copyText;
    private PopupWindow popupWindow;
    private String itemId;
    /**
     * Time of the last share click, including filtered clicks, used for the share debounce.
     */
    private long lastShareClickTime = 0;
    private View contentView;

    private DetailCoreActivity activity;

    @Override
    public EventResult handleEvent(Event event) {
        return handleTitleEvent((TitlePopupEvent) event);
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    public TitlePopupHandler(DetailCoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Fails when the activity has no detail context or node tree, or when showing the popup
     * throws; otherwise succeeds, whether the popup opened or closed.
     */
    public EventResult handleTitleEvent(TitlePopupEvent event) {
        EventResult eventResult;

        DetailCoreContext detailCoreContext = activity.getDetailCoreContext();
        if (detailCoreContext == null) {
            eventResult = EventResult.FAILURE;
        } else {

            NodeTree nodeTree = detailCoreContext.nodeTree;
            if (nodeTree == null) {
                eventResult = EventResult.FAILURE;
            } else {
                DataContext nodeModel = nodeTree.nodeModel;
                anchorView = event.anchorView;

                // An event without copy text falls back to the item title from the current data.
                copyText = TextUtils.isEmpty(event.copyText) ?
                        NodeAccessor.getItem(nodeModel).title : event.copyText;

                // Likewise an empty event item id falls back to the node tree's item id.
                itemId = TextUtils.isEmpty(event.itemId) ? nodeTree.getItemId() : event.itemId;

                // Exceptions from building or showing the window are turned into a FAILURE result
                // instead of escaping the event dispatch.
                try {
                    showPopup();
                } catch (Exception e) {
                    return EventResult.FAILURE;
                }

                eventResult = EventResult.SUCCESS;
            }
        }

        return eventResult;
    }

    /**
     * Acts as a toggle: a showing popup is dismissed, otherwise it is shown below the anchor if
     * the activity is still alive.
     */
    private void showPopup() {

        int width, height;

        // Sizes scale with screen density; at density 2.0 the width is 340 px.
        width = (int) (170.0f * DisplayUtils4.screen_density);
        // Height is twice a rounded one-unit value plus three 48-unit heights; at density 2.0 that
        // is (2 << 1) + 96 * 3 = 4 + 288 = 292 px.
        height = ((int) (1.0f * DisplayUtils4.screen_density + 0.5) << 1)
                + (int) (48.0f * DisplayUtils4.screen_density) * 3;

        int offsetX;
        int offsetY = DisplayUtils4.SIZE_2;

        // Lazy creation: contentView must be inflated before the window can wrap it, and later
        // calls reuse both.
        if (popupWindow == null) {
            initPopupView();
            popupWindow = new PopupWindow(contentView, width, height);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow.setFocusable(false);
        } else if (!activity.isFinishing() && !activity.isActivityDestroyed()) {
            // Skipping the show on a finishing or destroyed activity avoids attaching a window to
            // a dead activity.
            int parentWidth = anchorView.getWidth();
            // Centers the popup horizontally under the anchor; an anchor 600 px wide with a 340 px
            // popup gives (600 - 340) / 2 = 130, and a narrower anchor gives a negative offset.
            offsetX = (parentWidth - width) / 2;
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);

            //显示弹出窗口，则设置返回键事件可用
            popupWindow.setFocusable(true);
            // update applies the focusable change to the window that is already showing.
            popupWindow.update();
        }
    }

    /**
     * Runs once per handler; the listeners keep referring to the popupWindow field, which is set
     * right after this call returns.
     */
    private void initPopupView() {
        contentView = View.inflate(activity, R.layout.x_detail_main_title_copypopup, null);
        contentView.findViewById(R.id.detail_main_title_copy_title).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackUtils.trackCopyTitle(activity);
                        // Each button closes the popup before acting, clearing focusability to
                        // match the closed state.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow.setFocusable(false);
                        }

                        copyToClipboard();
                    }

                });
        contentView.findViewById(R.id.detail_main_title_copy_url).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackUtils.trackCopyUrl(activity);
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow.setFocusable(false);
                        }

                        shareItemLink();
                    }

                });
        contentView.findViewById(R.id.detail_main_title_pop_share).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackUtils.trackShare(activity);
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow.setFocusable(false);
                        }

                        // Share clicks less than 500 ms after the previous click are dropped; with
                        // clicks at t, t+300 and t+900 only t and t+900 post, and because the time
                        // is also updated on a dropped click, clicks at t, t+300 and t+700 would
                        // drop both later ones.
                        long now = System.currentTimeMillis();
                        //比上一次和这一次按钮点击事件小于阈值就过滤掉
                        if (now - lastShareClickTime < 500){
                            lastShareClickTime = now;
                        } else {
                            //点击转发按一次，做一次转发行为
                            lastShareClickTime = now;
                            // Sharing is delegated to whatever subscribes to ShareEvent on this
                            // activity.
                            EventCenter.post(activity, new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT));

                        }
                    }

                });
    }

    private void copyToClipboard() {
        // Nothing is copied and no toast appears when there is no text.
        if (!TextUtils.isEmpty(copyText)) {
            ClipboardHelper.copy(activity, copyText);
            DisplayUtils4.showToast(R.string.clipboard_copied);
        }
    }

    private void shareItemLink() {
        // Without an item id no link is built and nothing is copied.
        if (!TextUtils.isEmpty(itemId)) {
            String link = "https://a.m.shop.example/i" + itemId + ".htm?sourceType=item&ttid="
                    + DisplayUtils4.getTtid();
            // The link is copied together with the current copy text, which by default is the item
            // title.
            ShareUtil.copyToClipboard(activity, copyText, link);
        }
    }
}
