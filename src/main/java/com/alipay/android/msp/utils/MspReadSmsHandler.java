/*
 * Runs one background thread that reads SMS for queued requests. addSmsBean pushes an
 * MspReadSmsTool onto a stack and wakes the thread. The thread pops each request and polls
 * SmsReader about every 2.5 seconds until a value arrives, the request's read time runs out, or
 * the reader is stopped. The instance is a lazily created singleton whose constructor blocks until
 * the thread has started. listLock guards the stack, waitLock carries the sleep and wake handoff,
 * and initLock the start-up handshake; dispose stops the current read through the shared reader,
 * and the next addSmsBean clears that stop again.
 */
package com.alipay.android.msp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.msp.framework.helper.MspReadSmsArgs;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class MspReadSmsHandler {

	public static transient volatile IpChange $ipChange;

	private final Object waitLock = new Object();
	private final Object listLock = new Object();
	/**
	 * A stack, so the most recently added request is read first.
	 */
	private Stack<MspReadSmsTool> mList;
	private SmsReader mSmsReader;
	private static MspReadSmsHandler mInstance;
	private final Object initLock = new Object();

	/**
	 * Holds the context weakly; once it is collected, readSms is handed null.
	 */
	public class ReadThread extends Thread{

        public static transient volatile IpChange $ipChange;

        public WeakReference<Context> mContextWeakReference;
		public ReadThread(Context context){
		    mContextWeakReference = new WeakReference<>(context);
        }

		public void run() {
			
			IpChange ipChange = $ipChange;
			if (ipChange != null && ipChange instanceof IpChange) {
				ipChange.ipc$dispatch("run.()V", new Object[]{this});
				return;
			}
			
			// init it in the thread, notify at once
			synchronized (initLock) {
				initLock.notify();
			}
			// This loop has no exit, so the thread serves requests for the life of the process.
			while (true) {
				synchronized (waitLock) {  
					try {
						// A request queued before this thread first waits is read at once.
						if (isListEmpty()) {
							// An interrupt or a spurious wakeup ends the wait early too; the
							// emptiness check below then finds nothing and the thread waits again.
							waitLock.wait();
						}
					} catch (InterruptedException e) {
						LogUtil.printExceptionStackTrace(e);
					}
				}
				// Only this thread pops, so a stack found non-empty is still non-empty at the pop.
				while (!isListEmpty()) {
					MspReadSmsTool bean = mList.pop();
					try{
                        // Any exception from one request, such as a non-numeric read_time, is
                        // logged and the next request is handled.
                        readSms(bean, mContextWeakReference.get());
                    }catch(Exception e){
					    LogUtil.printExceptionStackTrace(e);
                    }
				}
			}
		}
	}
	
	private MspReadSmsHandler(Context context) {
		mList = new Stack<MspReadSmsTool>();
		mSmsReader = new SmsReader();
		try {
			synchronized (initLock) { // wait until the read thread has started
				new ReadThread(context).start();
				// Waiting releases initLock, which lets the new thread reach its notify and so end
				// this wait.
				initLock.wait();
			}
		} catch (InterruptedException e) {
			LogUtil.printExceptionStackTrace(e);
		}
	}
	
	public static  MspReadSmsHandler getInstance(Context context) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (MspReadSmsHandler) ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;)Lcom/alipay/android/msp/utils/MspReadSmsHandler;", new Object[]{context});
		}

		// Double-checked: only the first caller's context is passed to the thread.
		if (mInstance == null) {

			synchronized (MspReadSmsHandler.class) {

				if (mInstance == null) {
					mInstance = new MspReadSmsHandler(context);
				}
			}
		}

		return mInstance;
	}
	
	public void addSmsBean(MspReadSmsTool bean) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("addSmsBean.(Lcom/alipay/android/msp/utils/MspReadSmsTool;)V", new Object[]{this, bean});
			return;
		}

		// Clears any stop left by dispose, so the new request is polled.
		mSmsReader.setStop(false);
		synchronized (listLock) {
			mList.push(bean);
		}
		synchronized (waitLock) {
			// If the thread is waiting, this wakes it; if it is busy, it finds the non-empty stack
			// at its next check.
			waitLock.notifyAll();
		}
	}
	
	private boolean isListEmpty() {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Boolean)ipChange.ipc$dispatch("isListEmpty.()Z", new Object[]{this})).booleanValue();
		}

		synchronized (listLock) {
			return mList.isEmpty();
		}
	}
	
	public static void dispose() {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("dispose.()V", new Object[0]);
			return;
		}

		if (mInstance != null) {
			// With no instance yet, dispose does nothing.
			mInstance.getSmsReader().stop();
		}
	}

	private void readSms(MspReadSmsTool bean, Context context){

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("readSms.(Lcom/alipay/android/msp/utils/MspReadSmsTool;Landroid/content/Context;)V", new Object[]{this, bean, context});
			return;
		}

		MspReadSmsArgs readSmsArgs = bean.getReadSmsArgs();
		String rules = readSmsArgs.getDataByKey("rules");
		String temp = readSmsArgs.getDataByKey("temp");
		String tmp_group = readSmsArgs.getDataByKey("tmp_group");
		// The read time is given in seconds; 180 becomes 180000 ms below.
		int readTime = Integer.parseInt(readSmsArgs.getDataByKey("read_time"));

		// The rules arrive as one comma-joined string and are split back into a list here.
		String[] phoneNums = rules.split(",");
		int tmpGroupNum = Integer.parseInt(tmp_group);
		// The deadline counts from when the request is handled, not from when it was queued.
		long currentTime = System.currentTimeMillis();
		long failReadTime = readTime * 1000;
		LogUtil.record(15, "phonecashiermsp", "MspReadSmsHandler.readSms", "Runnable"+ failReadTime +"  "+currentTime);
		circleRead(readSmsArgs, mSmsReader, phoneNums, temp, tmpGroupNum, context, currentTime, failReadTime, bean.getLastReqTime());
		
	}

	private SmsReader getSmsReader() {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (SmsReader) ipChange.ipc$dispatch("getSmsReader.()Lcom/alipay/android/msp/utils/SmsReader;", new Object[]{this});
		}

		return mSmsReader;
	}
	
	private void circleRead(MspReadSmsArgs readSmsArgs, SmsReader smsReader, String[] phoneNums, 
			String temp, int tmpGroupNum, Context context, long currentTime, long failReadTime, long lastReqTime){

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("circleRead.(Lcom/alipay/android/msp/framework/helper/MspReadSmsArgs;Lcom/alipay/android/msp/utils/SmsReader;[Ljava/lang/String;Ljava/lang/String;ILandroid/content/Context;JJJ)V",
					new Object[]{this, readSmsArgs, smsReader, phoneNums, temp, new Integer(tmpGroupNum), context, new Long(currentTime), new Long(failReadTime), new Long(lastReqTime)});
			return;
		}

		long fetchMsgTime = System.currentTimeMillis();
		String value = null;
		// Keeps polling while not stopped, before the deadline, and with no value yet; 180000 ms
		// allows about 72 reads 2.5 s apart.
		while (!smsReader.isStop() && System.currentTimeMillis()-currentTime<failReadTime && (TextUtils.isEmpty(value))) {
			LogUtil.record(15, "phonecashiermsp", "MspReadSmsHandler.circleRead", "ReadSms while");
			try {
				// Sleeps what is left of 2500 ms since the last read; if a read took 400 ms, the
				// next sleep is 2100 ms, and the first pass sleeps nearly the full 2500.
				long awaitTime = 2500 - (System.currentTimeMillis() - fetchMsgTime);
				if (awaitTime > 0)
					Thread.sleep(awaitTime);
			} catch (InterruptedException e) {
				LogUtil.printExceptionStackTrace(e);
			}
			fetchMsgTime = System.currentTimeMillis();
			if (TextUtils.isEmpty(value)) {
				value = smsReader.readSms(context, phoneNums, temp, tmpGroupNum, lastReqTime);
			}
			if (!TextUtils.isEmpty(value)) {
				// Only a found value calls back; a timeout or a stop just ends the loop, with no
				// callback.
				readSmsArgs.readSuccess(value);
				break;
			} else {
				LogUtil.record(2, "phonecashiermsp", "MspReadSmsHandler.circleRead", "read sms value is empty");
			}
		}
	}

}
