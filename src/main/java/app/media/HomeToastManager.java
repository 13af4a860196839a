/*
 * Shows queued HomeToast objects one at a time on the main thread. enqueue offers a toast and
 * calls showNextToast, which polls the next one into mCurrentToast only when no toast is current.
 * showToast attaches the toast's view, starts its show animator and posts message 1110 after the
 * toast's duration. handleMessage turns 1110 into hideToast, whose hide animator, on end, removes
 * the container, clears mCurrentToast and posts 1929, which calls showNextToast again.
 * mCurrentToast is the one shared piece of state: while it is non-null a toast is on screen or
 * leaving it, and the queue waits.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.HomeToast;

import java.util.LinkedList;
import java.util.Queue;

public class HomeToastManager extends Handler {
    /**
     * Created on the first getInstance call and bound to the main looper, so every message sent
     * through this handler is handled on the main thread.
     */
    private static HomeToastManager sInstance;
    // Hot-patch hook; when set, calls are dispatched to the patch instead
    public static transient volatile IpChange $ipChange;
    /**
     * The toast being shown or hidden; null means the queue may advance. showNextToast sets it,
     * and it is cleared either by showToast for an unusable toast or by the hide animator's end
     * listener.
     */
    private HomeToast mCurrentToast = null;
    /**
     * FIFO of toasts waiting for mCurrentToast to clear; LinkedList accepts null entries, and
     * showNextToast skips them.
     */
    private final Queue<HomeToast> mToastQueue = new LinkedList<HomeToast>();

    /**
     * Static accessor through which the anonymous animator listener in hideToast reads the
     * manager's current toast.
     */
    public static HomeToast getCurrentToast(HomeToastManager manager) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return manager.mCurrentToast;
        }
        return (HomeToast) ipChange.ipc$dispatch("", new Object[]{manager});
    }

    /**
     * Assigns and returns the toast; the hide listener calls it with null to free the queue for
     * the next toast.
     */
    public static HomeToast setCurrentToast(HomeToastManager manager, HomeToast toast) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            manager.mCurrentToast = toast;
            return toast;
        }
        return (HomeToast) ipChange.ipc$dispatch("", new Object[]{manager, toast});
    }

    private HomeToastManager(Looper looper) {
        super(looper);
    }

    /**
     * Builds the instance on the first call under the class lock; later calls return that same
     * object.
     */
    public static synchronized HomeToastManager getInstance() {
        synchronized (HomeToastManager.class) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (sInstance != null) {
                    return sInstance;
                }
                sInstance = new HomeToastManager(Looper.getMainLooper());
                return sInstance;
            }
            return (HomeToastManager) ipChange.ipc$dispatch("", new Object[0]);
        }
    }

    /**
     * Logs the queue size before adding, then tries to show at once; if another toast is current,
     * this one waits until a 1929 message runs showNextToast.
     */
    public void enqueue(HomeToast homeToast) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/d;)V", new Object[]{this, homeToast});
            return;
        }
        Log.e("IHomeToast", "add:" + this.mToastQueue.size());
        this.mToastQueue.offer(homeToast);
        showNextToast();
    }

    /**
     * Returns without action when the queue is empty or a toast is current, so at most one toast
     * is handled at a time; later toasts wait for the 1929 posted after a hide.
     */
    public void showNextToast() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("", new Object[]{this});
        } else if (this.mToastQueue.isEmpty()) {
            Log.e("HomeToast", "showNextToast: end");
        } else if (this.mCurrentToast != null) {
            Log.e("HomeToast", "mCurrentToast.isShowing() return");
        } else {
            this.mCurrentToast = this.mToastQueue.poll();
            // poll yields null here only for a null element offered through enqueue; recursing
            // skips it and tries the next entry.
            if (this.mCurrentToast == null) {
                Log.e("HomeToast", "showNextToast mCurrentWeakToast == null return");
                showNextToast();
                return;
            }
            HomeToast homeToast = this.mCurrentToast;
            if (homeToast != null) {
                showToast();
            } else {
                showNextToast();
            }
        }
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // 1110 hides the shown toast, 1929 shows the next queued one
            int what = message.what;
            // Any what value other than 1110 or 1929 is dropped without effect.
            if (what != 1110) {
                if (what == 1929) {
                    showNextToast();
                    return;
                }
                return;
            }
            hideToast();
            return;
        }
        ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
    }

    public void hideToast() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Log.e("IHomeToast", "hideToast");
            HomeToast homeToast = this.mCurrentToast;
            // With nothing to hide, posting 1929 still lets any queued toast start.
            if (homeToast == null) {
                Log.e("IHomeToast", "hideToast return");
                sendEmptyMessage(1929);
                return;
            }
            AnimatorSet hideAnimator = homeToast.getHideAnimator();
            // Only onAnimationEnd acts; cancel, repeat and start do nothing unless dispatched
            // through $ipChange.
            hideAnimator.addListener(new Animator.AnimatorListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Removing the container from the content view takes the toast view inside
                        // it along too; mCurrentToast is cleared before 1929 is posted, otherwise
                        // showNextToast would see a current toast and return early.
                        HomeToastManager.getCurrentToast(HomeToastManager.this).getContentView().removeView(HomeToastManager.getCurrentToast(HomeToastManager.this).getToastContainer());
                        if (HomeToastManager.getCurrentToast(HomeToastManager.this).getCallback() != null) {
                            HomeToastManager.getCurrentToast(HomeToastManager.this).getCallback();
                            HomeToastManager.getCurrentToast(HomeToastManager.this);
                        }
                        HomeToastManager.setCurrentToast(HomeToastManager.this, null);
                        HomeToastManager.this.sendEmptyMessage(1929);
                        return;
                    }
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }
            });
            // The toast stays current until the animation ends, so toasts queued meanwhile keep
            // waiting.
            hideAnimator.start();
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    private void showToast() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Log.e("IHomeToast", "showToast");
            HomeToast homeToast = this.mCurrentToast;
            // The toast goes ahead only if it is not already showing and has a container;
            // otherwise it falls through to the drop branch below.
            if (homeToast != null && !homeToast.isShowing() && this.mCurrentToast.getToastContainer() != null) {
                // Adds the toast view only when it has no parent, since ViewGroup.addView throws
                // for a view that already has one.
                if (!(this.mCurrentToast.getToastView() == null || this.mCurrentToast.getToastView().getParent() != null)) {
                    this.mCurrentToast.getToastContainer().addView(this.mCurrentToast.getToastView());
                }
                Message message = Message.obtain();
                message.what = 1110;
                // Schedules the hide: with a duration of 2000, the 1110 message reaches
                // handleMessage about 2000 ms after the show animator starts.
                sendMessageDelayed(message, this.mCurrentToast.getDuration());
                this.mCurrentToast.getShowAnimator().start();
                return;
            }
            Log.e("IHomeToast", "showToast return");
            // Clears the unusable toast and posts 1929 rather than recursing, so the next toast is
            // tried on a later pass of the message loop.
            this.mCurrentToast = null;
            sendEmptyMessage(1929);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    /**
     * Always throws InstantReloadException naming the requested method string and its hash code;
     * no super method is ever resolved.
     */
    public static Object ipc$super(HomeToastManager homeToastManager, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), ""));
    }
}
