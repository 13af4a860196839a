/*
 * Deletes a post either locally or through an MTOP request, then tells the rest of the app about
 * it. A local delete calls the caller's listener at once, posts a delete event to PostWXChannel
 * and shows a toast. A remote delete wraps the caller's listener in ListenerWrapper, which
 * DeleteRequester registers on the request. On remote success the wrapper notifies the caller,
 * every live registered DeleteCallback and the channel, then shows a toast. Registered callbacks
 * are held weakly in a static list guarded by the class lock.
 */
package com.taobao.android.cmykit.post;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.post.delete.MtopTaobaoAihomeFeedDeleteRequest;
import com.taobao.android.cmykit.post.delete.MtopTaobaoAihomeFeedDeleteResponse;
import com.taobao.homeai.view.CustomToast;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.PageTracker2;
import app.core.PublishTaskManager;

/**
 * 删除帖子
 */
public class PostDeleteUtil {

    public interface DeleteCallback {
        void onResult(boolean isLocal, String id);
    }

    /**
     * Weak references let callbacks be collected while still registered; cleared entries are
     * pruned lazily in notifyListeners, and every access locks PostDeleteUtil.class.
     */
    private static ArrayList<WeakReference<DeleteCallback>> listeners = new ArrayList<>();

    public interface DeleteListener {

        /**
         * 删除成功
         */
        void onSuccess();

        /**
         * 删除失败
         */
        void onFailure(String code, String message);
    }

    public static void showToast(String msg) {
        showToastOnMain(msg);
    }

    //分发删除的结果
    public static void dispatchResult(boolean isLocal, String id) {
        notifyListeners(isLocal, id);
    }

    public static void markDeleted(String id) {
        sendDeleteEvent(id);
    }

    /**
     * 删除帖子
     */
    public static void deletePost(boolean isLocal, @NonNull String id, @NonNull DeleteListener callback) {
        // The local path finishes synchronously with no request, in the order caller callback,
        // channel event, toast; registered DeleteCallbacks are not notified on this path.
        if (isLocal) {
            PublishTaskManager.getInstance().hasTask(id);
            //直接回调
            callback.onSuccess();
            sendDeleteEvent(id);
            showToastOnMain("删除成功");
        } else {
            // The wrapper carries isLocal and id so that a later success can be broadcast with
            // them.
            IRemoteBaseListener innerListener = new ListenerWrapper(isLocal, id, callback);
            new DeleteRequester(innerListener).requestDelete(id);
        }
    }


    private static void showToastOnMain(final String msg) {
        // Posting to the main looper lets this be called from any thread, such as a network
        // callback; the current activity is read when the runnable runs, and no toast appears if
        // there is none then.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PageTracker2.getInstance().getCurrentActivity() != null) {
                    CustomToast.makeText(PageTracker2.getInstance().getCurrentActivity(), msg, 0).show();
                }
            }
        });
    }

    /**
     * 发送删除帖子的事件
     */
    private static void sendDeleteEvent(String id) {
        JSONObject event = new JSONObject();
        // Every event sent from here carries isLocal as the string "false", local deletes
        // included.
        event.put("isLocal", "false");
        event.put("id", id);
        event.put("status", PostWXChannel.EVENT_POST_DELETE);
        PostWXChannel.getInstance().post(event);
    }

    public static void addListener(@NonNull DeleteCallback callback) {
        synchronized (PostDeleteUtil.class) {
            // Duplicates are not checked, so a callback added twice is called twice per dispatch.
            listeners.add(new WeakReference<>(callback));
        }
    }

    private static void notifyListeners(boolean isLocal, String id) {
        // Callbacks run while the class lock is held, so addListener from another thread waits
        // until the whole pass ends; size is read once, so an entry appended during the pass is
        // not called in it.
        synchronized (PostDeleteUtil.class) {
            int size = listeners.size();

            for (int index = 0; index < size; index++) {
                WeakReference<DeleteCallback> ref = listeners.get(index);
                DeleteCallback callback = ref.get();
                // Example: for [A, cleared B, C], B is removed at index 1, size drops to 2 and
                // index goes back to 0; the loop then raises it to 1, so C is still called.
                if (callback == null) {
                    listeners.remove(ref);
                    size--;
                    // the next entry has moved into this slot
                    index--;
                    continue;
                }

                callback.onResult(isLocal, id);

            }
        }

    }


    /**
     * Sends one delete request for the given id; the outcome reaches the listener instead of being
     * returned.
     */
    public static class DeleteRequester {

        public IRemoteBaseListener listener;

        public DeleteRequester(IRemoteBaseListener listener) {
            this.listener = listener;
        }

        public void requestDelete(String id) {
            MtopTaobaoAihomeFeedDeleteRequest request = new MtopTaobaoAihomeFeedDeleteRequest();
            request.setId(id);

            MtopBusiness.build(request)
                    .registerListener(listener)
                    .startRequest(MtopTaobaoAihomeFeedDeleteResponse.class);
        }
    }

    /**
     * Turns MTOP callbacks into DeleteListener calls and adds the broadcast and toast that a
     * remote delete needs.
     */
    public static class ListenerWrapper implements IRemoteBaseListener {

        public DeleteListener innerListener;
        public boolean isLocal;
        public String id;

        public ListenerWrapper(boolean isLocal, @NonNull String id, @NonNull DeleteListener listener) {
            this.isLocal = isLocal;
            this.id = id;
            this.innerListener = listener;
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            // Both error callbacks act the same: the caller gets the response's retCode and retMsg
            // and the user sees a failure toast; mtopResponse is dereferenced without a null
            // check.
            innerListener.onFailure(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            PostDeleteUtil.showToast("删除失败");
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            // Order on success: caller first, then registered callbacks, then the channel event,
            // then the toast.
            innerListener.onSuccess();
            PostDeleteUtil.dispatchResult(isLocal, id);
            PostDeleteUtil.markDeleted(id);
            PostDeleteUtil.showToast("删除成功");
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            innerListener.onFailure(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            PostDeleteUtil.showToast("删除失败");
        }
    }
}
