/*
 * Entry point that wires upload collaborators from a ServiceContext and runs upload requests.
 * init, allowed once, and update look up optional services by name. A field or a global manager's
 * delegate is replaced only when the lookup returns non-null, and the filter and scheduler are
 * also pushed into filterCenter. execute builds a SharkUploadUnit and runs it on the calling
 * thread. enqueue builds the same unit and passes it to filterCenter, which filters it on the pool
 * and then gives it to the scheduler.
 */
package com.alibaba.sharkupload.core;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alibaba.anynetwork.NetworkService;
import com.alibaba.sharkupload.core.exception.UploadException;
import com.alibaba.sharkupload.core.exception.UploadExceptionHandler;
import com.alibaba.sharkupload.core.exception.UploadExceptionManager;
import com.alibaba.sharkupload.core.netstatus.NetworkStatusChangedReceiver;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.ApplicationHolder;
import app.core.FileHistoryManager;
import app.core.IFileHistoryDao;
import app.core.ThreadPool;
import app.core.IUploadRetryPolicyFactory;
import app.core.LogFacade;
import app.core.SegmentManagerImpl;
import app.core.ServiceContext;
import app.core.SizeDecisionStrategyFactory;
import app.core.ThreadPoolManager2;
import app.core.UploadFilter;
import app.core.UploadResultParser;
import app.core.UploadRetryPolicy;
import app.core.UploadScheduler;
import app.core.PartUploader;
import app.core.UploaderFactory;

public class SharkUploadService implements NetworkService<UploadRequest> {
	 public static transient volatile IpChange $ipChange;

	/**
	 * Static, so the receiver is registered at most once, however many service instances call
	 * init.
	 */
	private static NetworkStatusChangedReceiver networkReceiver;
	private UploaderFactory uploaderFactory;
	private UploadScheduler scheduler;
	private SizeDecisionStrategyFactory sizeStrategyFactory;
	private UploadResultParser resultParser;
	private IUploadRetryPolicyFactory retryPolicyFactory;

	private UploadFilter filter;

	/**
	 * Starts with no scheduler and no filter. enqueue needs init or update to supply an
	 * IScheduler, because filtered tasks are handed to this center's scheduler.
	 */
	private FilterCenter filterCenter = new FilterCenter(null,null);

	/**
	 * Set only at the end of init. A second init sees true and throws the exception built from its
	 * error code.
	 */
	private AtomicBoolean initialized = new AtomicBoolean(false);


	/**
	 * Stores the application globally, and init later registers the network receiver against it.
	 */
	public SharkUploadService(Application application){
		ApplicationHolder.setApplication(application);
	}

