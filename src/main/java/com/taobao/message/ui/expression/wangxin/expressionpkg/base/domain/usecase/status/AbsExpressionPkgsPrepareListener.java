/*
 * Base class for callbacks about preparing one expression package: waiting, download progress,
 * pause, error, cancel and completion. The constructor records whether it ran on the main looper's
 * thread. DownloadUnzipListenerController reads that flag through isMainThread to choose which
 * listener map, and so which event receiver, serves this listener.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.status;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

/**
 * Listener for the download and unzip progress of an expression package.
 * Remembers whether it was created on the main thread.
 */
public abstract class AbsExpressionPkgsPrepareListener {

    public static transient volatile IpChange $ipChange;

    /**
     * Fixed at construction. A listener created on a worker thread stays a background listener
     * even if it is later used from the main thread.
     */
    private boolean mainThread = false;

    public AbsExpressionPkgsPrepareListener() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mainThread = true;
        }
    }

    public boolean isMainThread() {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this};
            return (Boolean) change.ipc$dispatch("isMainThread.()Z", objects);
        } else {
            return mainThread;
        }
    }

    public abstract void onWaiting(ExpressionPkg expressionPkg);

    /**
     * p is passed through unchanged from notifyOnDownloading; no range is enforced on the way.
     */
    public abstract void onDownloading(ExpressionPkg expressionPkg, int p);

    public abstract void onError(ExpressionPkg expressionPkg,
            ExpressionPkgDownloadUnzipError error);

    public abstract void onCancel(ExpressionPkg expressionPkg);

    public abstract void onComplete(ExpressionPkg expressionPkg);

    public abstract void onPaused(ExpressionPkg expressionPkg);
}
