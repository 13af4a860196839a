/*
 * Hosts share popups on a handler bound to the main looper. show() queues a removal message whose
 * handling calls the subclass's hide(). Every other message code goes to the subclass's
 * onMessage(), and the default handling runs only when that returns false. Only the application
 * context is kept, so subclasses build their views and windows from it.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.taobao.share.core.globalpop.PopView;

/**
 * 分享弹层基类
 */
public abstract class BaseSharePopup implements PopView {

    /**
     * 上下文对象
     */
    public Context context;

    /**
     * 根布局
     */
    public View contentView;

    /**
     * 事件处理回调
     */
    public View.OnClickListener clickListener = null;
    public PopupWindow.OnDismissListener dismissListener = null;

    /**
     * 消息处理
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 移除弹层的消息
                case 5526356:
                    hide();
                    break;
                default:
                    if (!onMessage(msg)) {
                        super.handleMessage(msg);
                    }
            }
        }
    };

    /**
     * The popup stores the application context, not the caller's context, so it holds no reference
     * to an activity. A null context is rejected with IllegalArgumentException.
     */
    public BaseSharePopup(Context context) {
        if (null != context)
            this.context = context.getApplicationContext();
        else
            throw new IllegalArgumentException("BaseSharePopcontext is null");
    }

    @Override
    public void showContentWithAction(String iconUrl, String content, View.OnClickListener clickListener) {
    }

    @Override
    public void setAutoDismiss(boolean autoDismiss) {
    }

    public boolean isShowing() {
        return false;
    }

    /**
     * 处理自定义消息
     *
     * @param msg 消息
     * @return 是否已处理
     */
    public abstract boolean onMessage(Message msg);

    /**
     * 隐藏弹层
     */
    public abstract void hide();

    @Override
    public void show() {
        Log.e("BaseSharePop", "dismiss");
        // Any pending removal message is dropped before a new one is sent. Repeated calls
        // therefore leave at most one removal queued, and hide() runs once for a burst of calls.
        handler.removeMessages(5526356);
        handler.sendEmptyMessage(5526356);
    }

    @Override
    public void dismiss() {
    }
}
