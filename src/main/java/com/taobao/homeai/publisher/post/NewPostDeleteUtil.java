/*
 * Deletes a post either locally, by removing its task from PublishTaskManager, or remotely, by
 * sending an mtop delete request whose ListenerWrapper relays the outcome. A local delete reports
 * success at once and posts a status-2 event on PostWXChannel with isLocal true. A remote success
 * notifies the caller, then the weakly held DeleteListeners through dispatchDelete, then the
 * channel through notifyPostDeleted with isLocal false. The static listener list is guarded by the
 * class lock, and every public method first forwards to an installed IpChange when one is present.
 */
package com.taobao.homeai.publisher.post;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.publisher.post.delete.MtopTaobaoAihomeFeedDeleteRequest;
import com.taobao.homeai.publisher.post.delete.MtopTaobaoAihomeFeedDeleteResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.PublishTaskManager;

/**
 * 帖子删除：本地删除、网上删除，以及删除状态的通知。
 */
public class NewPostDeleteUtil {

    public static transient volatile IpChange $ipChange;
    /**
     * 注意使用弱引用资源，避免上层页面不走反注册的机制，出现内存泄露。
     */
    private static ArrayList<WeakReference<DeleteListener>> listeners = new ArrayList<>();


    /**
     * 通过 PostWXChannel 发出删除事件
     */
    public static void notifyPostDeleted(String contentId){
        // The event sent from here always carries isLocal false; the local branch of deletePost
        // posts its own event instead.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{contentId});
        } else {
            sendDeleteEvent(contentId);
        }
    }

    /**
     * 通知已注册的删除监听
     */
    public static void dispatchDelete(boolean isLocal,String id){
        // Delegates to notifyListeners, which runs each listener on the calling thread while
        // holding the class lock.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;)V", new Object[]{new Boolean(isLocal), id});
        } else {
            notifyListeners(isLocal, id);
        }
    }

    /**
     * 删除，分成本地和网上两种
     */
    public static void deletePost(boolean isLocal, @NonNull String id, @NonNull DeleteCallback listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;Lcom/taobao/homeai/publisher/post/NewPostDeleteUtil$a;)V", new Object[]{new Boolean(isLocal), id, listener});
        } else if (isLocal) {
            // The task is removed first, so the post is already gone from the task manager when
            // onDeleteSuccess runs and the event is posted; registered DeleteListeners are not
            // called on this branch.
            PublishTaskManager.getInstance().removeTask(id);
            listener.onDeleteSuccess();
            postDeleteEvent(true, id);
        } else {
            // The wrapper keeps isLocal (false here) and the id, so that on the mtop reply it can
            // notify the caller and then fan out to listeners and the channel.
            new DeleteRequest(new ListenerWrapper(isLocal, id, listener)).sendRequest(id);
        }
    }

    private static void sendDeleteEvent(String contentId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{contentId});
            return;
        }
        // Remote deletions reach the channel through here, with isLocal false.
        postDeleteEvent(false, contentId);
    }

    /**
     * Builds the payload {isLocal as the string "true" or "false", id, status 2}, where 2 equals
     * PostWXChannel.EVENT_POST_DELETE. There is no IpChange check here, so this method always runs
     * locally.
     */
    private static void postDeleteEvent(boolean isLocal, String contentId) {
        JSONObject json = new JSONObject();
        json.put("isLocal", String.valueOf(isLocal));
        json.put("id", contentId);
        json.put("status", Integer.valueOf(2));
        PostWXChannel.getInstance().post(json);
    }

    /**
     * 注册删除状态监听，以弱引用持有
     */
    public static void addListener(@NonNull DeleteListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/publisher/post/NewPostDeleteUtil$b;)V", new Object[]{listener});
            return;
        }
        // Uses the same lock as notifyListeners, so an add from another thread waits until a
        // running notification finishes. Duplicates are not filtered: adding one listener twice
        // makes it run twice.
        synchronized (NewPostDeleteUtil.class) {
            listeners.add(new WeakReference(listener));
        }
    }

    private static void notifyListeners(boolean isLocal, String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(ZLjava/lang/String;)V", new Object[]{new Boolean(isLocal), id});
            return;
        }
        synchronized (NewPostDeleteUtil.class) {
            // An explicit Iterator lets cleared references be removed in place, so a listener that
            // was garbage-collected is dropped at the next notification.
            Iterator iter = listeners.iterator();
            while (iter.hasNext()) {
                DeleteListener listener = (DeleteListener) ((WeakReference) iter.next()).get();
                if (listener == null) {
                    iter.remove();
                } else {
                    // Runs while the class lock is held.
                    listener.onDeleted(isLocal, id);
                }
            }
        }
    }

    /**
     * Adapts the mtop callbacks of one remote delete to the caller's DeleteCallback, keeping the
     * id and isLocal that the follow-up notifications need.
     */
    public static class ListenerWrapper implements IRemoteBaseListener {
        public static transient volatile IpChange $ipChange;
        public String id;
        public DeleteCallback innerListener;
        public boolean isLocal;

        public ListenerWrapper(boolean isLocal, @NonNull String id, @NonNull DeleteCallback listener) {
            this.isLocal = isLocal;
            this.id = id;
            this.innerListener = listener;
        }

        @Override
        public void onSystemError(int requestType, MtopResponse mtopResponse, Object responseObj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, responseObj});
            } else {
                // System errors and business errors both end in onDeleteFailure with the
                // response's retCode and retMsg; on failure no listener is called and no channel
                // event is sent.
                this.innerListener.onDeleteFailure(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            }
        }

        @Override
        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object responseObj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, responseObj});
                return;
            }
            // Order: caller callback first, then registered listeners, then the channel event, all
            // on the thread that delivers the mtop callback.
            this.innerListener.onDeleteSuccess();
            NewPostDeleteUtil.dispatchDelete(this.isLocal, this.id);
            NewPostDeleteUtil.notifyPostDeleted(this.id);
        }

        @Override
        public void onError(int requestType, MtopResponse mtopResponse, Object responseObj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, responseObj});
            } else {
                this.innerListener.onDeleteFailure(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            }
        }
    }

    /**
     * 删除网上内容网络请求
     */
    public static class DeleteRequest {
        public static transient volatile IpChange $ipChange;
        public IRemoteBaseListener listener;

        public DeleteRequest(IRemoteBaseListener listener) {
            this.listener = listener;
        }

        /**
         * Builds the request with the content id and starts it; the result comes back only through
         * the listener given to the constructor.
         */
        public void sendRequest(String id) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, id});
                return;
            }
            MtopTaobaoAihomeFeedDeleteRequest request = new MtopTaobaoAihomeFeedDeleteRequest();
            request.setContentId(id);
            MtopBusiness.build(request).registerListener(this.listener).startRequest(MtopTaobaoAihomeFeedDeleteResponse.class);
        }
    }

    /**
    * 页面监听
     * @see NewPostDeleteUtil#addListener(DeleteListener)
    */
    public interface DeleteListener {
        /**
         * Called with isLocal and the content id under the class lock, so a slow implementation
         * delays every other listener and any addListener call.
         */
        void onDeleted(boolean isLocal, String id);
    }

    /**
    * 删除请求的回调监听
    */
    public interface DeleteCallback {
        /**
         * On the local path onDeleteSuccess is called synchronously inside deletePost; on the
         * remote path either method is called from ListenerWrapper.
         */
        void onDeleteSuccess();
        void onDeleteFailure(String errorCode, String errorInfo);
    }
}
