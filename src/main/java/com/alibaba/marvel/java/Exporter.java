/*
 * Base class for an export job driven by native code. export(projectId) records the id in
 * nativeProjectId and then runs the subclass's doExport(). Native code reports progress through
 * the private @Keep callbacks for start, progress, cancel, complete and error. Each callback posts
 * a Runnable to the main looper, so the ExportMonitor is notified on the main thread, and a null
 * monitor is skipped at that point. All three native ids start at -1, meaning not yet assigned.
 */
package com.alibaba.marvel.java;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public abstract class Exporter {

	public static transient volatile IpChange $ipChange;
	/**
	 * Read when each posted Runnable runs, not when the callback arrives, so replacing or clearing
	 * it with setMonitor also affects notifications that are already queued.
	 */
	public ExportMonitor monitor;
	@Keep
	public long nativeProjectId = -1;
	@Keep
	public long nativeExporterId = -1;
	@Keep
	public long globalObjCache = -1;
	
	public void setMonitor(ExportMonitor monitor) {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMonitor.(Lcom/alibaba/marvel/java/ExportMonitor;)V", new Object[]{this, monitor});
            return;
        }

		this.monitor = monitor;
	}

	/**
	 * Bound to the main looper when the object is created, so an Exporter may be constructed on
	 * any thread; every monitor notification goes through this handler.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Final, so subclasses change only doExport(). The project id is stored before doExport()
	 * runs, so any native code started from there can already read nativeProjectId. doExport()'s
	 * int result is returned unchanged.
	 */
	public final int export(long projectId) {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("export.(J)I", new Object[]{this, new Long(projectId)})).intValue();
        }

		nativeProjectId = projectId;
		return doExport();
	}


	@Keep
	private void nativeStartCallback() {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("nativeStartCallback.()V", new Object[]{this});
            return;
        }

		mainHandler.post(new Runnable() {
			public static transient volatile IpChange $ipChange;
			@Override
			public void run() {
				 IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

				if(monitor != null) {
					monitor.onStart();
				}
			}
		});
	}


	@Keep
	private void nativeCancelCallback()
	{
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("nativeCancelCallback.()V", new Object[]{this});
            return;
        }

		mainHandler.post(new Runnable() {
			public static transient volatile IpChange $ipChange;
			@Override
			public void run() {
				 IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

				if(monitor != null) {
					monitor.onCancel();
				}
			}
		});
	}

	@Keep
	private void nativeProgressCallback(final float innerProgress) {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("nativeProgressCallback.(F)V", new Object[]{this, new Float(innerProgress)});
            return;
        }

		mainHandler.post(new Runnable() {
			public static transient volatile IpChange $ipChange;
			@Override
			public void run() {
				 IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

				if(monitor != null) {
					monitor.onProgress(innerProgress);
				}
			}
		});
	}

	@Keep
	private void nativeCompleteCallback()
	{
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("nativeCompleteCallback.()V", new Object[]{this});
            return;
        }

		mainHandler.post(new Runnable() {
			public static transient volatile IpChange $ipChange;
			@Override
			public void run() {
				 IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

				if(monitor != null){
					monitor.onComplete();
				}
			}
		});
	}

	@Keep
	private void nativeErrorCallback(final String innerClassName, final String innerFunctionName, final int innerError, final String innerErrorInfo)
	{
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("nativeErrorCallback.(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, innerClassName, innerFunctionName, new Integer(innerError), innerErrorInfo});
            return;
        }

		mainHandler.post(new Runnable() {
			public static transient volatile IpChange $ipChange;
			@Override
			public void run() {
				 IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

				if(monitor != null){
					monitor.onError(innerClassName, innerFunctionName, innerError, innerErrorInfo);
				}
			}
		});
	}

	/**
	 * Subclass hook that starts the actual export; its int result becomes the return value of
	 * export().
	 */
	public abstract int doExport();

	/**
	 * Apart from the $ipChange dispatch check, this method has no body, so calling it on this
	 * class alone stops nothing.
	 */
	public void cancel() {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
        }

	}
}
