/*
 * Keeps at most one share popup alive. In the popup types, show() removes a popup and dismiss()
 * attaches it, and this manager calls them accordingly. Its own show() tears down any old popup,
 * creates a new one through the factory, binds content and a click action, attaches it and sets
 * popupVisible. dismiss(), setHidden() and updateContent() forward to the current popup and do
 * nothing when there is none.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.taobao.share.core.globalpop.PopView;
import com.taobao.statistic.TBS;

import app.media.AppContextHolder;

/**
 * 分享弹层管理器
 */
public class SharePopupManager {

    // 静态内部类，没有同步操作
    public static class SingletonHolder {
        private static SharePopupManager instance = new SharePopupManager();

        public static SharePopupManager get() {
            return instance;
        }
    }

    /**
     * 单例获取
     */
    public static SharePopupManager getInstance() {
        return SingletonHolder.get();
    }

    private PopView popup = null;
    private Context context;

    public boolean popupVisible = false;

    private SharePopupManager() {
        // The context is taken once, when the singleton is first created.
        this.context = AppContextHolder.getContext();
    }

    /***
     * 展示分享图标
     *
     * @param url    图片路径
     * @param title  标题
     * @param trace  埋点
     * @param action 点击回调
     */
    public void show(String url, String title, String trace, View.OnClickListener action) {
        // Until AppContextHolder reports ready, this returns without touching the current popup.
        if (!AppContextHolder.isReady())
            return;

        if (null != popup) {
            // Calling show() on the old popup queues its removal. The reference is dropped so that
            // a null from the factory leaves no stale popup.
            popup.show();
            popup = null;
        }
        popup = SharePopupFactory.getInstance().createPopup(context);

        if (null != popup) {

            // The wrapper lets a null action simply ignore taps.
            popup.showContentWithAction(url, title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != action) {
                        action.onClick(v);
                    }
                }
            });

            if (!TextUtils.isEmpty(trace)) {
                TBS.Ext.commitEvent("Page_Share", 19999, trace, "");
            }
            // dismiss() builds the window parameters and queues attachment. The banner itself
            // stays GONE until setHidden(false).
            popup.dismiss();
            popupVisible = true;
        }
    }

    /**
     * 隐藏弹层
     */
    public void dismiss() {
        if (null != popup) {
            // The popup reference is kept after removal, so setHidden() and updateContent() still
            // reach it.
            popup.show();
            popupVisible = false;
        }
    }

    /**
     * 设置是否自动隐藏
     *
     * @param autoDismiss
     */
    public void setHidden(boolean autoDismiss) {
        // false makes the banner visible; true hides the banner and its tip.
        if (null != popup)
            popup.setAutoDismiss(autoDismiss);
    }

    /***
     * 设置内容
     *
     * @param url
     * @param title
     */
    public void updateContent(String url, String title) {
        if (null != popup) {
            popup.showContent(url, title);
        }
    }
}
