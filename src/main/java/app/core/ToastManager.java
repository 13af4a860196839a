/*
 * Shows CustomToast objects one after another. addToast appends to a first-in, first-out queue and
 * calls showNextToast, which takes the head only when no toast is current. showToast attaches the
 * view, starts the show animation and posts message 1110 after the toast's duration. hideToast
 * then plays the hide animation, whose end detaches the container and posts 1929 to repeat the
 * cycle. A toast that cannot be shown is skipped by posting 1929 directly.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.CustomToast;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Handler on the main looper, so messages 1110 (hide) and 1929 (show next) always run on the main
 * thread. At most one toast is on screen: currentToast is non-null from the moment a toast is
 * taken off the queue until its hide animation ends, or until showToast skips it.
 */
public class ToastManager extends Handler {
    public static transient volatile IpChange $ipChange;

    /**
     * Set to null only in onAnimationEnd and in showToast's skip branch; if neither runs, the
     * queued toasts keep waiting.
     */
    private CustomToast currentToast = null;
    /**
     * LinkedList accepts null, so addToast(null) stores a null entry. When that entry is polled,
     * showNextToast logs it and recurses to the following entry.
     */
    private final Queue<CustomToast> toastQueue = new LinkedList<>();
    private static ToastManager instance;

    private ToastManager(Looper looper) {
        super(looper);
    }

    /**
     * Lazy creation under the class lock: the first call builds the manager on the main looper,
     * and every later call returns that same object.
     */
    public static synchronized ToastManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ToastManager) ipChange.ipc$dispatch("a.()Ltb/crs;", new Object[0]);
        } else if (null != instance) {
            return instance;
        } else {
            instance = new ToastManager(Looper.getMainLooper());
            return instance;
        }
    }

    /**
     * 添加土司
     */
    public void addToast(CustomToast toast) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/c;)V", new Object[]{this, toast});
            return;
        }
        // The logged size is the queue length before this toast is added.
        Log.e("IHomeToast", "add:" + toastQueue.size());
        //根据当前是否正在显示,决定这个土司是显示还是等待
        toastQueue.offer(toast);
        // Called right away, so an idle manager starts this toast within this call; otherwise the
        // toast stays queued until a later 1929 message.
        showNextToast();
    }

    /**
     * Does nothing when the queue is empty or a toast is still current. The queue only advances
     * after onAnimationEnd, or showToast skipping a toast, clears currentToast and posts 1929.
     */
    public void showNextToast() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (toastQueue.isEmpty()) {
            Log.e("HomeToast", "showNextToast: end");
        } else if (currentToast != null) {
            Log.e("HomeToast", "mCurrentToast.isShowing() return");
        } else {
            // poll removes the head. The empty case returned above, so null here can only mean a
            // null entry was queued.
            currentToast = toastQueue.poll();
            if (currentToast == null) {
                Log.e("HomeToast", "showNextToast mCurrentWeakToast == null return");
                showNextToast();
            } else if (currentToast != null) {
                showToast();
            } else {
                showNextToast();
            }
        }

    }

    /**
     * 处理消息类型
     */
    @Override
    public void handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
            return;
        }
        // Any other what value is ignored.
        switch (msg.what) {
            case 1110:
                hideToast();
                break;
            case 1929:
                showNextToast();
                break;
            default:
                break;
        }
    }

    /**
     * 显示隐藏动画
     */
    public void hideToast() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        Log.e("IHomeToast", "hideToast");
        // With no current toast there is nothing to animate, so 1929 is posted to try the queue
        // instead.
        if (currentToast == null) {
            Log.e("IHomeToast", "hideToast return");
            sendEmptyMessage(1929);
            return;
        }
        AnimatorSet ver = currentToast.getHideAnimator();
        ver.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                }
            }

            // Android animators call onAnimationEnd after onAnimationCancel as well, so a
            // cancelled hide animation still removes the container and advances the queue.
            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                // currentToast must be cleared before 1929 is handled; otherwise showNextToast
                // would see a current toast and return without showing the next one.
                currentToast.getRootView().removeView(currentToast.getContainer());
                currentToast = null;
                // Posting instead of calling showNextToast directly starts the next toast in a
                // later pass of the main looper, after this callback has returned.
                sendEmptyMessage(1929);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                }
            }
        });
        ver.start();
    }

    /**
     * 显示动画
     */
    private void showToast() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        Log.e("IHomeToast", "showToast");
        // Skips this toast without scheduling message 1110: currentToast is cleared and 1929 is
        // posted so the queue advances.
        if (currentToast == null || currentToast.isShowing()
            || currentToast.getContainer() == null) {
            Log.e("IHomeToast", "showToast return");
            currentToast = null;
            sendEmptyMessage(1929);
            return;
        }
        // Adds the view only when it has no parent, because ViewGroup.addView rejects a view that
        // is already attached. A view that is already in place is left alone.
        if (currentToast.getView() != null && currentToast.getView().getParent() == null) {
            //noinspection ConstantConditions
            currentToast.getContainer().addView(currentToast.getView());
        }
        //发送消息,延时隐藏
        Message msg = Message.obtain();
        msg.what = 1110;
        // The delay is the toast's duration in milliseconds, counted from just before the show
        // animation starts, so the show animation runs within that time.
        sendMessageDelayed(msg, currentToast.getDuration());
        currentToast.getShowAnimator().start();
    }
}
