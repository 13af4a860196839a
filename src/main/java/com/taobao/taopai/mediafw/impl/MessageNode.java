/*
 * Gives a StateMachineNode a Handler on a chosen Looper, with the node itself as the handler's
 * callback. A state-mode request stays queued at most once while it is pending. postStart and
 * executeCommand run inline on the looper thread and otherwise queue codes 6 and 7.
 */
package com.taobao.taopai.mediafw.impl;

import android.os.Handler;
import android.os.Looper;

import com.taobao.taopai.mediafw.NodeContext;

import app.media.ThreadUtils2;

public abstract class MessageNode extends StateMachineNode {

	public final Handler handler;

	public MessageNode(NodeContext host, Looper looper) {
		super(host);
		handler=new Handler(looper,this);
	}

	@Override
	public final void onSetStateMode(int mode) {
		// A mode already waiting in the queue is not posted again, so repeated requests made
		// before the looper runs collapse into one message.
		if(handler.hasMessages(mode)){
			return;
		}
		handler.sendEmptyMessage(mode);
	}

	@Override
	public final void handleAction(int arg1, int arg2, int arg3, Object arg4) {
		handler.obtainMessage(arg1,arg2,arg3,arg4).sendToTarget();
	}

	public final void postStart(int index, int arg1, Object arg2) {

		if(ThreadUtils2.isCurrentThread(handler)) {
			forwardCommand(index, arg1, arg2);
		}
		else {
			handler.obtainMessage(6, index, arg1, arg2).sendToTarget();
		}
	}

	public final void executeCommand(int index, int arg1, Object arg2) {
		if (ThreadUtils2.isCurrentThread(handler)) {
			forwardDelayed(index, arg1, arg2);
		}
		else {
			handler.obtainMessage(7, index, arg1, arg2).sendToTarget();
		}
	}

}
