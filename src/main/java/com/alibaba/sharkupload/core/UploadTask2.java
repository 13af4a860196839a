/*
 * Abstract base for one upload job bound to one request. It carries the collaborators an upload
 * needs, a status code that the schedulers update, and a key the schedulers use to run tasks with
 * the same key one at a time. Equality and hashing follow the request, so tasks are identified by
 * their request in sets and in cancel lookups.
 */
package com.alibaba.sharkupload.core;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.SegmentManager;
import app.core.SegmentManagerImpl;
import app.core.UploadResultParser;
import app.core.UploadRetryPolicy;
import app.core.UploadScheduler;
import app.core.PartUploader;

/**
 * 这里请注意，一个上传任务对应一个请求对象，不要复用
 */
 public abstract class UploadTask2<T> implements Runnable{
	 public static transient volatile IpChange $ipChange;

	/**
	 * Status codes run from 0 to 6. In the code shown, DefaultScheduler sets WAITTING, EXECUTING
	 * and CANCEL, and insert skips any task already at CANCEL.
	 */
	public static final int STATUS_INIT = 0;
	public static final int STATUS_FILTERED = 1;
	public static final int STATUS_WAITTING = 2;
	public static final int STATUS_EXECUTING = 3;
	public static final int STATUS_FINISHED = 4;
	public static final int STATUS_FAIL = 5;
	public static final int STATUS_CANCEL = 6;

	 public UploadScheduler scheduler;

	public UploadRetryPolicy retryPolicy;

	public PartUploader partUploader;

	public UploadResultParser resultParser;

	 public SegmentManager segmentManager;

	private int status = STATUS_INIT;

	public UploadRequest request;

	/**
	 * The UploadScheduler argument is named filter but is stored as scheduler.
	 */
	public UploadTask2(UploadRequest request, UploadScheduler filter, UploadResultParser resultParser, SegmentManagerImpl segmentUploader,UploadRetryPolicy retryPolicy,PartUploader partUploader){
		this.request = request;
		this.scheduler = filter;
		this.resultParser = resultParser;
		this.segmentManager = segmentUploader;
		this.retryPolicy = retryPolicy;
		this.partUploader = partUploader;
	}
	
	@Override
	public void run() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("run.()V", new Object[]{this});
			return;
		}

		// run only delegates to doUpload, so a subclass's upload runs on whatever thread runs this
		// Runnable; for DefaultScheduler, that is a pool thread.
		doUpload();
	}
	
	abstract public void doUpload();

	/**
	 * 获取请求对象
	 */
	public UploadRequest getRequest() {
		if ($ipChange != null) {
			return (UploadRequest) $ipChange.ipc$dispatch("c.()Lcom/alibaba/sharkupload/core/f;", new Object[]{this});
		}

		return request;
	}

	/**
	 * 当前任务要锁定的资源,如果为null,不锁定任何资源
	 */
	public abstract  T getKey();

	/**
	 * 设置状态
	 * @param status
	 */
	public void setStatus(int status){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(status)});
			return;
		}

		this.status = status;
	}

	/**
	 * 获取状态
	 */
	public int getStatus(){
		if ($ipChange != null) {
			return ((Number) $ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
		}

		return this.status;
	}
	
	@Override
	public int hashCode() {
		if ($ipChange != null) {
			return ((Number) $ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
		}

		// Hashes the request, so a null request makes this throw. DefaultScheduler's LinkedHashSet
		// calls it on every add and remove.
		return request.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		if ($ipChange != null) {
			return (Boolean) $ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj});
		}

		if(this == obj)
			return true;
		// Matches objects of this task's class or a subclass and compares their requests. Two
		// tasks built on equal requests are equal, so a LinkedHashSet keeps only one of them.
		if(obj != null && this.getClass().isInstance(obj)){
			return this.request.equals(UploadTask2.class.cast(obj).getRequest());
		}
		return false;
	}
}
