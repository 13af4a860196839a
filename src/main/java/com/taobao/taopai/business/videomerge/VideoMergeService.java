/*
 * Hosts a merge as a started, unbound Android service. Each start command registers a local
 * receiver for the cancel action, then creates a new VideoMergeController for the Intent. The
 * receiver forwards a cancel broadcast to the current controller. finishMerge is the static entry
 * that unregisters the receiver and stops the service, and getMerger exposes the current
 * controller to the inner receiver. When the $ipChange hook is set, each method forwards to it,
 * and ipc$super lets the hook reach the superclass onStartCommand.
 */
package com.taobao.taopai.business.videomerge;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 视频合成 service
 */
public class VideoMergeService extends Service {

    public static volatile transient IpChange $ipChange;
    /**
     * Replaced by each startMerge, so a cancel broadcast reaches only the newest controller.
     */
    private VideoMergeController merger;
    /**
     * Holds the registered cancel receiver; at most one is kept, because registerCancelReceiver
     * unregisters the old one first.
     */
    private AsyncMergeReceiver receiver;

    /**
     * 取消合成
     */
    public static final String ACTION_CANCEL_ASYNC_MERGE = "com.taobao.taopai.CANCEL_ASYNC_MERGE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("onStartCommand.(Landroid/content/Intent;II)I", new Object[]{this, intent, flags, startId})).intValue();
        }
        // Registering first puts the cancel receiver in place before the merge begins.
        registerCancelReceiver();
        startMerge(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (IBinder) $ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent});
        }
        // Returning null means clients cannot bind, so the service is only ever started.
        return null;
    }

    private void startMerge(Intent params) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Intent;)V", new Object[]{this, params});
        } else {
            // Each start command gets a fresh controller, which becomes the one getMerger returns.
            merger = new VideoMergeController(this, new ServiceMergeAdapter(this));
            merger.startMerge(params);
        }
    }

    private void stopMerge() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // 先反注册再停服务
            unregisterCancelReceiver();
            // Unregistering before stopSelf keeps the receiver, which refers to this service, from
            // outliving it.
            stopSelf();
        }
    }

    private void registerCancelReceiver() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_CANCEL_ASYNC_MERGE);
            // Without this step, a repeated start command would register a second receiver, and
            // each cancel would reach the controller twice.
            if (receiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            }
            receiver = new AsyncMergeReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterCancelReceiver() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * This is an inner, non-static receiver. It reads the enclosing service's current controller
     * through getMerger when a cancel arrives, so it follows each controller replacement.
     */
    public class AsyncMergeReceiver extends BroadcastReceiver {

        public static volatile transient IpChange $ipChange;

        /**
         * The private constructor means only the enclosing service creates receivers.
         */
        private AsyncMergeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else {
                // 收到取消广播后取消合成
                if (VideoMergeService.getMerger(VideoMergeService.this) != null) {
                    VideoMergeService.getMerger(VideoMergeService.this).cancel();
                }
            }
        }

        // Instant Run 调用父类方法的入口，此类没有可调用的父类方法
        public static Object ipc$super(AsyncMergeReceiver receiver, String methodSignature, Object... args)
                throws InstantReloadException {
            // No superclass method is routed here, so every signature ends in
            // InstantReloadException naming the signature and its hash.
            methodSignature.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/taobao/taopai/business/videomerge/VideoMergeService$AsyncMergeReceiver"));
        }
    }

    /**
     * This static accessor lets the inner receiver and the hook read the private merger field; it
     * returns null before the first start command.
     */
    public static VideoMergeController getMerger(VideoMergeService service) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (VideoMergeController) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/videomerge/VideoMergeService;)Lcom/taobao/taopai/business/videomerge/a;", new Object[]{service});
        }
        return service.merger;
    }

    /**
     * Static entry that unregisters the cancel receiver and stops the service through stopMerge.
     */
    public static void finishMerge(VideoMergeService service) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/videomerge/VideoMergeService;)V", new Object[]{service});
        } else {
            service.stopMerge();
        }
    }

    // Instant Run 调用父类方法的入口，只支持 onStartCommand
    public static Object ipc$super(VideoMergeService service, String methodSignature, Object... args)
            throws InstantReloadException {
        // Only a signature with this exact hash is served, and it is routed to the superclass
        // onStartCommand; every other signature throws InstantReloadException.
        if (methodSignature.hashCode() != 1992651935) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/taobao/taopai/business/videomerge/VideoMergeService"));
        }
        // The arguments arrive boxed: the Intent, then flags and startId as Numbers. The int
        // result is boxed again for the caller.
        int result = service.super$onStartCommand((Intent) args[0], ((Number) args[1]).intValue(),
                ((Number) args[2]).intValue());
        return new Integer(result);
    }

    /**
     * This bridge lets the static ipc$super reach Service.onStartCommand, which a static method
     * cannot call through super itself.
     */
    private int super$onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
