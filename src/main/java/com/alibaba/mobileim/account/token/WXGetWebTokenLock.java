/*
 * Lets one thread at a time fetch a token of a given type while the others wait for it. Instances
 * are shared process-wide, one per token-type byte, through a static SparseArray. Each instance
 * guards a single signalled flag with a ReentrantLock and Condition. The first doWait() after a
 * signal claims the fetch, and waitForNotify() lets the claimer wait for the result. doNotifyAll()
 * marks the fetch done and wakes everyone, and every wait is capped at 10 seconds.
 */
package com.alibaba.mobileim.account.token;

import android.util.SparseArray;

import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WXGetWebTokenLock {
	public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
	private static final String TAG = "WXGetWebTokenLock";
	/**
	 * true means no fetch is in progress. Starting true lets the first caller claim the fetch.
	 */
	private volatile boolean wasSignalled = true;   
	private final Lock lock = new ReentrantLock();   
	private final Condition notEmpty = lock.newCondition();
	private byte type;
	/**
	 * Keyed by WXAppTokenType.getValue(); read and written only inside the synchronized block
	 * below.
	 */
	private static SparseArray<WXGetWebTokenLock> mLocksMap = new SparseArray<WXGetWebTokenLock>();
	
	private WXGetWebTokenLock(){
		
	}
	
	public static WXGetWebTokenLock getWXGetWebTokenLock(WxConstant.WXAppTokenType type){

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (WXGetWebTokenLock)ipChange.ipc$dispatch("getWXGetWebTokenLock.(Lcom/alibaba/mobileim/common/WxConstant$WXAppTokenType;)Lcom/alibaba/mobileim/account/token/WXGetWebTokenLock;", new Object[]{type});
		 }


		
		// Synchronized so that two threads asking for the same type get the same instance.
		synchronized(mLocksMap){
			WXGetWebTokenLock lock = mLocksMap.get(type.getValue());
			if(lock == null){
				lock = new WXGetWebTokenLock();
				lock.setType(type.getValue());
				mLocksMap.put(type.getValue(), lock);
			}
			return lock;
		}
	}
	
	public void setType(byte type){

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setType.(B)V", new Object[]{this, new Byte(type)});
			return;
		 }


		this.type = type;
	}
	
	public void doNotifyAll() throws InterruptedException{

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("doNotifyAll.()V", new Object[]{this});
			return;
		 }


		lock.lock();   
	      try {   
	    	  WxLog.d(TAG,"doNotifyAll");
	        wasSignalled = true;
       		notEmpty.signalAll();
	      } finally {   
	        lock.unlock();   
	      }   
	}
	
	public boolean doWait() throws InterruptedException{

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean)ipChange.ipc$dispatch("doWait.()Z", new Object[]{this})).booleanValue();
		 }


		 boolean isWait =false;
		 lock.lock();   
	      try {   
	        // Claims the fetch: the flag drops to false and the caller gets true, so later callers
	        // wait here.
	        if (wasSignalled) {   
	          WxLog.d(TAG,"await true "+type);
	          wasSignalled = false;
	          isWait = true; 
	        }else{   
	          if(SysUtil.isDebug()){
	        	  WxLog.d(TAG,"await false "+type);
	          }
	          // await returns false on a 10-second timeout, and that result is only logged. The
	          // flag is set back to true either way, so if the fetch never signals, the next
	          // caller can claim a new fetch.
	          WxLog.d(TAG,"doWait "+notEmpty.await(10,TimeUnit.SECONDS));   
	          wasSignalled = true;   
	        }   
	      } finally {   
	        lock.unlock();   
	      }   
	      return isWait;   
	}
	
	public void waitForNotify() throws InterruptedException{

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("waitForNotify.()V", new Object[]{this});
			return;
		 }


		 lock.lock();   
		      try {   
		        // Skips waiting when doNotifyAll already ran. Because the check is made under the
		        // lock, a signal that came earlier is not lost.
		        if (!wasSignalled) {   
		        	WxLog.d(TAG,"waitForNotify "+notEmpty.await(10,TimeUnit.SECONDS));
		        }   
		      } finally {   
		        lock.unlock();   
		      }   
	}
	
	/**
	 * Marks the lock free without waking any waiters.
	 */
	public void resetSignal(){

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("resetSignal.()V", new Object[]{this});
			return;
		 }


		lock.lock();   
	      try {   
	        wasSignalled = true;   
	      } finally {   
	        lock.unlock();   
	      }   
	}
	
	public void setSignal(boolean signal){

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setSignal.(Z)V", new Object[]{this, new Boolean(signal)});
			return;
		 }


		// Writes the volatile flag directly, without taking the lock and without waking waiters.
		wasSignalled = signal;
	}
}
