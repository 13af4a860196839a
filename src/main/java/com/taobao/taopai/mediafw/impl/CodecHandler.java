/*
 * Moves a MediaCodec's events onto one Looper thread and passes each one to the MediaCodecNode
 * listener. Each notify method calls its handle method directly when ThreadUtils2.isCurrentThread
 * reports the handler's thread. Otherwise it packs the event into a Message whose what code picks
 * the case in handleMessage. Start, stop, end-of-stream and unrealize reach the listener only as
 * empty messages sent through postEmptyMessage. Queued events run one at a time on the looper, so
 * the listener sees them serially, in the order any one thread posted them.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.taopai.mediafw.CodecBridge;

import app.media.ThreadUtils2;

/**
 * Moves codec callbacks onto the handler's looper thread and forwards them
 * to the codec node.
 */

public abstract class CodecHandler implements Handler.Callback,CodecBridge {

	/**
	 * These are message what codes shared by the notify methods, postEmptyMessage callers and
	 * handleMessage. Each must stay distinct, because handleMessage switches on them and does
	 * nothing for any other value.
	 */
	public static final int WHAT_OUTPUT_BUFFER_AVAILABLE = 1;
    public static final int WHAT_OUTPUT_FORMAT_CHANGED = 3;
    public static final int WHAT_SEND_END_OF_STREAM = 4;
    public static final int WHAT_START = 6;
    public static final int WHAT_STOP = 7;
    public static final int WHAT_ERROR = 8;
    public static final int WHAT_UNREALIZE = 9;
	public Handler handler;
    public static final int WHAT_INPUT_BUFFER_AVAILABLE = 0;
	public MediaCodecNode listener;
	public MediaCodec codec;

	/**
	 * The Handler is bound to the given looper with this object as its callback, so every queued
	 * message lands in handleMessage on that looper's thread.
	 */
	public CodecHandler(MediaCodec codec,MediaCodecNode listener,Looper looper){
        this.codec = codec;
		handler = new Handler(looper,this);
        this.listener = listener;
	}

    public void notifyInputBufferAvailable(int index) {
        if (ThreadUtils2.isCurrentThread(handler)) {
            handleInputBufferAvailable(index);
        } else {
            // The buffer index travels in arg1, and arg2 is unused.
            Message msg = handler.obtainMessage(WHAT_INPUT_BUFFER_AVAILABLE, index, 0);
            msg.sendToTarget();
        }
    }

    public void notifyOutputBufferAvailable(int index, MediaCodec.BufferInfo info) {
        if (ThreadUtils2.isCurrentThread(handler)) {
            handleOutputBufferAvailable(index, info);
        } else {
            // The message holds a reference to info, not a copy, so any change the caller makes
            // before the looper runs it is what the listener sees.
            Message msg = handler.obtainMessage(WHAT_OUTPUT_BUFFER_AVAILABLE, index, 0, info);
            msg.sendToTarget();
        }
    }

    public void notifyOutputFormatChanged(MediaFormat format) {
        if (ThreadUtils2.isCurrentThread(handler)) {
            handleOutputFormatChanged(format);
        } else {
            Message msg = handler.obtainMessage(WHAT_OUTPUT_FORMAT_CHANGED, format);
            msg.sendToTarget();
        }
    }

    public void notifyError(Exception e) {
        if (ThreadUtils2.isCurrentThread(handler)) {
            handleError(e);
        } else {
            // The exception travels as obj and is cast back to Exception in handleMessage.
            Message msg = handler.obtainMessage(WHAT_ERROR, e);
            msg.sendToTarget();
        }
    }

    private void handleInputBufferAvailable(int index) {
    	listener.dispatchInputBuffer(index);
	}

	private void handleOutputBufferAvailable(int index, MediaCodec.BufferInfo info) {
		listener.onOutputBuffer(index,info);
	}

	private void handleOutputFormatChanged(MediaFormat format) {
		listener.onOutputFormatChanged(format);
	}

    private void handleStart() {
    	listener.handlePrepare();
	}

	private void handleStop() {
    	listener.handleStop();
	}

	private void handleUnrealize() {
    	listener.halt();
	}
	private void handleEndOfStream(){
    	listener.requestEndOfInput();
	}

	private void handleError(Exception e) {
    	listener.onError(e);
	}
	
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case WHAT_INPUT_BUFFER_AVAILABLE:
            handleInputBufferAvailable(msg.arg1);
            break;
        case WHAT_OUTPUT_BUFFER_AVAILABLE:
            handleOutputBufferAvailable(msg.arg1, (MediaCodec.BufferInfo) msg.obj);
            break;
        case WHAT_OUTPUT_FORMAT_CHANGED:
            handleOutputFormatChanged((MediaFormat) msg.obj);
            break;
        case WHAT_SEND_END_OF_STREAM:
        	handleEndOfStream();
        	break;
        case WHAT_START:
            handleStart();
            break;
        case WHAT_STOP:
            handleStop();
            break;
        case WHAT_UNREALIZE:
        	handleUnrealize();
        	break;
        case WHAT_ERROR:
            handleError((Exception) msg.obj);
            break;
        }
        return true;
    }

    @Override
    public void postEmptyMessage(int what) {
        // Unlike the notify methods, this always queues, even on the looper thread, so the action
        // runs after everything already pending.
        handler.sendEmptyMessage(what);
    }

    /**
     * A client driven by the codec's callbacks has no polling to stop; the polling client stops
     * its loop here.
     */
    @Override
    public void unrealize() {
    }

    @Override
    public void release() {
        // nothing to do
    }

}
