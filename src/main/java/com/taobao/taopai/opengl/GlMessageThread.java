/*
 * Routes GL work onto one Looper thread and forwards thread-checked resource calls to a per-thread
 * GlCommandQueue. Messages carry a Handler.Callback in obj, and handleMessage hands each message
 * back to that callback on the looper thread. refresh and recycle first check the caller is on the
 * handler's thread, then call makeCurrent and swapBuffers with this thread's id. GlRenderer.render
 * calls refresh before drawing and recycle after. Fences are created and awaited here, but only on
 * GLES 3 contexts.
 */
package com.taobao.taopai.opengl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.taopai.exception.CalledFromWrongThreadException;

import app.media.ThreadUtils2;

public final class GlMessageThread implements Handler.Callback {

	public final int id;
	public final GlCommandQueue queue;
	/**
	 * Handler的构造函数，最终得到MessageQueue对象。但是Handler的构造函数并非直接传入MessageQueue，
	 * 而是先通过传入的Looper来得到MessageQueue。Looper的构造方法需要传入一个MessageQueue对象，
	 * 一个Looper对象就有一个唯一一个MessageQueue对象，这个对象是在Looper的构造方法中创建的
	 */
	public final Handler handler;
	// 上下文
	public final GlCommandQueue2 context;

	public GlMessageThread(int id, Looper looper, GlCommandQueue hostQueue, GlCommandQueue2 context) {
		this.queue = hostQueue;
		this.id = id;
		this.context = context;
		// Passing this as the callback makes every sent Message reach handleMessage on the
		// looper's thread.
		this.handler = new Handler(looper, this);
	}

	public Handler getHandler() {
		return handler;
	}

	public Looper getLooper() {
		return handler.getLooper();
	}

	// 创建渲染表面的工厂
	public GlCommandQueue getSurfaceFactory() {
		return queue;
	}

	// 检验线程后刷新资源
	public boolean refresh(TimestampedResource tr) throws CalledFromWrongThreadException {
		assertOnThread();
		return queue.makeCurrent(id, tr);
	}

	public void post(Runnable callback) {
		handler.post(callback);
	}

	// 在 handler 所在线程中执行具体的事件
	public void sendMessage(int msgId, Handler.Callback runnable) {
		// The callback travels in msg.obj, and handleMessage casts it back, so it runs on the
		// looper thread with what set to msgId.
		Message message = handler.obtainMessage(msgId, runnable);
		message.sendToTarget();
	}

	/**
	 * 线程，发送Message
	 */
	public void sendMessage(int msgId, int arg1, int arg2, Handler.Callback runnable) {
		handler.obtainMessage(msgId, arg1, arg2, runnable).sendToTarget();
	}

	// 返回上下文
	public GlCommandQueue2 getContext() {
		return context;
	}

	// 检验线程后回收资源
	public boolean recycle(TimestampedResource tr) throws CalledFromWrongThreadException {
		assertOnThread();
		return queue.swapBuffers(id, tr);
	}

	// 检验线程
	private void assertOnThread() throws CalledFromWrongThreadException {
		// Throws CalledFromWrongThreadException unless ThreadUtils2 reports the caller is on the
		// handler's thread.
		if (!ThreadUtils2.isCurrentThread(handler)) {
			throw new CalledFromWrongThreadException();
		}
	}

	// 消息交给 obj 中的回调处理
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj instanceof Handler.Callback) {
			return ((Handler.Callback) msg.obj).handleMessage(msg);
		}

		// Returning true marks the message as handled, so Handler's own handleMessage is not
		// called. Runnables from post never reach here, because Handler runs them directly.
		return true;
	}

	public final boolean hasMessages(int what) {
		return handler.hasMessages(what);
	}

	/**
	 * 插入GL同步
	 */
	public GlFence createFence() {
		// Fence sync needs an OpenGL ES 3 context; on ES 2 this throws instead of returning a
		// fence.
		if (!context.getContext().isGles3()) {
			throw new UnsupportedOperationException("fence sync not supported");
		}

		return new GlFence2(this);
	}

	/**
	 * 等待GL同步
	 */
	public void waitFence(GlFence fence) {
		// The fence is closed as soon as waitOn returns, so each fence passed here is used up by
		// one wait.
		fence.waitOn(this);
		fence.close();
	}
}