	/**
	 * The once-only guard is checked at entry, and the flag is set only after every lookup has
	 * run.
	 */
	@Override
	public void init(ServiceContext context) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("a.(Ltb/vt;)V", new Object[]{this, context});
			return;
		}

		// 只允许初始化一次
		if(initialized.get()){
			throw UploadException.generateAndHandleExceptionByCode(65280);
		}

		registerNetworkReceiver(ApplicationHolder.getApplication());

		// 可以从此处设置线程池，支持自定义线程池
		ThreadPool poolProvider = (ThreadPool) context.getService("ISharkThreadPool");
		if(poolProvider != null){
			ThreadPoolManager2.getInstance().setDelegate(poolProvider);
		}

		// 设置历史记录DAO
		IFileHistoryDao historyDao = (IFileHistoryDao)context.getService("IFileHistoryDao");
		if(historyDao != null){
			FileHistoryManager.getInstance().setDao(historyDao);
		}

		// 上传组件工厂
		UploaderFactory uploaderFactory = (UploaderFactory) context.getService("ISharkUploaderFactory");
		if (uploaderFactory != null) {
			this.uploaderFactory = uploaderFactory;
		}

		// 设置异常处理器
		UploadExceptionHandler exceptionHandler = (UploadExceptionHandler) context.getService("IUploadExceptionHandler");
		if (exceptionHandler != null) {
			UploadExceptionManager.getInstance().setHandler(exceptionHandler);
		}


		UploadFilter filter = (UploadFilter) context.getService("IUploadFilter");
		if(filter != null){
			this.filter = filter;
			this.filterCenter.setFilter(this.filter);
		}

		UploadScheduler scheduler = (UploadScheduler) context.getService("IScheduler");
		if(scheduler != null){
			this.scheduler = scheduler;
			this.filterCenter.setScheduler(this.scheduler);
		}

		SizeDecisionStrategyFactory sizeStrategyFactory = (SizeDecisionStrategyFactory) context.getService("ISizeDecisionStrategyFactory");
		if(sizeStrategyFactory != null){
			this.sizeStrategyFactory = sizeStrategyFactory;
		}

		UploadResultParser resultParser = (UploadResultParser) context.getService("IUploadResultParser");
		if(resultParser != null){
			this.resultParser = resultParser;
		}

		IUploadRetryPolicyFactory factory = (IUploadRetryPolicyFactory) context.getService("IUploaderRetryPolicyFac");
		if(factory != null){
			this.retryPolicyFactory = factory;
		}

		initialized.set(true);

	}

	/**
	 * Does nothing once the static receiver exists. If registerReceiver throws, the error is only
	 * logged, and since the field is already assigned, later calls do not try again.
	 */
	private static void registerNetworkReceiver(Context context){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
			return;
		}

		if(networkReceiver == null){
			networkReceiver = new NetworkStatusChangedReceiver();

			try {
				//动态注册

				IntentFilter localIntentFiler = new IntentFilter();
				localIntentFiler.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				context.registerReceiver(networkReceiver, localIntentFiler);
			} catch (Throwable e) {
				LogFacade.getInstance().e("SharkUploadService", "[registerReceive]registerReceive failed", e);
			}
		}
	}

	/**
	 * Runs the same lookups as init but has no once-only guard and registers no receiver, so it
	 * can be called any number of times to swap individual services.
	 */
	@Override
	public void update(ServiceContext context) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("b.(Ltb/vt;)V", new Object[]{this, context});
			return;
		}

		// 可以从此处设置线程池，支持自定义线程池
		ThreadPool poolProvider = (ThreadPool) context.getService("ISharkThreadPool");
		if(poolProvider != null){
			ThreadPoolManager2.getInstance().setDelegate(poolProvider);
		}

		// 设置历史记录DAO
		IFileHistoryDao historyDao = (IFileHistoryDao)context.getService("IFileHistoryDao");
		if(historyDao != null){
			FileHistoryManager.getInstance().setDao(historyDao);
		}

		// 上传组件工厂
		UploaderFactory uploaderFactory = (UploaderFactory) context.getService("ISharkUploaderFactory");
		if (uploaderFactory != null) {
			this.uploaderFactory = uploaderFactory;
		}

		// 设置异常处理器
		UploadExceptionHandler exceptionHandler = (UploadExceptionHandler) context.getService("IUploadExceptionHandler");
		if (exceptionHandler != null) {
			UploadExceptionManager.getInstance().setHandler(exceptionHandler);
		}


		UploadFilter filter = (UploadFilter) context.getService("IUploadFilter");
		if(filter != null){
			this.filter = filter;
			this.filterCenter.setFilter(this.filter);
		}

		UploadScheduler scheduler = (UploadScheduler) context.getService("IScheduler");
		if(scheduler != null){
			this.scheduler = scheduler;
			this.filterCenter.setScheduler(this.scheduler);
		}

		SizeDecisionStrategyFactory sizeStrategyFactory = (SizeDecisionStrategyFactory) context.getService("ISizeDecisionStrategyFactory");
		if(sizeStrategyFactory != null){
			this.sizeStrategyFactory = sizeStrategyFactory;
		}

		UploadResultParser resultParser = (UploadResultParser) context.getService("IUploadResultParser");
		if(resultParser != null){
			this.resultParser = resultParser;
		}

		IUploadRetryPolicyFactory factory = (IUploadRetryPolicyFactory) context.getService("IUploaderRetryPolicyFac");
		if(factory != null){
			this.retryPolicyFactory = factory;
		}

	}

	/**
	 * Runs the whole upload synchronously on the caller's thread and bypasses filterCenter's
	 * per-key queue. sizeStrategyFactory, retryPolicyFactory and uploaderFactory must have been
	 * supplied by init or update, because each is dereferenced here.
	 */
	@Override
	public void execute(UploadRequest uploadRequest) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("a.(Lcom/alibaba/sharkupload/core/f;)V", new Object[]{this, uploadRequest});
			return;
		}

		if(uploadRequest == null){
			throw UploadException.generateAndHandleExceptionByCode(65281);
		}
		if(this.filterCenter.getFilter() != null){
			this.filterCenter.getFilter().onFilter(uploadRequest);
		}

		// Each call builds fresh collaborators: a segment manager from a newly generated size
		// strategy, a retry policy for this request, and a new part uploader. The parser and
		// scheduler are shared.
		SegmentManagerImpl segmentUploader = new SegmentManagerImpl(this.sizeStrategyFactory.generate());
		UploadRetryPolicy retryPolicy = this.retryPolicyFactory.generate(uploadRequest);
		PartUploader uploaderImpl = this.uploaderFactory.generate();

		UploadResultParser resultParser = this.resultParser;

		SharkUploadUnit uploadUnit = new SharkUploadUnit(uploadRequest,scheduler,resultParser,segmentUploader,retryPolicy,uploaderImpl);

		uploadUnit.run();
	}

	/**
	 * Asynchronous path: the unit goes through filterCenter, which filters it on a pool thread
	 * with per-key ordering and then passes it to the scheduler. A null request throws before
	 * anything is built.
	 */
	@Override
	public void enqueue(UploadRequest uploadRequest) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("b.(Lcom/alibaba/sharkupload/core/f;)V", new Object[]{this, uploadRequest});
			return;
		}

		if(uploadRequest == null){
			throw UploadException.generateAndHandleExceptionByCode(65281);
		}

		SegmentManagerImpl segmentUploader = new SegmentManagerImpl(this.sizeStrategyFactory.generate());

		UploadRetryPolicy retryPolicy = this.retryPolicyFactory.generate(uploadRequest);
		PartUploader uploaderImpl = this.uploaderFactory.generate();

		UploadResultParser resultParser = this.resultParser;

		SharkUploadUnit uploadUnit = new SharkUploadUnit(uploadRequest,scheduler,resultParser,segmentUploader,retryPolicy,uploaderImpl);

		this.filterCenter.submit(uploadUnit);

	}

	/**
	 * isInstance returns false for null, so a null request is reported as unhandled. Any
	 * UploadRequest, including a subclass, is accepted.
	 */
	@Override
	public boolean canHandle(UploadRequest request) {
		if ($ipChange != null) {
			return (Boolean) $ipChange.ipc$dispatch("c.(Lcom/alibaba/sharkupload/core/f;)Z", new Object[]{this, request});
		}

		return UploadRequest.class.isInstance(request);
	}



}
