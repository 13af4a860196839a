/*
 * Keeps outgoing messages in per-key order, so a message is sent only after it and every earlier
 * task under the same key have finished uploading. enqueueSendTask appends a task under its key
 * and msgId. invokeSendTaskSuccess marks a task uploaded and stores its message, while
 * invokeSendTaskFail drops the task. Both then call scanSend, which moves the leading run of
 * uploaded tasks into InvokeSendTaskQueue. TrySender drains that queue, calling send on each task
 * with a 200 ms pause between sends.
 */
package com.alibaba.mobileim.upload;

import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.service.WxNetMessageService;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadManager {
	public  static transient volatile IpChange $ipChange;
	public static String TAG = "@sv@UPPIC";
	public static boolean UPDEV = true;
	/**
	 * Created lazily by getInstance with double-checked locking; volatile makes the assigned
	 * instance visible to other threads.
	 */
	public static volatile UploadManager mInstance = null;

	/**
	 * Maps key to msgId to task; each inner LinkedHashMap keeps insertion order, and scanSend uses
	 * that order as the send order.
	 */
	private SendTaskTable mSendTaskTable = new SendTaskTable();
	private Object lock = new Object();
	/**
	 * Stays null until init runs, which getInstance calls right after constructing the singleton.
	 */
	private InvokeSendTaskQueue mInvokeSendTaskQueue = null;

	private UploadManager() {

	}

	public  void init(){
		if($ipChange != null){
			$ipChange.ipc$dispatch("init.()V", new Object[]{this});
		}else{
			mInvokeSendTaskQueue = new InvokeSendTaskQueue();
		}
	}

	public static UploadManager getInstance() {
        if($ipChange != null){
        	return (UploadManager) $ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/upload/UploadManager;", new Object[0]);
        }else{
    		if (mInstance == null) {
    			synchronized (UploadManager.class) {
    				if (mInstance == null) {
    					mInstance = new UploadManager();
    					mInstance.init();
    				}
    			}

    		}
    		return mInstance;
        }
	}

	public void enqueueSendTask(SendTask task) {
		if($ipChange != null){
			$ipChange.ipc$dispatch("enqueueSendTask.(Lcom/alibaba/mobileim/upload/UploadManager$SendTask;)V", new Object[]{this,task});
		}else{
			synchronized (lock) {
				LinkedHashMap<Long, SendTask> chatSet = mSendTaskTable.get(task.key);
				if (chatSet == null) {
					chatSet = new LinkedHashMap<Long, SendTask>();
					mSendTaskTable.put(task.key, chatSet);
				}
				// Putting an existing msgId again replaces the task but keeps its original place,
				// because LinkedHashMap does not reorder on re-insertion.
				chatSet.put(task.msgId, task);

			}
		}
	}

	public void removeSendTask(String key,long msgId) {
		if($ipChange != null){
			$ipChange.ipc$dispatch("removeSendTask.(Ljava/lang/String;J)V", new Object[]{this,key,new Long(msgId)});
		}else{
			synchronized (lock) {
				LinkedHashMap<Long, SendTask> chatSet = mSendTaskTable.get(key);
				if(chatSet != null)
					chatSet.remove(msgId);
				// Dropping a key once its last task is gone keeps empty inner maps from piling up.
				if (chatSet != null && chatSet.size() == 0) {
					mSendTaskTable.remove(key);
				}

			}
		}
	}

	public void invokeSendTaskSuccess(String key, IMsg msg) {
		if($ipChange != null){
			$ipChange.ipc$dispatch("invokeSendTaskSuccess.(Ljava/lang/String;Lcom/alibaba/mobileim/message/base/IMsg;)V", new Object[]{this,key,msg});
		}else{
			LinkedHashMap<Long, SendTask> chatSet = mSendTaskTable.get(key);
			if (chatSet != null) {
				SendTask sendTask = chatSet.get(msg.getMsgId());
				if (sendTask != null) {
					sendTask.msg = msg;
					sendTask.uploadSuccessed = true;
				}
				scanSend(key);
			}
		}
	}

	public void invokeSendTaskFail(String key, long msgid) {
		if($ipChange != null){
			$ipChange.ipc$dispatch("invokeSendTaskFail.(Ljava/lang/String;J)V", new Object[]{this,key,new Long(msgid)});
		}else{
			LinkedHashMap<Long, SendTask> chatSet = mSendTaskTable.get(key);
			if (chatSet != null) {
				SendTask sendTask = chatSet.get(msgid);
				if (sendTask != null) {
					sendTask.msg = null;
					sendTask.uploadFail = true;
				}
				// The failed task is removed before scanning, so it no longer blocks uploaded
				// tasks queued behind it under the same key.
				removeSendTask(key, msgid);
				scanSend(key);
			}
		}
	}

	/**
	 * Walks tasks in insertion order, queueing and removing each uploaded one, and stops at the
	 * first one not yet uploaded. For example, with A uploaded, B pending and C uploaded, only A
	 * is queued and C waits for B to succeed or fail. Null entries are skipped without stopping
	 * the walk.
	 */
	private void scanSend(String key) {
		if($ipChange != null){
			$ipChange.ipc$dispatch("scanSend.(Ljava/lang/String;)V", new Object[]{this,key});
		}else{
			synchronized (lock) {
				LinkedHashMap<Long, SendTask> chatSet = mSendTaskTable.get(key);
				if (chatSet != null) {
					Iterator<Map.Entry<Long, SendTask>> itr= chatSet.entrySet().iterator();
					while (itr.hasNext()) {
						Map.Entry<Long, SendTask> shead = itr.next();
						SendTask sendTask = shead.getValue();
						if (sendTask != null) {
							if (sendTask.uploadSuccessed) {
								if (UPDEV)
									WxLog.d(TAG, "postJob key >> " + sendTask.key + ", msgId >> " + sendTask.msg.getMsgId());
								mInvokeSendTaskQueue.offer(sendTask);
								itr.remove();
							} else {
								break;
							}
						}
					}
					if (chatSet != null && chatSet.size() == 0) {
						mSendTaskTable.remove(key);
					}
				}

			}
		}
	}

	/**
	 * Created with the default constructor, so its capacity is Integer.MAX_VALUE and offer in
	 * scanSend does not wait.
	 */
	public class InvokeSendTaskQueue extends LinkedBlockingQueue<SendTask> {
		public  static transient volatile IpChange $ipChange;
	}

	public class SendTaskTable extends LinkedHashMap<String, LinkedHashMap<Long, SendTask>> {
		public  static transient volatile IpChange $ipChange;
	}

	public static class SendTask {
		public  static transient volatile IpChange $ipChange;
		public static final int TYPE_TRIBE_MESSAGE = 1;
		public static final int TYPE_P2P_MESSAGE = 2;

		public String key;
		public String userId;
		public String targetId;
		public IWxCallback cb;
		public IMsg msg;
		public long tid;
		public int timeout;
		public long startTime;
		public long msgId;
		/**
		 * Set by invokeSendTaskSuccess; scanSend releases only tasks with this flag true.
		 */
		public boolean uploadSuccessed = false;
		public boolean uploadFail = false;
		public int type = TYPE_P2P_MESSAGE;

		/**
		 * Addressed by tid; targetId stays null.
		 */
		public SendTask(String key, String userId, IWxCallback cb, long tid, int timeout, long startTime, long msgId, int type) {
			this.key = key;
			this.userId = userId;
			this.cb = cb;
			this.tid = tid;
			this.timeout = timeout;
			this.startTime = startTime;
			this.msgId = msgId;
			this.type = type;
		}

		/**
		 * Addressed by targetId, which send passes to sendP2PMessage.
		 */
		public SendTask(String key, String userId, IWxCallback cb, String targetId, int timeout, long startTime, long msgId,int type) {
			this.key = key;
			this.userId = userId;
			this.cb = cb;
			this.targetId = targetId;
			this.timeout = timeout;
			this.startTime = startTime;
			this.msgId = msgId;
			this.type = type;
		}		

		/**
		 * Only TYPE_P2P_MESSAGE tasks are sent; a TYPE_TRIBE_MESSAGE task taken from the queue
		 * does nothing here.
		 */
		public void send() {
			if($ipChange != null){
				$ipChange.ipc$dispatch("send.()V", new Object[]{this});
			}else{
				if (type == TYPE_P2P_MESSAGE) {
					WxNetMessageService.getInstance().sendP2PMessage(userId, msg, targetId, cb);
				}
			}
		}
	}

	public class TrySender implements Runnable {
		public  static transient volatile IpChange $ipChange;
		
		// 1.声明_ 一个 queue
		private InvokeSendTaskQueue mInvokeSendTaskQueue;

		// 2.传进消息 queue 参数
		public TrySender(InvokeSendTaskQueue mInvokeSendTaskQueue) {
			this.mInvokeSendTaskQueue = mInvokeSendTaskQueue;
		}

		@Override
		public void run() {
			if($ipChange != null){
				$ipChange.ipc$dispatch("run.()V", new Object[]{this});
			}else{
				try {
					 // 检查线程是否被中断, 如果被中断则结束循环 
					while (!Thread.interrupted()) {
						// 3. take() 从队列头部删除并返回值，如果元素为空，那么就一直等待 直到可以有新元素
						SendTask task = mInvokeSendTaskQueue.take();
						task.send();
						// Spaces consecutive sends by 200 ms; an interrupt during this sleep also
						// ends the loop.
						Thread.sleep(200);
					}
				} catch (InterruptedException e) {
					System.out.println("Sender interrupted.");
				}
				System.out.println("Sender off.");
			}
		}
	}
}
